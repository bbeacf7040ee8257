/*
 * Carries out the numbered messages sent to ZuixinFragment's handler from its load thread, its
 * list adapter, playback and downloads. Message 9 turns a fetched page into list rows, creates the
 * adapter on the first page and closes the loading dialog. Messages 2, 3 and 8 refresh playback
 * state, 4 opens sharing, 5 to 7 apply the saved file as ringtone, alarm or notification sound, 10
 * posts ZuixinScrollTask and 11 opens ContactsFragmnet with the file path.
 */
package com.telsanix.category;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telsanix.dialog.LoadingManager;
import com.telsanix.main.ContactsFragmnet;
import com.telsanix.playlist.ZuixinListAdapter;
import com.telsanix.utils.RingingSettings;
import com.telsanix.utils.SharekUtil;
import com.telsanix.utils.ZuiReGetJson;

class ZuixinHandler extends Handler {

	final ZuixinFragment fragment;

	ZuixinHandler(ZuixinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {


		switch (msg.what) {

			case 2:
				fragment.playService.start();
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();

				}

				break;

			case 3:

				if (fragment.adapter != null) {
					// STATE_ACTIVE is static, so this resets it for every ZuixinListAdapter.
					ZuixinListAdapter.STATE_ACTIVE = 0;
					fragment.adapter.notifyDataSetChanged();
				}
				break;
			case 4:
				SharekUtil.showShare(fragment.context);

				break;

			case 5:

				// The path is saveDir plus fileName from the last row that started a download.
				RingingSettings.setMyRingtone(fragment.saveDir + "/"
						+ fragment.fileName, fragment.context);
				break;

			case 6:

				RingingSettings.setMyAlarm(fragment.saveDir + "/"
						+ fragment.fileName, fragment.context);
				break;

			case 7:
				RingingSettings.setMyNotification(fragment.saveDir
						+ "/" + fragment.fileName, fragment.context);
				break;

			case 8:

				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}

				break;
			case 9:

				// Ends the list's loading state before parsing, so it also ends when the reply is
				// empty.
				fragment.listView.onLoadComplete();

				// ZuiReGetJson gets the new reply and the current list; the list it returns
				// replaces dataList.
				ZuiReGetJson zuiReGetJson = new ZuiReGetJson(fragment.jsonData ,fragment.dataList);
				fragment.dataList = zuiReGetJson.getJson();

				//记录位置
				if(fragment.page >1) {

					// Example: on page 3 the list needs at least 2*25+5 = 55 rows, and then row
					// 2*24+1 = 49 is selected.
					if(fragment.dataList.size()>=(fragment.page-1)*25 +5) {
						fragment.listView.setSelection((fragment.page - 1) * 24+1);
					}
				}

				// The adapter is made once, on the first page; later pages only refresh it.
				if (fragment.adapter == null) {
					fragment.adapter = new ZuixinListAdapter(fragment.context,fragment.dataList,fragment.handler ,fragment.playService);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.setListener(fragment);
				} else {
					fragment.adapter.notifyDataSetChanged();
				}

				LoadingManager.getInstance().dismiss();

				break;

			case 10:

				post(new ZuixinScrollTask(this));
				break;

			case 11:
				Intent intent = new Intent();
				intent.setClass(fragment.context, ContactsFragmnet.class);
				intent.putExtra("path", fragment.saveDir + "/"
						+ fragment.fileName);
				fragment.context.startActivity(intent);
				break;

		}

		super.handleMessage(msg);

	}


}
