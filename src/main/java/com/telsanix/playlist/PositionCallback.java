/*
 * Single-method callback that receives the int position of a selected row.
 */
package com.telsanix.playlist;

    public interface PositionCallback {
         void onPositionSelected(int position);
    }
