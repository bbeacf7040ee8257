/*
 * Handles clicks on the con_rel layout of the ring-setting dialog opened by
 * RecordItemClickListener. It posts message 11 to the MusicListAdapter's handler and then
 * dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class RecordDismissListener implements View.OnClickListener {
    final RecordItemClickListener musicOnClickListener;
    private final DialogManager settingDialog;

    RecordDismissListener(RecordItemClickListener musicOnClickListener, DialogManager settingDialog) {
        this.musicOnClickListener = musicOnClickListener;
        this.settingDialog =settingDialog;
    }

    @Override
    public void onClick(View view) {
        musicOnClickListener.adapter.handler.sendEmptyMessage(11);
        settingDialog.dialog.dismiss();
    }
}
