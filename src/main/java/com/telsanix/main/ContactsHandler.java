/*
 * Handles message 0 from the contact load on the main thread. It shows a toast, wraps names,
 * numbers and photos in a ContactsListAdapter and attaches the row tap listener; other message
 * codes pass through unchanged.
 */
package com.telsanix.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telsanix.playlist.ContactsListAdapter;

class ContactsHandler extends Handler {
	final ContactsFragmnet activity;

	ContactsHandler(ContactsFragmnet contactsFragmnet) {
		activity = contactsFragmnet;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "检索完毕", Toast.LENGTH_SHORT).show();
			activity.adapter = new ContactsListAdapter(activity.names,
					activity.numbers, activity.photos, activity);
			activity.contactList.setAdapter(activity.adapter);
			activity.contactList
					.setOnItemClickListener(new ContactItemClickListener(this));
			break;
		}
		super.handleMessage(msg);
	}
}
