/*
 * Reacts to the broadcast action that the fragment registers in registerReceiver by redrawing the
 * song list, both directly and again through handler message 8.
 */
package com.telsanix.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telsanix.main.MainActivity;

class FilterReceiver extends BroadcastReceiver {
	final MusicSearchFragment fragment;

	FilterReceiver(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("fenlei.fragmnet.adapter")) {
			// An absent "close" extra reads as 0, so any broadcast without close=1 copies
			// currentTab into pendingTab.
			if (intent.getIntExtra("close", 0) != 1) {
				Log.i("1", "1");
				MainActivity.pendingTab = MainActivity.currentTab;
			}
			if (fragment.listAdapter != null) {
				fragment.listAdapter.notifyDataSetChanged();
			}
			fragment.handler.sendEmptyMessage(8); // 收到广播时刷新列表图标
		}
	}
}
