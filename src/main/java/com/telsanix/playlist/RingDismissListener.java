/*
 * Handles clicks on the con_rel layout of the ring-setting dialog opened by ItemClickListener. It
 * posts message 11 to the NewListAdapter's handler and dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class RingDismissListener implements View.OnClickListener {
    final ItemClickListener musicOnClickListener;
    private final DialogManager settingDialog;

    RingDismissListener(ItemClickListener musicOnClickListener, DialogManager settingDialog) {
        this.musicOnClickListener = musicOnClickListener;
        this.settingDialog =settingDialog;
    }

    @Override
    public void onClick(View view) {
        musicOnClickListener.adapter.handler.sendEmptyMessage(11);
        settingDialog.dialog.dismiss();
    }
}
