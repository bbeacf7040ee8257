// Stand-in for the ad SDK's set-up call, which is not available here: it does nothing.
package com.baidu.mobads;

import android.content.Context;

public class c {

	public static void a(Context context) {
	}
}
