/*
 * A plain set of fields that NewListAdapter.getView fills right after inflating a row and stores
 * as the row view's tag; nothing here checks that a field is set, so all must be assigned before
 * the holder is used.
 */
package com.telsanix.playlist;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's child views for NewListAdapter so recycled rows skip the lookups. It stays
 * bound to the adapter that made it.
 */
class NewListRowHolder {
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
    final NewListAdapter adapter;

    NewListRowHolder(NewListAdapter adapter) {
        this.adapter = adapter;
    }
}
