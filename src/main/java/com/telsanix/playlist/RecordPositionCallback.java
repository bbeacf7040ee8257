/*
 * Single-method callback that receives the int position of a selected row.
 */
package com.telsanix.playlist;

public interface RecordPositionCallback {
         void onPositionSelected(int position);
}
