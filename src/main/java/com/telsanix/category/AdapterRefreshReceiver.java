/*
 * Refreshes CategoryFragment's song list when a broadcast with the action it registers arrives.
 * Unless the "close" extra is 1, it first copies MainActivity.currentTab into
 * MainActivity.pendingTab, then notifies the adapter and sends message 8 to the fragment's
 * handler.
 */
package com.telsanix.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telsanix.main.MainActivity;

class AdapterRefreshReceiver extends BroadcastReceiver {

	final CategoryFragment fragment;

	AdapterRefreshReceiver(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the action the fragment's IntentFilter registers is handled; other intents are
		// ignored.
		if (intent.getAction().equals("fenlei.fragmnet.adapter")) {
			// A missing "close" extra reads as 0, so the tab is copied unless close is exactly 1.
			if (intent.getIntExtra("close", 0) != 1) {
				Log.i("1", "1");
				MainActivity.pendingTab = MainActivity.currentTab;
			}
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();

			}
			fragment.handler.sendEmptyMessage(8);

		}
	}
}
