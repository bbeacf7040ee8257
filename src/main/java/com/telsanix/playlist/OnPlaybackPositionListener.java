/*
 * Receives the row index that a ZuixinListAdapter row click moves playback to.
 */
package com.telsanix.playlist;

public interface OnPlaybackPositionListener {
	void onPlaybackPositionChanged(int position);

}
