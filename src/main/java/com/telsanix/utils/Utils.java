/*
 * Small helpers for network state, screen size, request pairs and recursive file deletion.
 */
package com.telsanix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.telsanix.musiclot.R;

import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable, just as a network that is not
		// connected does.
		return info != null && info.isConnected();
	}

	/** Tells the user that the network is not available. */
	public static void HttpTest(Context context) {
		Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
	}

	/** Turns "name=value" strings into request pairs; the value is all after the first '='. */
	public static List<BasicNameValuePair> setNoTokenParams(String[] params) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (String param : params) {
			int i = param.indexOf('=');
			// Example: "keyword=a=b" becomes the pair keyword and a=b, since only the first '='
			// splits.
			pairs.add(new BasicNameValuePair(param.substring(0, i), param
					.substring(i + 1)));
		}
		return pairs;
	}

	public static int currentPhoneWidth(Context context) {
		// Both sizes are in pixels and follow the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int currentPhoneHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Deletes the file, or the folder with everything in it. */
	public static void delete(File file, Context context) {
		// Children go first, so a folder is already empty when its own delete runs; a plain file
		// has no listing and is deleted directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, context);
			}
		}
		file.delete();
	}
}
