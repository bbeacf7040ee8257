/*
 * Each setter turns the file path into a file URI, hands it to the platform and then shows a fixed
 * toast, and the three default kinds share setDefault, differing only in the RingtoneManager type
 * and the message.
 */
package com.telsanix.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.io.File;

/**
 * Makes a downloaded file the phone's ringtone, notification sound, alarm or a contact's
 * ringtone.
 */
public class RingingSettings {

	public static void setMyRingtone(String path, Context context) {
		setDefault(path, context, RingtoneManager.TYPE_RINGTONE, "已设置为来电铃声");
	}

	public static void setMyNotification(String path, Context context) {
		setDefault(path, context, RingtoneManager.TYPE_NOTIFICATION, "已设置为短信铃声");
	}

	public static void setMyAlarm(String path, Context context) {
		setDefault(path, context, RingtoneManager.TYPE_ALARM, "已设置为闹钟铃声");
	}

	public static void setMyContact(Context context, String path, long contactId) {
		ContentValues values = new ContentValues();
		// The URI is stored as text in the CUSTOM_RINGTONE column of the contact row that the id
		// selects.
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(path))
				.toString());
		context.getContentResolver().update(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
				values, null, null);
		Toast.makeText(context, "已设置为联系人铃声", Toast.LENGTH_SHORT).show();
	}

	private static void setDefault(String path, Context context, int type, String message) {
		// Setting a default sound writes system settings, so the app needs the permission to write
		// settings or the call throws.
		RingtoneManager.setActualDefaultRingtoneUri(context, type, Uri.fromFile(new File(path)));
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
