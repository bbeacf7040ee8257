/*
 * Shows a paged list of songs fetched from baseUrl, plays the row the ZuixinListAdapter reports
 * and downloads its file. ZuixinLoadThread requests a page on its own thread, stores the reply in
 * jsonData and sends message 9. ZuixinHandler then parses the reply into dataList, creates the
 * adapter once and closes the loading dialog. initView loads page 1, and each onStateChanged from
 * the list asks for the next page. A receiver for "zuire.fragmnet.adapter" is registered in
 * onAttach and unregistered in onDestroy through context.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telsanix.dialog.LoadingManager;
import com.telsanix.download2.DownloadLauncher;
import com.telsanix.main.MyApplication;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.ZuixinListAdapter;
import com.telsanix.playlist.OnPlaybackPositionListener;
import com.telsanix.utils.PublicBean;
import com.telsanix.utils.Utils;
import com.telsanix.view.CustomListView;
import com.telsanix.view.LoadStateListener;
import com.telsanix.view.RefreshListener;
import com.pellezo.service.MusicPlayService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ZuixinFragment extends Fragment implements
		OnPlaybackPositionListener, LoadStateListener,RefreshListener {

	CustomListView listView;
	MusicPlayService playService;

	/**
	 * Starts at 1 and only goes up here; ZuixinHandler case 9 also reads it to decide whether to
	 * move the list's position.
	 */
	int page = 1;
	File saveDir;


	private View rootView;
	ZuixinListAdapter adapter ;
	private String currentUrl;

	String fileName;
	Context context;
	/**
	 * Written by ZuixinLoadThread on its own thread and read by ZuixinHandler case 9; a null reply
	 * is stored as an empty string.
	 */
	String jsonData;
	/**
	 * Replaced by the list ZuiReGetJson returns on each message 9; a row choice hands the current
	 * list to the play service.
	 */
	ArrayList dataList;

	//是否滚动
	public static boolean scrollPending = false;

	//是否刷新
	public static boolean refreshPending = false;

	//baseurl由外部传来
	String baseUrl ;

	public static int startPage = 1;

	// A page that the system restores is made through this one; baseUrl then comes from the
	// arguments.
	public ZuixinFragment() {
	}

	/**
	 * onCreateView reads baseUrl back from these arguments, so the Bundle is the copy that takes
	 * effect.
	 */
	public ZuixinFragment(String baseUrl) {
		this.baseUrl = baseUrl;
		Bundle arguments = new Bundle();
		arguments.putString("baseUrl", baseUrl);
		setArguments(arguments);
	}
	/**
	 * Built as a field initializer, so it exists before initView starts a ZuixinLoadThread that
	 * sends to it.
	 */
	Handler handler = new ZuixinHandler(this);

	/**
	 * Requires rootView to be inflated. Without a network no request starts and no loading dialog
	 * is shown; the load listener is set either way.
	 */
	private void initView() {
		playService = ((MyApplication) getActivity().getApplication())
				.getPlayService();
		listView = (CustomListView) rootView
				.findViewById(R.id.zuire_listview);


		if (Utils.isNetworkAvailable(getActivity())) {
			LoadingManager.getInstance().show(getActivity(),null);
			new ZuixinLoadThread(this ,String.valueOf(page)).start();

		} else {
			Utils.HttpTest(getActivity());

		}

		//滚动
		listView.setOnLoadListener(this);

	}

	@Override
	public void onStateChanged() {

		// Example: after page 1, page becomes 2 and the thread sends "page=2".
		page++;

		new ZuixinLoadThread(this ,String.valueOf(page)).start();

	}
	@Override
	public void onRefresh() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments rather than the field, so a fragment the system recreates still
		// gets its URL.
		baseUrl = getArguments().getString("baseUrl");

		rootView = inflater.inflate(R.layout.zuire_fragment,
				container, false);
		// Each new view starts with an empty list, which the first ZuiReGetJson call receives.
		dataList = new ArrayList<MusicItem>();
		context = getActivity();
		initView();

		//第一页，不能刷新
		listView.setCanRefresh(false);

		return rootView;

	}

	@Override
	public void onPlaybackPositionChanged(int selectedPosition) {

		// The row comes from the adapter's selectedPosition; the argument is not read. Playback uses
		// the stored URL and the download uses the re-encoded one.
		currentUrl = ((MusicItem) dataList.get(adapter.selectedPosition)).getUrl();

		playService.setCurrentPosition(adapter.selectedPosition);
		playService.setPlayList(dataList);
		playService.play(((MusicItem) dataList.get(adapter.selectedPosition)).getUrl(), handler);

		// Example: ".../a%23b c.mp3" keeps fileName "a#b c.mp3" and downloads ".../a%23b%20c.mp3".
		currentUrl = currentUrl.replaceAll("%23", "#");

		String name = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
		fileName = name;
		try {
			name = URLEncoder.encode(name, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		currentUrl = currentUrl.substring(0, currentUrl.lastIndexOf("/") + 1)
				+ name;

		Log.i("path2", currentUrl);
		// Without mounted storage only a toast is shown, but playback has already started above.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// Files are saved in the MusicLSDD folder under PublicBean.url; ZuixinHandler's cases
			// 5 to 7 and 11 later use this folder plus fileName.
			saveDir = new File(PublicBean.url + "/MusicLSDD/");

			DownloadLauncher download = new DownloadLauncher(
					handler, context);
			download.start(currentUrl, saveDir);

		} else {
			Toast.makeText(context, R.string.sdcarderror, Toast.LENGTH_LONG)
					.show();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onAttach(Activity activity) {
		// Registered on the activity before super.onAttach. It is unregistered in onDestroy() through
		// context, which is set in onCreateView.
		registerReceiver(activity);
		super.onAttach(activity);
	}
	/*
	 * 注册广播过滤器，用于adapter
	 */
	public void registerReceiver(Activity context) {
		IntentFilter intentFilter = new IntentFilter();
		// This action must match what ZuixinReceiver checks in onReceive, or the receiver's body
		// is skipped.
		intentFilter.addAction("zuire.fragmnet.adapter");
		context.registerReceiver(receiver, intentFilter);

	}

	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onPause() {
		super.onPause();
	}
	//用于变化数据
	private BroadcastReceiver receiver = new ZuixinReceiver(this);
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			// Unregisters from the activity that onAttach registered with, since context was set
			// from getActivity() in onCreateView.
			context.unregisterReceiver(receiver);
		}


	}


}
