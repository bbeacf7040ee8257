/*
 * When the set-ring dialog opened from a deletable row is confirmed, posts one adapter handler
 * message for each raised ring flag, then dismisses the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class SettingConfirmListener implements View.OnClickListener {

	public void onClick(View v) {
		// The checks are independent; for example, with come and mes both set, it posts 5 and then
		// 7.
		if (listener.adapter.comeRingChecked == true) {
			listener.adapter.handler.sendEmptyMessage(5);
		}
		if (listener.adapter.mesRingChecked == true) {
			listener.adapter.handler.sendEmptyMessage(7);
		}
		if (listener.adapter.armRingChecked == true) {
			listener.adapter.handler.sendEmptyMessage(6);
		}
		dialog.dialog.dismiss();
	}

	final DeleteItemClickListener listener;
	private final DialogManager dialog;

	SettingConfirmListener(DeleteItemClickListener listener,
			DialogManager dialog) {
		super();
		this.listener = listener;
		this.dialog = dialog;
	}
}
