/*
 * Confirm-button handler for the ring-setting dialog opened by RecordItemClickListener. It posts
 * message 5, 7 or 6 to the MusicListAdapter's handler for each ring flag that is set on it, then
 * dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class RecordConfirmListener implements  View.OnClickListener {
    final RecordItemClickListener musicOnClickListener;
    private final DialogManager settingDialog;

    RecordConfirmListener(RecordItemClickListener musicOnClickListener, DialogManager settingDialog) {
        this.musicOnClickListener = musicOnClickListener;
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View view) {
            // The three tests are independent, so with all flags set the handler receives 5, 7 and
            // 6 in that order.
            if(musicOnClickListener.adapter.firstRingChecked){
                //响应来电铃声
                musicOnClickListener.adapter.handler.sendEmptyMessage(5);
            }
            if(musicOnClickListener.adapter.secondRingChecked){
                //短信铃声
                musicOnClickListener.adapter.handler.sendEmptyMessage(7);
            }
            if(musicOnClickListener.adapter.thirdRingChecked){
                //设置闹铃
                musicOnClickListener.adapter.handler.sendEmptyMessage(6);
            }
        // The flags stay set after the dialog closes, because nothing here clears them.
        settingDialog.dialog.dismiss();
    }
}
