package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

/**
 * Tapping the con_rel area sends message 11 and closes the dialog without reading any ring flag.
 */
class SettingLayoutClickListener implements android.view.View.OnClickListener {

	public void onClick(View view) {
		outer.adapter.handler.sendEmptyMessage(11);
		dialog.dialog.dismiss();
	}

	final DeleteItemClickListener outer;
	private final DialogManager dialog;

	SettingLayoutClickListener(
			DeleteItemClickListener deleteitemclicklistener,
			DialogManager dialogmanager) {
		super();
		outer = deleteitemclicklistener;
		dialog = dialogmanager;
	}
}
