/*
 * Holds the title, image and time views of one ContactsListAdapter row, all null until they are
 * assigned.
 */
package com.telsanix.playlist;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {

	TextView titleText;
	ImageView image;
	TextView timeText;
	final ContactsListAdapter adapter;

	ImageViewHolder(ContactsListAdapter contactsListAdapter) {
		super();
		adapter = contactsListAdapter;
		image = null;
		titleText = null;
		timeText = null;
	}
}
