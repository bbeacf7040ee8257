/*
 * Carries out the numbered messages that reach fragment.handler, which is given to the list
 * adapter, the play service and DownloadLauncher. Message 0 builds or refreshes the adapter, 1
 * re-encodes and downloads a given row without playing it, 2, 3 and 8 refresh playback state in
 * the list, 9 stops playback and reloads rows from the database, 10 posts WodeScrollTask and 11
 * opens ContactsFragmnet with the saved file's path. All state it uses lives in WodeFragment's
 * fields.
 */
package com.telsanix.category;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.telsanix.download2.DownloadLauncher;
import com.telsanix.main.ContactsFragmnet;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.DeletableMusicAdapter;
import com.telsanix.utils.FirstPageDbUtil;
import com.telsanix.utils.PublicBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class WodeHandler extends Handler {

	final WodeFragment fragment;

	WodeHandler(WodeFragment wode) {
		this.fragment = wode;
	}

	@Override
	public void handleMessage(Message msg) {


		switch (msg.what) {

			case 0:

				Log.i("数据", fragment.dataList.size() + "");

				// The adapter is made only once; later 0 messages just refresh it, which works
				// because dataList stays the same object.
				if (fragment.adapter == null) {

					fragment.adapter = new DeletableMusicAdapter(fragment.context, fragment.dataList, fragment.handler, fragment.playService);

					fragment.listView.setAdapter(fragment.adapter);


				} else {
					fragment.adapter.notifyDataSetChanged();
				}

				// Runs on both paths, so the adapter always reports row choices to this fragment.
				fragment.adapter.setListener(fragment);

				break;
			case 1:

				// msg.obj must be an Integer row index; the URL is then re-encoded exactly as in
				// onPositionChanged, for example ".../a%23b c.mp3" becomes ".../a%23b%20c.mp3".
				fragment.adapter.clickedPosition = (Integer) msg.obj;
				fragment.currentUrl = ((MusicItem) fragment.dataList.get(
						fragment.adapter.clickedPosition)).getUrl();

				fragment.currentUrl = fragment.currentUrl.replaceAll("%23", "#");

				String name = fragment.currentUrl.substring(fragment.currentUrl.lastIndexOf('/') + 1);
				fragment.fileName = name;
				try {
					name = URLEncoder.encode(name, "utf-8").replace("+", "%20");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				fragment.currentUrl = fragment.currentUrl.substring(0, fragment.currentUrl.lastIndexOf("/") + 1)
						+ name;

				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					fragment.saveDir = new File(PublicBean.url + "/MusicLSDD/");

					DownloadLauncher download = new DownloadLauncher(fragment.handler, fragment.context);
					download.start(fragment.currentUrl, fragment.saveDir);

					// This break skips the toast below, so the toast acts as the branch for
					// unmounted storage.
					break;
				}
				Toast.makeText(fragment.context, R.string.sdcarderror, Toast.LENGTH_LONG).show();

				break;
			case 2:
				fragment.playService.start();
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}


				break;
			case 3:

				// With a non-null adapter the list is refreshed twice: here after state is reset
				// to 0, and again in case 8.
				if (fragment.adapter != null) {
					fragment.adapter.state = 0;
					fragment.adapter.notifyDataSetChanged();
				}
				// 没有break，继续执行case 8
			case 8:

				if (fragment.adapter != null) {

					fragment.adapter.notifyDataSetChanged();
				}

				break;
			case 9:

				// Playback is stopped and playingPosition set to -1 before the reload, so no row
				// stays marked as playing.
				if(fragment.playService.isPlaying()) {
					fragment.playService.stop();
				}

				fragment.adapter.playingPosition = -1;
				FirstPageDbUtil fb = new FirstPageDbUtil(fragment.
						getActivity());
				fragment.dbList = fb.select(fragment.getActivity());

				// dataList is refilled in place so the adapter and the play service keep the same
				// list; message 0 then refreshes the view.
				fragment.dataList.clear();
				fragment.dataList.addAll(fragment.dbList);

				fragment.handler.sendEmptyMessage(0);

				break;

			case 10:

				// The scroll step is queued as a Runnable on this handler, so it runs after the
				// messages already waiting.
				post(new WodeScrollTask(this));

				break;

			case 11:
				Intent intent = new Intent();
				intent.setClass(fragment.context, ContactsFragmnet.class);
				intent.putExtra("path", fragment.saveDir + "/" + fragment.fileName);
				fragment.context.startActivity(intent);

				break;

		}

		super.handleMessage(msg);
	}
}
