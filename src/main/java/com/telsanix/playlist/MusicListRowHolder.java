/*
 * A plain holder for one list row's text views, progress bar, play button and layouts, with no
 * behavior of its own. The view fields are filled in by whoever creates it, and only the
 * MusicListAdapter reference is fixed at construction.
 */
package com.telsanix.playlist;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MusicListRowHolder {
    TextView musicNameView;
    TextView musicTimeView;
    TextView musicSingerView;
    TextView musicIdView;
    ProgressBar progressBar;
    Button playButton;
    LinearLayout shareLayout;
    LinearLayout favoriteLayout;
    LinearLayout settingsLayout;
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    TextView musicCountView;
    final MusicListAdapter adapter;

    MusicListRowHolder(MusicListAdapter adapter) {
        this.adapter = adapter;
    }
}
