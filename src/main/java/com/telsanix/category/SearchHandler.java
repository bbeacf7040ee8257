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

/**
 * Runs on the looper of the thread that created the fragment. 1 downloads, 2 plays next, 3 and 8
 * refresh icons, 5 to 7 and 11 use the last downloaded file, 9 shows query results, 10
 * auto-scrolls.
 */
class SearchHandler extends Handler {
	final MusicSearchFragment outer;

	SearchHandler(MusicSearchFragment this$0) {
		outer = this$0;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Same download steps as onPositionSelected, driven by the position in msg.obj,
			// without starting playback.
			outer.listAdapter.clickedPosition = (Integer) msg.obj;
			outer.downloadUrl = ((MusicItem) outer.resultList.get(
					outer.listAdapter.clickedPosition)).getUrl().replaceAll("%23",
					"#");
			outer.fileName = outer.downloadUrl.substring(
					outer.downloadUrl.lastIndexOf('/') + 1);
			String encodedFileName = outer.fileName;
			try {
				encodedFileName = URLEncoder.encode(outer.fileName, "utf-8").replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			outer.downloadUrl = outer.downloadUrl.substring(0,
					outer.downloadUrl.lastIndexOf("/") + 1)
					+ encodedFileName;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				outer.saveDir = new File(PublicBean.url + "/MusicLSDD/");
				new DownloadLauncher(outer.handler, outer.appContext).start(
						outer.downloadUrl, outer.saveDir);
			} else {
				Toast.makeText(outer.appContext, R.string.sdcarderror,
						Toast.LENGTH_LONG).show();
			}
			if (outer.listAdapter != null) {
				outer.listAdapter.notifyDataSetChanged(); // 使图标转动
			}
			break;
		case 2:
			// 自动播放下一首歌曲
			outer.musicService.playNext();
			if (outer.listAdapter != null) {
				outer.listAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (outer.listAdapter != null) {
				// statePlaying is static on SongListAdapter, so this affects every list.
				SongListAdapter.statePlaying = 0;
				outer.listAdapter.notifyDataSetChanged();
			}
			break;
		case 4:
			SharekUtil.showShare(outer.appContext);
			break;
		case 5:
			// saveDir and fileName come from the latest download, so cases 5 to 7 and 11 act on
			// that file.
			RingingSettings.setMyRingtone(outer.saveDir + "/"
					+ outer.fileName, outer.appContext);
			Log.i("name", outer.saveDir + "/" + outer.fileName);
			break;
		case 6:
			RingingSettings.setMyAlarm(outer.saveDir + "/" + outer.fileName,
					outer.appContext);
			break;
		case 7:
			RingingSettings.setMyNotification(outer.saveDir + "/"
					+ outer.fileName, outer.appContext);
			break;
		case 8:
			// 使图标旋转
			if (outer.listAdapter != null) {
				outer.listAdapter.notifyDataSetChanged();
			}
			break;
		case 9:
			Log.i("",
					"uu-----------------name.get(arg2)11--->"
							+ outer.listLayout);
			// The first result set creates the adapter; later ones reuse it and only reset the
			// playing icon.
			ZuiReGetJson json = new ZuiReGetJson(outer.jsonResult,
					outer.resultList);
			outer.resultList = json.getJson();
			Log.i("", "uu-----------------arrayList--->"
					+ outer.resultList.size());
			if (outer.listAdapter == null) {
				outer.listAdapter = new SongListAdapter(outer.appContext,
						outer.resultList, outer.handler, outer.musicService);
				Log.i("", "uu-----------------arrayList--->"
						+ outer.resultList.size());
				outer.listView.setAdapter(outer.listAdapter);
			} else {
				Log.i("", "uu-----------------arrayList--->"
						+ outer.resultList.size());
				outer.listAdapter.playingPosition = 999999999; // 设置播放位置，使图标停止播放
				outer.listAdapter.notifyDataSetChanged();
			}
			outer.listAdapter.setPositionListener(outer);
			// Keeps the view near the new page: page 3 needs at least 55 items and selects row 49.
			if (outer.page > 1) {
				if (outer.resultList.size() >= (outer.page - 1) * 25 + 5) {
					outer.listView.setSelection((outer.page - 1) * 24 + 1);
				}
			}
			LoadingManager.getInstance().dismiss();

			break;
		case 10:
			// Posted rather than run directly, so it runs after the current message is handled.
			post(new AutoScrollTask2(this));
			break;
		case 11:
			Intent mainContent = new Intent();
			mainContent.setClass(outer.appContext,
					ContactsFragmnet.class);
			mainContent.putExtra("path",outer.saveDir + "/" + outer.fileName);
			outer.appContext.startActivity(mainContent);
			// 通讯录

			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
