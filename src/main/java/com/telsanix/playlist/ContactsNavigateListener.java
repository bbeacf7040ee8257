package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

/**
 * Tapping the con_rel area of the ring dialog sends message 11, whose handler starts
 * ContactsFragmnet with the song's path, then closes the dialog.
 */
class ContactsNavigateListener implements View.OnClickListener {

	public void onClick(View v) {
		listener.adapter.handler.sendEmptyMessage(11);
		dialog.dialog.dismiss();
	}

	final CollectItemClickListener listener;
	private final DialogManager dialog;

	ContactsNavigateListener(
			CollectItemClickListener listener,
			DialogManager dialog) {
		super();
		this.listener = listener;
		this.dialog = dialog;
	}
}
