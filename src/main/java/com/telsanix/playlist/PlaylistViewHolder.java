/*
 * Caches the child views of one record list row so a recycled row can be rebound without looking
 * views up by id again. The constructor stores only the owning adapter; the view fields are filled
 * in from outside.
 */
package com.telsanix.playlist;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PlaylistViewHolder {
    final RecordListAdapter owner;

    TextView idText;

    TextView timeText;

    TextView nameText;

    TextView countText;

    TextView singerText;

    ProgressBar progressBar;

    Button playButton;

    RelativeLayout contentLayout;

    RelativeLayout itemLayout;

    LinearLayout shareLayout;

    LinearLayout settingsLayout;

    LinearLayout favoriteLayout;

    PlaylistViewHolder(RecordListAdapter adapter) {
        owner = adapter;
    }
}
