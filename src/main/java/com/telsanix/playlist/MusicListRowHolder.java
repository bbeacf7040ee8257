package com.telsanix.playlist;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's child views for MusicListAdapter2 so recycled rows skip the lookups. It stays
 * bound to the adapter that made it.
 */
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
    final MusicListAdapter2 adapter;

    MusicListRowHolder(MusicListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
