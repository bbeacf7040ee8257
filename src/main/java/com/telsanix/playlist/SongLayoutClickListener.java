/*
 * Handles a tap on the settings dialog's extra layout by posting message 11 to the song list
 * adapter's handler and dismissing the dialog, leaving the ring flags unread.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class SongLayoutClickListener implements View.OnClickListener {
    final SongClickListener parent;
    private final DialogManager dialog;

    SongLayoutClickListener(SongClickListener listener, DialogManager manager) {
        parent = listener;
        dialog = manager;
    }

    @Override
    public void onClick(View view) {
        parent.adapter.handler.sendEmptyMessage(11);
        dialog.dialog.dismiss();
    }
}
