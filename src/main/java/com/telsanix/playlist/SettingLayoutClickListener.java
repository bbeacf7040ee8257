/*
 * Handles a tap on the contacts area of the set-ring dialog opened from a deletable row by posting
 * message 11 to the row adapter's handler and then dismissing the dialog.
 */
package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

class SettingLayoutClickListener implements View.OnClickListener {

	public void onClick(View view) {
		listener.adapter.handler.sendEmptyMessage(11);
		dialog.dialog.dismiss();
	}

	final DeleteItemClickListener listener;
	private final DialogManager dialog;

	SettingLayoutClickListener(
			DeleteItemClickListener listener,
			DialogManager dialog) {
		super();
		this.listener = listener;
		this.dialog = dialog;
	}
}
