/*
 * Turns small integer indices into fixed broadcast actions and sends them through the given
 * Context, so receivers registered for those actions can react. sendSectionBroadcast picks a
 * section, and section 0 calls sendFragmentBroadcast with TabsFragment.pageIndex so that the
 * current tab's action goes out. sendDataBroadcast reuses the section 2 action and adds an int
 * extra.
 */
package com.telsanix.broadcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telsanix.category.TabsFragment;
import com.telsanix.main.MainActivity;

/**
 *广播发送帮助类
 *
 */
public class BroadcastHelper {

	/**
	 * 向Fragment发送广播
	 * @param num
	 * @param context
	 */
	public static synchronized void sendFragmentBroadcast(int num,Context context){
		// Indices outside 0 to 3 reach default and send nothing.
		switch (num) {
		case 0:
			context.sendBroadcast(new Intent("zuire.fragmnet.adapter"));
			break;
		case 1:
			context.sendBroadcast(new Intent("zuixin.fragmnet.adapter"));
			break;
		case 2:
			context.sendBroadcast(new Intent("cailing.fragmnet.adapter"));
			break;
		case 3:
			context.sendBroadcast(new Intent("dichu.fragmnet.adapter"));
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 向主界面Fragment发送广播
	 * @param num
	 * @param context
	 */
	public static synchronized void sendSectionBroadcast(int num,Context context){
		switch (num) {
		case 0:
			sendFragmentBroadcast(TabsFragment.pageIndex, context);
			break;
		case 1:
			Intent intentFenlei = new Intent("fenlei.fragmnet.adapter");
			// The close extra is added only when MainActivity.currentTab equals 1; otherwise the
			// intent goes out with no extras.
			if(MainActivity.currentTab == 1){
				 Log.i("send", "1");
				 intentFenlei.putExtra("close", 1);
			}
			context.sendBroadcast(intentFenlei);
			break;
		case 2:
			context.sendBroadcast(new Intent("wode.fragmnet.adapter"));
			break;
		case 3:
			context.sendBroadcast(new Intent("souling.fragmnet.adapter"));
			break;

		default:
			break;
		}
	}
	
	public static void sendDataBroadcast(int total,Context context){
		 Intent intentFenlei = new Intent("wode.fragmnet.adapter");
		 // Only this path adds a data extra to this action; the section 2 broadcast carries none.
		 intentFenlei.putExtra("data", total);
		 context.sendBroadcast(intentFenlei);
	}

}
