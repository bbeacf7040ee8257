/*
 * Holds app-wide constants: a storage root path and the store page address.
 */
package com.telsanix.utils;

import android.os.Environment;

public class PublicBean {

	/** The external storage folder; downloads go to its MusicLSDD folder. */
	public static String url = Environment.getExternalStorageDirectory().getPath();

	/** The app's page in the store, opened to rate it. */
	public static final String LOCATION_MARKET_INTENT = "market://details?id=com.telsanix.musiclot";
}
