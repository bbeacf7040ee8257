/*
 * Handles a tap on the settings dialog's extra layout by posting message 11 to the record list
 * adapter's handler and closing the dialog, without reading the ring flags.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class PlaylistLayoutClickListener implements View.OnClickListener {
    final PlaylistClickListener parent;
    private final DialogManager dialog;

    PlaylistLayoutClickListener(PlaylistClickListener clickListener, DialogManager manager) {
        parent = clickListener;
        dialog = manager;
    }

    @Override
    public void onClick(View view) {
        parent.host.handler.sendEmptyMessage(11);
        dialog.dialog.dismiss();
    }
}
