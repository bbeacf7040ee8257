package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

/**
 * Confirm button of the ring dialog: sends 5, 7 and 6 for the come, mes and arm flags, possibly
 * several at once; the flags stay set afterwards.
 */
class SettingConfirmListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		if (outer.adapter.comeRingChecked == true) {
			outer.adapter.handler.sendEmptyMessage(5);
		}
		if (outer.adapter.mesRingChecked == true) {
			outer.adapter.handler.sendEmptyMessage(7);
		}
		if (outer.adapter.armRingChecked == true) {
			outer.adapter.handler.sendEmptyMessage(6);
		}
		dialog.dialog.dismiss();
	}

	final DeleteItemClickListener outer;
	private final DialogManager dialog;

	SettingConfirmListener(DeleteItemClickListener deleteitemclicklistener,
			DialogManager dialogmanager) {
		super();
		outer = deleteitemclicklistener;
		dialog = dialogmanager;
	}
}
