/*
 * Handles the confirm button of the ring-setting dialog opened by ItemClickListener. For each of
 * the three ring flags that is set on that listener's NewListAdapter, it posts one empty message
 * to the adapter's handler, then dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class ConfirmDialogListener implements  View.OnClickListener {
    final ItemClickListener musicOnClickListener;
    private final DialogManager settingDialog;

    ConfirmDialogListener(ItemClickListener musicOnClickListener, DialogManager settingDialog) {
        this.musicOnClickListener = musicOnClickListener;
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View view) {
            // Each flag is tested on its own, so any mix of messages can be sent, always in the
            // order 5, 7, 6.
            if(musicOnClickListener.adapter.comeRingChecked){
                //响应来电铃声
                musicOnClickListener.adapter.handler.sendEmptyMessage(5);
            }
            if(musicOnClickListener.adapter.mesRingChecked){
                //短信铃声
                musicOnClickListener.adapter.handler.sendEmptyMessage(7);
            }
            if(musicOnClickListener.adapter.armRingChecked){
                //设置闹铃
                musicOnClickListener.adapter.handler.sendEmptyMessage(6);
            }
        // The dialog is dismissed even when no flag is set, and nothing here resets the flags.
        settingDialog.dialog.dismiss();
    }
}
