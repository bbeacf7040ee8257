/*
 * Measures a view with no size limit to learn its preferred size.
 */
package com.telsanix.utils;

import android.view.View;

public class Views {

	/** The height the view asks for, measured before it is laid out. */
	public static int getHeight(View view) {
		measure(view);
		return view.getMeasuredHeight();
	}

	public static int getWidth(View view) {
		measure(view);
		return view.getMeasuredWidth();
	}

	private static void measure(View view) {
		// An UNSPECIFIED spec with size 0 lets the view take whatever size its content wants.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}
}
