/*
 * Confirms the ring settings dialog. For each ring flag set on the record list adapter it posts a
 * message to the adapter's handler, in the order 5, 7, 6, so one press can send up to three; then
 * it dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class PlaylistDialogOkListener implements View.OnClickListener {
    final PlaylistClickListener parent;
    private final DialogManager dialog;

    PlaylistDialogOkListener(PlaylistClickListener clickListener, DialogManager manager) {
        parent = clickListener;
        dialog = manager;
    }

    @Override
    public void onClick(View view) {
        if (parent.host.comeRingChecked) {
            parent.host.handler.sendEmptyMessage(5);
        }
        if (parent.host.mesRingChecked) {
            parent.host.handler.sendEmptyMessage(7);
        }
        if (parent.host.armRingChecked) {
            parent.host.handler.sendEmptyMessage(6);
        }

        dialog.dialog.dismiss();
    }
}
