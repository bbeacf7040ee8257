/*
 * Builds a popup window around a given view.
 */
package com.telsanix.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopupWindowUtil {

	/** A focusable popup of the given size that closes on a touch outside it. */
	public static PopupWindow getMyPopupWindow(Context context, View view, int width,
			int height) {
		PopupWindow popupWindow = new PopupWindow(view, width, height, true);
		// A background, here fully transparent, is what lets an outside touch close the popup on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}
}
