/*
 * Shows songs read from a local database in a list, plays the row the list adapter reports and
 * starts downloading that song's file. loadLocalData fills dataList and sends message 0 to
 * WodeHandler, which builds the DeletableMusicAdapter; the adapter calls back into
 * onPositionChanged when a row is chosen. WodeHandler, WodeReceiver and WodeScrollTask read and
 * write this fragment's package-visible fields directly, so adapter, dataList, listView,
 * playService, currentUrl, fileName and saveDir are shared state. The receiver is registered on
 * the activity in onAttach and unregistered in onDestroy through context, which onCreateView sets.
 */
package com.telsanix.category;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.telsanix.download2.DownloadLauncher;
import com.telsanix.main.MyApplication;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.DeletableMusicAdapter;
import com.telsanix.playlist.OnPositionChangedListener;
import com.telsanix.utils.FirstPageDbUtil;
import com.telsanix.utils.PublicBean;
import com.pellezo.service.MusicPlayService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 我的fragmnet
 *
 */
public class WodeFragment extends Fragment implements
		OnPositionChangedListener {

	private View rootView;
	DeletableMusicAdapter adapter;

	ListView listView;
	MusicPlayService playService;

	/**
	 * After a download starts, currentUrl holds the re-encoded URL and fileName holds the last
	 * path segment before encoding; message 11 in WodeHandler joins saveDir and fileName into the
	 * path it passes on.
	 */
	String currentUrl, fileName;
	File saveDir;


	/**
	 * The adapter and the play service receive this same list object, so WodeHandler case 9 and
	 * WodeReceiver refill it in place with clear and addAll instead of replacing it.
	 */
	ArrayList dataList;

	//是否滚动
	public static boolean scrollPending = false;

	Context context;

	/**
	 * Built as a field initializer, so it exists before onCreateView runs and is bound to the
	 * looper of the thread that constructs the fragment.
	 */
	Handler handler = new WodeHandler(this);

	/**
	 * Holds the latest database read; its rows are copied into dataList rather than used by the
	 * adapter directly.
	 */
	ArrayList dbList;

	/**
	 * Must run after rootView is inflated because it looks up the list view; building the adapter
	 * is left to message 0 so that it happens in WodeHandler.
	 */
	private void loadLocalData() {
		playService = ((MyApplication) getActivity().getApplication())
				.getPlayService();

		listView = (ListView) rootView.findViewById(R.id.wode_listview);

		FirstPageDbUtil fb = new FirstPageDbUtil(
				getActivity());
		dataList = fb.select(
				getActivity());

		handler.sendEmptyMessage(0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wode, container,
				false);

		context = getActivity();

		//加载本地数据
		loadLocalData();

		return rootView;
	}


	@Override
	public void onPositionChanged(int selectedPosition) {

		// The row index is taken from adapter.clickedPosition; the selectedPosition argument is
		// not read.
		currentUrl = ((MusicItem) dataList.get(
				adapter.clickedPosition)).getUrl();

		playService.setCurrentPosition(adapter.clickedPosition);
		playService.setPlayList(dataList);
		playService.play(
				((MusicItem) dataList.get(
						adapter.clickedPosition)).getUrl(), handler);

		// Example: ".../a%23b c.mp3" gives fileName "a#b c.mp3" and downloads ".../a%23b%20c.mp3".
		// URLEncoder turns a space into '+', which a URL path reads as itself, so it becomes %20.
		currentUrl = currentUrl.replaceAll("%23","#");

		String name = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
		fileName = name;
		try {
			name = URLEncoder.encode(name, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		currentUrl = currentUrl.substring(0, currentUrl.lastIndexOf("/") + 1)
				+ name;

		// The adapter is refreshed right after playback starts so the list can show the new
		// playing row.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}

		// Without mounted storage only a toast is shown, but playback has already started above.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// Files are saved in the MusicLSDD folder under PublicBean.url; DownloadLauncher gets
			// the handler so it can send its messages back here.
			saveDir = new File(PublicBean.url + "/MusicLSDD/");

			DownloadLauncher download = new DownloadLauncher(handler, context);
			download.start(currentUrl, saveDir);

		} else {
			Toast.makeText(context, R.string.sdcarderror, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		// Registered with the activity before super.onAttach. It is unregistered in onDestroy() through
		// context.
		registerReceiver(activity);
		super.onAttach(activity);
	}

	public void registerReceiver(Activity context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("wode.fragmnet.adapter");
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//用于变化数据
	private BroadcastReceiver receiver = new WodeReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Unregisters from the same activity that onAttach registered with, since context was
			// set from getActivity() in onCreateView.
			context.unregisterReceiver(receiver);
		}

	}


}
