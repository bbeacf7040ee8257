/*
 * Confirms the ring settings dialog. Each ring flag set on the song list adapter posts its own
 * message to the adapter's handler, in the order 5, 7, 6, so one press can send up to three; the
 * dialog is dismissed afterward.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class SongDialogOkListener implements View.OnClickListener {
    final SongClickListener parent;
    private final DialogManager dialog;

    SongDialogOkListener(SongClickListener listener, DialogManager manager) {
        parent = listener;
        dialog = manager;
    }

    @Override
    public void onClick(View view) {
        if (parent.adapter.comeRingChecked) {
            parent.adapter.handler.sendEmptyMessage(5);
        }
        if (parent.adapter.messageRingChecked) {
            parent.adapter.handler.sendEmptyMessage(7);
        }
        if (parent.adapter.armRingChecked) {
            parent.adapter.handler.sendEmptyMessage(6);
        }
        dialog.dialog.dismiss();
    }
}
