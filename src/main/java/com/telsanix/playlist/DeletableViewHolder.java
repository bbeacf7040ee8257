/*
 * Caches the views of one inflated zuire_listview row; DeletableMusicAdapter stores it as the
 * row's tag so that recycled rows skip findViewById, and it keeps a reference to that adapter.
 */
package com.telsanix.playlist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DeletableViewHolder {

	TextView idView;
	RelativeLayout lineLayout;
	ProgressBar progressBar;
	Button playButton;
	TextView nameView;
	TextView timeView;
	TextView singerView;
	TextView countView;
	RelativeLayout rootLayout;
	LinearLayout shareLayout;
	LinearLayout collectLayout;
	LinearLayout settingLayout;
	ImageView picView;
	TextView collectText;
	final DeletableMusicAdapter adapter;

	DeletableViewHolder(DeletableMusicAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
