/*
 * Runs the page's work on its looper's thread, chosen by message code. Code 9 comes from
 * NewLoadThread once a page is fetched, 3 and 10 from MusicPlayService when a song starts and
 * ends, and 8 from NewReceiver. Each case reads and writes the fragment's fields directly.
 */
package com.telsanix.category;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telsanix.dialog.LoadingManager;
import com.telsanix.main.ContactsFragmnet;
import com.telsanix.playlist.NewListAdapter;
import com.telsanix.utils.RingingSettings;
import com.telsanix.utils.SharekUtil;
import com.telsanix.utils.ZuiReGetJson;

class NewHandler extends Handler {

	final NewFragment fragment;

	NewHandler(NewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

			case 2:
				// Toggles pause and resume on the service, then redraws the rows.
				fragment.playService.start();
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();

				}

				break;

			case 3:

				if (fragment.adapter != null) {
					// MODE_PLAYING is static, so setting it affects every NewListAdapter.
					NewListAdapter.MODE_PLAYING = 0;
					fragment.adapter.notifyDataSetChanged();
				}
				break;
			case 4:
				SharekUtil.showShare(fragment.context);

				break;

			case 5:

				// The path comes from the last selected song: saveDir plus fileName.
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

				fragment.listView.onLoadComplete();

				ZuiReGetJson zuiReGetJson = new ZuiReGetJson(fragment.jsonData ,fragment.dataList);
				// The parser gets the current list, and its result becomes dataList.
				fragment.dataList = zuiReGetJson.getJson();

				if(fragment.page >1) {

					// For page 2 the list needs 30 rows and is placed at row 25; for page 3 it
					// needs 55 rows and is placed at row 49.
					if(fragment.dataList.size()>=(fragment.page-1)*25 +5) {
						fragment.listView.setSelection((fragment.page - 1) * 24+1);
					}
				}

				// Only the first load builds the adapter and registers the fragment for row picks;
				// later loads just redraw.
				if (fragment.adapter == null) {
					fragment.adapter = new NewListAdapter(fragment.context,fragment.dataList,fragment.handler ,fragment.playService);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.setPositionListener(fragment);
				} else {
					fragment.adapter.notifyDataSetChanged();
				}

				// Runs after every load, an empty reply included.
				LoadingManager.getInstance().dismiss();

				break;

			case 10:

				// The scroll task runs on this handler's looper after the current message
				// finishes.
				post(new NewScrollTask(this));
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
