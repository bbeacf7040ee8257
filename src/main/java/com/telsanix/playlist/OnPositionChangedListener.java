/*
 * Receives the row index that DeleteItemClickListener moves playback to.
 */
package com.telsanix.playlist;

public interface OnPositionChangedListener {
	void onPositionChanged(int position);

}
