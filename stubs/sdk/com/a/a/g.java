// Stand-in for the analytics SDK, which is not available here: the page-pause (a) and
// page-resume (b) reports record nothing and send nothing.
package com.a.a;

import android.content.Context;

public class g {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
