/*
 * Moves the fragment's ViewPager to the page index carried in each message's what value.
 */
package com.telsanix.category;

import android.os.Handler;
import android.os.Message;

class PageSwitchHandler extends Handler {

	final CategoryFragment fragment;

	PageSwitchHandler(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.viewPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
