/*
 * Callback that receives the row position chosen in a song list.
 */
package com.telsanix.playlist;

public interface ListPositionListener {
    public void onPositionSelected(int position);
}
