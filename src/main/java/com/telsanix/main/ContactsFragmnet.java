/*
 * Lists the device's contacts that have a phone number and saves a ring setting for one of them.
 * onCreate reads the "path" extra, wires the views, then loads phone contacts and SIM contacts
 * into parallel lists. The SIM load ends by posting message 0, and ContactsHandler builds the list
 * adapter from those lists when the main thread reaches it. A row tap sets selectedId, and save
 * passes path and that id to RingingSettings before closing.
 */
package com.telsanix.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsanix.musiclot.R;
import com.telsanix.playlist.ContactsListAdapter;
import com.telsanix.utils.RingingSettings;

import java.util.ArrayList;

public class ContactsFragmnet extends Activity implements OnClickListener {
	/**
	 * Column order matters: the loaders read the name at 0, the number at 1, the photo id at 2 and
	 * the contact id at 3.
	 */
	private static final String[] PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID,
			Phone.CONTACT_ID };
	private TextView saveButton;
	private TextView cancelButton;
	private TextView titleView;
	private TextView backButton;
	ListView contactList;
	ContactsListAdapter adapter;
	private String path;
	ArrayList names = new ArrayList();
	ArrayList numbers = new ArrayList();
	ArrayList contactIds = new ArrayList();
	ArrayList photos = new ArrayList();
	/**
	 * -1 means nothing is picked yet; onClick refuses to save until a row tap replaces it.
	 */
	Long selectedId = -1l;
	private Handler handler = new ContactsHandler(this);

	private void bindViews() {
		saveButton = (TextView) findViewById(R.id.con_save);
		cancelButton = (TextView) findViewById(R.id.con_cancel);
		titleView = (TextView) findViewById(R.id.main_title);
		backButton = (TextView) findViewById(R.id.title_bak);
		contactList = (ListView) findViewById(R.id.con_listview);
	}

	private void setTitleText() {
		titleView.setText("铃声设置");
		backButton.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadPhoneContacts() {
		ContentResolver resolver = getContentResolver();
		Cursor rawContacts = resolver.query(Phone.CONTENT_URI, PROJECTION, null,
				null, null);
		if (rawContacts != null) {
			while (rawContacts.moveToNext()) {
				String num = rawContacts.getString(1);
				// Rows with an empty or null number are skipped, so list indexes count only
				// contacts that have a number.
				if (!TextUtils.isEmpty(num)) {
					String name = rawContacts.getString(0);
					Long contactId = rawContacts.getLong(3);
					Long photoId = rawContacts.getLong(2);
					// A photo id above 0 decodes the contact's own photo; 0 or less falls back to
					// the bundled default picture.
					Bitmap contactPhoto = photoId > 0 ? BitmapFactory
							.decodeStream(Contacts.openContactPhotoInputStream(
									resolver, ContentUris.withAppendedId(
											Contacts.CONTENT_URI, contactId)))
							: (BitmapFactory.decodeResource(
									getResources(), R.drawable.lianxiren));
					names.add(name);
					numbers.add(num);
					photos.add(contactPhoto);
					contactIds.add(contactId);
				}
			}
			rawContacts.close();
		}
		Log.i("shouji", numbers.size() + "s");
		Log.i("shouji", names.size() + "s");
		Log.i("shouji", photos.size() + "s");
	}

	private void loadSimContacts() {
		ContentResolver resolver = getContentResolver();
		Cursor rawContacts = resolver.query(Uri.parse("content://icc/adn"),
				PROJECTION, null, null, null);

		if (rawContacts != null) {
			while (rawContacts.moveToNext()) {
				// SIM rows add only a name and a number; no photo or contact id is stored for
				// them.
				String phoneNum = rawContacts.getString(1);
				if (!TextUtils.isEmpty(phoneNum)) {
					String name = rawContacts.getString(0);
					names.add(name);
					numbers.add(phoneNum);
				}
			}
			rawContacts.close();
		}
		// This is posted after both loads have filled the lists, so the handler builds the adapter
		// from the complete data once onCreate has returned.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.con_save:
			// Zero counts as a valid id; only the initial -1 blocks saving.
			if (selectedId >= 0l) {
				RingingSettings.setMyContact(this, path, selectedId);
				finish();
			} else {
				Toast.makeText(this, "请选择联系人", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.con_cancel:
			Toast.makeText(this, "取消设置", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.title_bak:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.contacts);
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		bindViews();
		setTitleText();
		bindListeners();
		loadPhoneContacts();
		loadSimContacts();
		super.onCreate(savedInstanceState);
	}
}
