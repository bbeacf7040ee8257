package com.telsanix.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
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
		values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, addToMediaStore(path,
				context, RingtoneManager.TYPE_RINGTONE).toString());
		context.getContentResolver().update(
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
				values, null, null);
		Toast.makeText(context, "已设置为联系人铃声", Toast.LENGTH_SHORT).show();
	}

	private static void setDefault(String path, Context context, int type, String message) {
		RingtoneManager.setActualDefaultRingtoneUri(context, type,
				addToMediaStore(path, context, type));
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Registers the file with the media store as a sound of the given kind. */
	private static Uri addToMediaStore(String path, Context context, int type) {
		File file = new File(path);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, file.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
		values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
		return context.getContentResolver().insert(
				MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
	}
}
