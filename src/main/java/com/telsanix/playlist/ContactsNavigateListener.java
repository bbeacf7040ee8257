package com.telsanix.playlist;

import android.view.View;

import com.telsanix.dialog.DialogManager;

/**
 * Tapping the con_rel area of the ring dialog sends message 11, whose handler starts
 * ContactsFragmnet with the song's path, then closes the dialog.
 */
class ContactsNavigateListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		outer.adapter.handler.sendEmptyMessage(11);
		dialog.dialog.dismiss();
	}

	final CollectItemClickListener outer;
	private final DialogManager dialog;

	ContactsNavigateListener(
			CollectItemClickListener zuixinmusicitemclicklistener,
			DialogManager dialogmanager) {
		super();
		outer = zuixinmusicitemclicklistener;
		dialog = dialogmanager;
	}
}
