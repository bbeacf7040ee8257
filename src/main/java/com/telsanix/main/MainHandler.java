/*
 * Updates MainActivity's static title views and sends broadcasts in response to messages posted to
 * MainActivity.uiHandler. It reads static fields that MainActivity's initViews and onCreate set,
 * so messages must arrive after those have run.
 */
package com.telsanix.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.telsanix.broadcast.BroadcastHelper;
import com.telsanix.category.TabsFragment;

//主界面UI消息处理器
class MainHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		// Code 1 expects msg.obj to be an Integer category index; 0 to 11 pick a title, and any
		// other value only shows the back arrow.
		if (msg.what == 1) {
			int p = (Integer) msg.obj;
			MainActivity.titleBackView.setVisibility(View.VISIBLE);
			switch (p) {
			case 0:
				MainActivity.titleText.setText("流行音乐");
				break;
			case 1:
				MainActivity.titleText.setText("影视广告");
				break;
			case 2:
				MainActivity.titleText.setText("动漫游戏");
				break;
			case 3:
				MainActivity.titleText.setText("纯音乐乐器");
				break;
			case 4:
				MainActivity.titleText.setText("欧美热歌");
				break;
			case 5:
				MainActivity.titleText.setText("日韩风潮");
				break;
			case 6:
				MainActivity.titleText.setText("DJ舞曲");
				break;
			case 7:
				MainActivity.titleText.setText("幽默搞笑");
				break;
			case 8:
				MainActivity.titleText.setText("短信彩铃");
				break;
			case 9:
				MainActivity.titleText.setText("其他");
				break;
			case 10:
				MainActivity.titleText.setText("彩铃专区");
				break;
			case 11:
				MainActivity.titleText.setText("用户上传");
				break;
			default:
				break;
			}

		} else if (msg.what == 2) {
			// Code 2 sends each broadcast only when the watched values differ: for example,
			// pageIndex 2 against savedMode 0 sends a fragment broadcast for page 2.
			if (TabsFragment.pageIndex != MainActivity.savedMode)
				BroadcastHelper.sendFragmentBroadcast(TabsFragment.pageIndex,
						MainActivity.appContext);
			if (MainActivity.pendingTab != MainActivity.currentTab)
				BroadcastHelper.sendSectionBroadcast(MainActivity.pendingTab, MainActivity.appContext);
		} else if (msg.what == 3) {
			Log.i("子view", "11");
			BroadcastHelper.sendDataBroadcast(3, MainActivity.appContext);
		}

		super.handleMessage(msg);
	}
}
