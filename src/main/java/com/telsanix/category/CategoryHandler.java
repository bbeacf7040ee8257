/*
 * Runs CategoryFragment's work on the main thread, choosing an action by message number. It
 * handles messages from the loader thread, the song adapter, the receiver and downloads. Message 1
 * repeats the fragment's download path without starting playback. Messages 5, 6, 7 and 11 use the
 * saveDir and fileName left by the last download. Message 9 parses a loaded page into items and
 * creates or refreshes the adapter.
 */
package com.telsanix.category;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.telsanix.dialog.LoadingManager;
import com.telsanix.download2.DownloadLauncher;
import com.telsanix.main.ContactsFragmnet;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.SongListAdapter;
import com.telsanix.utils.PublicBean;
import com.telsanix.utils.RingingSettings;
import com.telsanix.utils.SharekUtil;
import com.telsanix.utils.ZuiReGetJson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CategoryHandler extends Handler {

	final CategoryFragment fragment;

	CategoryHandler(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:

			// msg.obj must be an Integer that indexes items.
			fragment.adapter.clickedPosition = (Integer) msg.obj;
			fragment.url = ((MusicItem) fragment.items.get(fragment.adapter.clickedPosition)).getUrl();
			fragment.url = fragment.url.replaceAll("%23", "#");
			String path = fragment.url.substring(fragment.url.lastIndexOf('/') + 1);
			fragment.fileName = path;
			try {
				path = URLEncoder.encode(path, "utf-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			fragment.url = fragment.url.substring(0, fragment.url.lastIndexOf("/") + 1) + path;
			String extStorageState = Environment.getExternalStorageState();
			if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
				fragment.saveDir = new File(PublicBean.url + "/MusicLSDD/");
				new DownloadLauncher(fragment.handler, fragment.context).start(fragment.url, fragment.saveDir);
			} else {
				Toast.makeText(fragment.context,
						R.string.sdcarderror, Toast.LENGTH_LONG).show();
			}
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			break;

		case 2:
			fragment.musicService.stop();
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (fragment.adapter != null) {
				SongListAdapter.statePlaying = 0;
				fragment.adapter.notifyDataSetChanged();
			}

			break;
		case 4:
			SharekUtil.showShare(fragment.context);
			break;
		case 5:
			// The path is built from saveDir and fileName, which a download step (message 1 or
			// onPositionSelected) sets beforehand.
			RingingSettings.setMyRingtone(fragment.saveDir + "/" + fragment.fileName, fragment.context);
			Log.i("name", fragment.saveDir + "/" + fragment.fileName);
			break;
		case 6:
			RingingSettings.setMyAlarm(fragment.saveDir + "/" + fragment.fileName, fragment.context);
			break;
		case 7:
			RingingSettings.setMyNotification(fragment.saveDir + "/" + fragment.fileName, fragment.context);
			break;
		case 8:

			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 9:

			fragment.listView.onLoadComplete();
			ZuiReGetJson zuiReJson = new ZuiReGetJson(fragment.responseJson, fragment.items);
			fragment.items = zuiReJson.getJson();
			// For page 2 the list jumps to row 25 once at least 30 rows exist; for page 3, to row
			// 49 once at least 55 exist.
			if (fragment.page > 1 && fragment.items.size() >= (fragment.page - 1) * 25 + 5) {
				fragment.listView.setSelection((fragment.page - 1) * 24 + 1);
			}

			// The first result creates the adapter and makes the fragment its position listener;
			// later results only notify it.
			if (fragment.adapter == null) {

				fragment.adapter = new SongListAdapter(fragment.context, fragment.items,
						fragment.handler, fragment.musicService);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.setPositionListener(fragment);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
			LoadingManager.getInstance().dismiss();
			break;
		case 10:
			// Posted rather than run directly, so the scroll happens on a later pass of this
			// handler's queue.
			this.post(new AutoScrollTask(this));
			break;
		case 11:Intent intent=new Intent();//Intent 跳转联系人界面
				intent.setClass(fragment.context, ContactsFragmnet.class);
				intent.putExtra("path", fragment.saveDir+"/"+fragment.fileName);
				fragment.context.startActivity(intent);
				break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
