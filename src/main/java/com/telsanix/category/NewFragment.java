/*
 * Shows one list of songs fetched page by page from baseUrl, and plays and downloads the chosen
 * song. initView takes the shared MusicPlayService from the application and starts NewLoadThread
 * for page 1; the thread stores the reply in jsonData, and NewHandler's message 9 parses it into
 * dataList and builds the adapter on the first load. When the list asks for more rows,
 * onStateChanged fetches the next page. A picked row goes to the service with the whole list, and
 * its file is downloaded into saveDir, whose path the handler's ringtone and contact cases reuse.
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
import com.telsanix.playlist.NewListAdapter;
import com.telsanix.playlist.PositionCallback;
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

/**
 * Page 1 of the home tab: the newest songs, played through NewListAdapter.
 */
public class NewFragment extends Fragment implements
		PositionCallback, LoadStateListener,RefreshListener {

	CustomListView listView;
	MusicPlayService playService;

	/**
	 * Last page requested; handler case 9 reads it to place the list after a later page arrives.
	 */
	int page = 1;
	/**
	 * Set only in onPositionSelected while storage is mounted; handler cases 5, 6, 7 and 11 join
	 * it with fileName.
	 */
	File saveDir;

	private View rootView;
	NewListAdapter adapter ;
	private String currentUrl;

	String fileName;
	Context context;
	/**
	 * Written on the load thread and read by handler case 9 on the main thread.
	 */
	String jsonData;
	/**
	 * Replaced by the parser's result on every load.
	 */
	ArrayList dataList;

	/** Set by the auto-advance task; the adapter then clicks the next row, which clears it. */
	public static boolean autoClick = false;

	String baseUrl ;

	// A page that the system restores is made through this one; baseUrl then comes from the
	// arguments.
	public NewFragment() {
	}

	/**
	 * baseUrl also goes into the arguments, because onCreateView reads it from there.
	 */
	public NewFragment(String baseUrl) {
		this.baseUrl = baseUrl;
		Bundle arguments = new Bundle();
		arguments.putString("baseUrl", baseUrl);
		setArguments(arguments);
	}
	/**
	 * A Handler built with no looper argument binds to the looper of the thread that creates the
	 * fragment.
	 */
	Handler handler = new NewHandler(this);

	private void initView() {
		playService = ((MyApplication) getActivity().getApplication())
				.getPlayService();
		listView = (CustomListView) rootView
				.findViewById(R.id.zuire_listview);

		// Without a network no page is requested, so the list stays empty.
		if (Utils.isNetworkAvailable(getActivity())) {
			LoadingManager.getInstance().show(getActivity(),null);
			new NewLoadThread(this ,String.valueOf(page)).start();

		} else {
			Utils.HttpTest(getActivity());

		}

		// The list calls onStateChanged when it wants more rows.
		listView.setOnLoadListener(this);

	}

	@Override
	public void onStateChanged() {

		// Raised before the request: after page 1, the next call fetches page 2.
		page++;

		new NewLoadThread(this ,String.valueOf(page)).start();

	}
	@Override
	public void onRefresh() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Requires arguments holding baseUrl; the field set by the one-argument constructor is
		// overwritten from them.
		baseUrl = getArguments().getString("baseUrl");

		rootView = inflater.inflate(R.layout.zuire_fragment,
				container, false);
		dataList = new ArrayList<MusicItem>();
		context = getActivity();
		// initView looks up the list inside rootView, so it has to run after the inflate.
		initView();

		listView.setCanRefresh(false);

		return rootView;

	}

	@Override
	public void onPositionSelected(int selectedPosition) {

		// Every use below reads adapter.selectedPosition, not the parameter.
		currentUrl = ((MusicItem) dataList.get(adapter.selectedPosition)).getUrl();

		// Position and list reach the service before play(), so a later playNext() continues from
		// this row.
		playService.setCurrentPosition(adapter.selectedPosition);
		playService.setPlayList(dataList);
		playService.play(((MusicItem) dataList.get(adapter.selectedPosition)).getUrl(), handler);

		// Applies to the whole URL, but only the last segment is re-encoded below: "a%23b c.mp3"
		// becomes "a#b c.mp3", then "a%23b+c.mp3", then "a%23b%20c.mp3".
		currentUrl = currentUrl.replaceAll("%23", "#");

		String name = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
		// Keeps the unencoded name, such as "a#b c.mp3", for the local path the handler builds.
		fileName = name;
		try {
			// URLEncoder writes a space as +, which the replace turns into %20.
			name = URLEncoder.encode(name, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		currentUrl = currentUrl.substring(0, currentUrl.lastIndexOf("/") + 1)
				+ name;

		Log.i("path2", currentUrl);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			saveDir = new File(PublicBean.url + "/MusicLSDD/");

			DownloadLauncher download = new DownloadLauncher(
					handler, context);
			// The download reports to this page's handler.
			download.start(currentUrl, saveDir);

		} else {
			// The song still plays; saveDir keeps whatever value it had before.
			Toast.makeText(context, R.string.sdcarderror, Toast.LENGTH_LONG)
					.show();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Registered before super.onAttach; receiver is already set because field initializers run
		// at construction.
		registerReceiver(activity);
		super.onAttach(activity);
	}
	public void registerReceiver(Activity context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("zuixin.fragmnet.adapter");
		context.registerReceiver(receiver, intentFilter);

	}

	private BroadcastReceiver receiver = new NewReceiver(this);
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			// Unregisters through the activity saved in onCreateView.
			context.unregisterReceiver(receiver);
		}

	}

}
