// Stand-in for the sharing SDK's shutdown call, which is not available here: it does nothing.
// Sharing itself goes through the system's share chooser (utils.SharekUtil).
package cn.sharesdk.framework;

import android.content.Context;

public class h {

	public static void b(Context context) {
	}
}
