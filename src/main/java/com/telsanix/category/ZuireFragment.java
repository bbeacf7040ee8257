/*
 * Shows a paged list of songs fetched from baseUrl, plays the row the MusicListAdapter reports and
 * downloads its file. initView requests the first page through ZuireLoadThread, and each
 * onStateChanged from the list's load listener moves page forward and requests the next page. Work
 * that has to come back to the main thread goes through ZuireHandler, and the same handler is
 * given to playback and DownloadLauncher. A broadcast receiver for "cailing.fragmnet.adapter" is
 * registered in onAttach and unregistered in onDestroy through context.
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
import com.telsanix.playlist.MusicListAdapter;
import com.telsanix.playlist.RecordPositionCallback;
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

public class ZuireFragment extends Fragment implements RecordPositionCallback, LoadStateListener,RefreshListener{

	CustomListView listView;
	MusicListAdapter adapter ;
	MusicPlayService playService;

	/**
	 * Starts at 1 and, in this class, only goes up; each ZuireLoadThread gets it as text.
	 */
	int page = 1;
	String currentUrl;
	private View rootView;

	File saveDir;
	String fileName;
	Context context;
	ArrayList dataList;
	String jsonData;

	//是否滚动
	public static boolean scrollPending = false;

	//是否刷新
	public static boolean refreshPending = false;

	// 下载源的url
	String baseUrl ;

	public static int startPage = 1;

	// A page that the system restores is made through this one; baseUrl then comes from the
	// arguments.
	public ZuireFragment() {
	}

	/**
	 * onCreateView reads baseUrl back from these arguments, so the Bundle is the copy that takes
	 * effect.
	 */
	public ZuireFragment(String baseUrl) {
		this.baseUrl = baseUrl;
		Bundle arguments = new Bundle();
		arguments.putString("baseUrl", baseUrl);
		setArguments(arguments);
	}

	/**
	 * Built as a field initializer, so it exists before initView starts a load thread that uses
	 * it.
	 */
	Handler handler  = new ZuireHandler(this ) ;

	/**
	 * Requires rootView to be inflated. Without a network there is no loading dialog and no
	 * request, only Utils.HttpTest; the load listener is set in both cases.
	 */
	private void initView() {
		playService = ((MyApplication) getActivity().getApplication()).getPlayService();
		listView = ((CustomListView) rootView.findViewById(R.id.zuire_listview));
		if (Utils.isNetworkAvailable(getActivity())) {
			LoadingManager.getInstance().show(getActivity(),null);
			new ZuireLoadThread(this ,String.valueOf(page)).start();
		} else {
			Utils.HttpTest(getActivity());
		}

		//滚动
		listView.setOnLoadListener(this);

	}

	@Override
	public void onStateChanged() {

		// Example: after the first page, page goes from 1 to 2 and "2" is requested.
		page ++ ;

		new ZuireLoadThread(this ,String.valueOf(page)).start();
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
		Log.i("zuire","zuireoncreate");
		rootView = inflater.inflate(R.layout.zuire_fragment,
				container, false);
		// Each new view starts with an empty list.
		dataList = new ArrayList<MusicItem>();
		context = getActivity();
		initView();

		//第一页，不能刷新
		listView.setCanRefresh(false);

		return rootView;
	}

	@Override
	public void onPositionSelected(int selectedPosition) {

		// The row index comes from adapter.selectedItem; the selectedPosition argument is not
		// read.
		currentUrl = ((MusicItem) dataList.get(adapter.selectedItem)).getUrl();

		playService.setCurrentPosition(adapter.selectedItem);
		playService.setPlayList(dataList);
		playService.play(((MusicItem) dataList.get(adapter.selectedItem)).getUrl(),handler);

		// Example: ".../a%23b c.mp3" keeps fileName "a#b c.mp3" and is requested as
		// ".../a%23b%20c.mp3".
		currentUrl = currentUrl.replaceAll("%23","#");

		String name = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
		fileName = name;
		try {
			name = URLEncoder.encode(name, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		currentUrl = currentUrl.substring(0, currentUrl.lastIndexOf("/") + 1)+ name ;

		Log.i("path2",currentUrl);
		// Unlike WodeFragment, the adapter is refreshed after the storage check, whichever branch
		// runs.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			saveDir = new File(PublicBean.url + "/MusicLSDD/");

			DownloadLauncher download = new DownloadLauncher(handler ,context);
			download.start(currentUrl, saveDir);

		} else {
			Toast.makeText(context, R.string.sdcarderror, Toast.LENGTH_LONG).show();
		}
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		Log.i("zuire","zuireonAttach");
		// Registered on the activity before super.onAttach. onDestroy() unregisters it through context,
		// which is set in onCreateView.
		registerReceiver(activity);
		super.onAttach(activity);
	}

	//广播过滤器，用于adapter
	public void registerReceiver(Activity context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cailing.fragmnet.adapter");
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

	/**
	 * Field initializers run during construction, so receiver already exists when onAttach
	 * registers it.
	 */
	private BroadcastReceiver receiver = new ZuireReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}

	}


}
