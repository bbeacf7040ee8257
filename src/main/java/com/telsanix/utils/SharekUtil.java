/*
 * Shares a fixed text from the string resources through a chooser.
 */
package com.telsanix.utils;

import android.content.Context;
import android.content.Intent;

import com.telsanix.musiclot.R;

public class SharekUtil {

	/** Opens the system's share chooser with the app's share text. */
	public static void showShare(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
		Intent chooser = Intent.createChooser(intent, "分享");
		// The new-task flag lets this start from a context that is not an activity, such as the
		// application.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
