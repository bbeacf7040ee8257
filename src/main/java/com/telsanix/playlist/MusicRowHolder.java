package com.telsanix.playlist;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's child views so a recycled row skips the findViewById lookups. Bound to the
 * ZuixinListAdapter it was created for.
 */
class MusicRowHolder {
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
    final ZuixinListAdapter adapter;

    MusicRowHolder(ZuixinListAdapter adapter) {
        this.adapter = adapter;
    }
}
