package com.telsanix.playlist;

import android.content.Intent;
import android.view.View;

import com.telsanix.dialog.DialogManager;
import com.telsanix.main.ContactsFragmnet;

/**
 * Tapping the con_rel area of the ring dialog starts ContactsFragmnet through an explicit intent
 * on the adapter's context, then closes the dialog.
 */
class ContactsNavigateListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(outer.adapter.context, ContactsFragmnet.class);
		outer.adapter.context.startActivity(intent);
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
