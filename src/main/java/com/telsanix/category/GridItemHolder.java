/*
 * Caches the rank and name views of one grid cell, kept as that cell's tag.
 */
package com.telsanix.category;

import android.widget.TextView;

class GridItemHolder {
	public TextView countView;
	public TextView nameView;
	final MusicSearchFragment fragment;

	GridItemHolder(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}
}
