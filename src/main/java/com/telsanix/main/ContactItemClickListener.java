/*
 * Stores the tapped row's contact id as the activity's selectedId, which the save button needs
 * before it will save; the row position indexes contactIds directly.
 */
package com.telsanix.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

//联系人项的点击监听器
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsHandler contactsHandler;

	ContactItemClickListener(ContactsHandler contactsHandler) {
		this.contactsHandler = contactsHandler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position,
			long id) {
		contactsHandler.activity.selectedId = (Long) contactsHandler.activity.contactIds
				.get(position);
		Log.i("ss",
				contactsHandler.activity.contactIds.get(position) + "dffdf"
						+ contactsHandler.activity.names.get(position));
	}
}
