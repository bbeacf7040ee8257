/*
 * Runs, on the Looper of the thread that built the fragment, the numbered messages sent by the
 * fragment, its query thread and its receiver, and by the objects handed this handler, such as the
 * song adapter, the downloader and the play service. Each case reads and writes the fragment's
 * fields directly. Message 9 turns the search JSON into the result list and adapter, message 1
 * starts a download of a chosen row, and messages 5, 6, 7 and 11 act on the saveDir/fileName path
 * of the last selection.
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

class SearchHandler extends Handler {
	final MusicSearchFragment fragment;

	SearchHandler(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be an Integer row index; the URL is then rebuilt with an encoded file
			// name as in onPositionSelected, but nothing is played.
			fragment.listAdapter.clickedPosition = (Integer) msg.obj;
			fragment.downloadUrl = ((MusicItem) fragment.resultList.get(
					fragment.listAdapter.clickedPosition)).getUrl().replaceAll("%23",
					"#");
			fragment.fileName = fragment.downloadUrl.substring(
					fragment.downloadUrl.lastIndexOf('/') + 1);
			String encodedFileName = fragment.fileName;
			try {
				encodedFileName = URLEncoder.encode(fragment.fileName, "utf-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			fragment.downloadUrl = fragment.downloadUrl.substring(0,
					fragment.downloadUrl.lastIndexOf("/") + 1)
					+ encodedFileName;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				fragment.saveDir = new File(PublicBean.url + "/MusicLSDD/");
				new DownloadLauncher(fragment.handler, fragment.appContext).start(
						fragment.downloadUrl, fragment.saveDir);
			} else {
				Toast.makeText(fragment.appContext, R.string.sdcarderror,
						Toast.LENGTH_LONG).show();
			}
			if (fragment.listAdapter != null) {
				fragment.listAdapter.notifyDataSetChanged(); // 使图标转动
			}
			break;
		case 2:
			// 自动播放下一首歌曲
			fragment.musicService.playNext();
			if (fragment.listAdapter != null) {
				fragment.listAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (fragment.listAdapter != null) {
				// statePlaying is static, so this resets it for every SongListAdapter.
				SongListAdapter.statePlaying = 0;
				fragment.listAdapter.notifyDataSetChanged();
			}
			break;
		case 4:
			SharekUtil.showShare(fragment.appContext);
			break;
		case 5:
			// saveDir and fileName are set only by message 1 or onPositionSelected, so messages 5,
			// 6, 7 and 11 need one of those first.
			RingingSettings.setMyRingtone(fragment.saveDir + "/"
					+ fragment.fileName, fragment.appContext);
			Log.i("name", fragment.saveDir + "/" + fragment.fileName);
			break;
		case 6:
			RingingSettings.setMyAlarm(fragment.saveDir + "/" + fragment.fileName,
					fragment.appContext);
			break;
		case 7:
			RingingSettings.setMyNotification(fragment.saveDir + "/"
					+ fragment.fileName, fragment.appContext);
			break;
		case 8:
			// 使图标旋转
			if (fragment.listAdapter != null) {
				fragment.listAdapter.notifyDataSetChanged();
			}
			break;
		case 9:
			Log.i("",
					"uu-----------------name.get(arg2)11--->"
							+ fragment.listLayout);
			// Parses jsonResult, which QueryThread turns from null into an empty string, into the
			// list that replaces resultList.
			ZuiReGetJson json = new ZuiReGetJson(fragment.jsonResult,
					fragment.resultList);
			fragment.resultList = json.getJson();
			Log.i("", "uu-----------------arrayList--->"
					+ fragment.resultList.size());
			// The first result after refresh() builds the adapter on the new list; later ones
			// reuse the adapter and only move playingPosition out of range to stop the playing
			// icon.
			if (fragment.listAdapter == null) {
				fragment.listAdapter = new SongListAdapter(fragment.appContext,
						fragment.resultList, fragment.handler, fragment.musicService);
				Log.i("", "uu-----------------arrayList--->"
						+ fragment.resultList.size());
				fragment.listView.setAdapter(fragment.listAdapter);
			} else {
				Log.i("", "uu-----------------arrayList--->"
						+ fragment.resultList.size());
				fragment.listAdapter.playingPosition = 999999999; // 设置播放位置，使图标停止播放
				fragment.listAdapter.notifyDataSetChanged();
			}
			fragment.listAdapter.setPositionListener(fragment);
			if (fragment.page > 1) {
				// With page 3 this needs at least 2*25+5 = 55 results and then selects row 2*24+1
				// = 49.
				if (fragment.resultList.size() >= (fragment.page - 1) * 25 + 5) {
					fragment.listView.setSelection((fragment.page - 1) * 24 + 1);
				}
			}
			// Closes the loading dialog that onItemClick shows.
			LoadingManager.getInstance().dismiss();

			break;
		case 10:
			// SearchScrollTask is queued to run later on this handler's thread.
			post(new SearchScrollTask(this));
			break;
		case 11:
			Intent intent = new Intent();
			intent.setClass(fragment.appContext,
					ContactsFragmnet.class);
			// The chosen file's full path goes to ContactsFragmnet as the "path" extra.
			intent.putExtra("path",fragment.saveDir + "/" + fragment.fileName);
			fragment.appContext.startActivity(intent);
			// 通讯录

			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
