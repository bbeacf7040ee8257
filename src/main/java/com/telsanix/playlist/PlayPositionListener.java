/*
 * Callback contract that takes one selected position as an int.
 */
package com.telsanix.playlist;

public interface PlayPositionListener {
    public void onPositionSelected(int position);
}
