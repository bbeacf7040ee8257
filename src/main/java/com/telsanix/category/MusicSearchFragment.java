/*
 * Shows a search screen whose one container holds either a grid of hot search terms or a list of
 * song results. onResume() calls refresh(), which rebuilds both layouts and starts FetchTask for
 * the terms. The search button or a tapped term starts a QueryThread, whose JSON comes back as
 * handler message 9 and becomes resultList and listAdapter. Picking a song plays it through the
 * shared play service and downloads it. The helper classes read and write this fragment's
 * package-private fields directly, so those fields are the state shared by the threads, the
 * handler and the adapters.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telsanix.download2.DownloadLauncher;
import com.telsanix.download2.ServerUrls;
import com.telsanix.dialog.LoadingManager;
import com.telsanix.model.MusicItem;
import com.telsanix.main.MainActivity;
import com.telsanix.main.MyApplication;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.ListPositionListener;
import com.telsanix.playlist.SongListAdapter;
import com.telsanix.utils.PublicBean;
import com.telsanix.utils.Utils;
import com.telsanix.view.CustomListView;
import com.pellezo.service.MusicPlayService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicSearchFragment extends Fragment implements OnClickListener,
		OnItemClickListener, ListPositionListener {
	private View rootView;
	private LinearLayout container;
	View listLayout;
	private View gridLayout;
	CustomListView listView;
	GridView gridView;
	public MusicPlayService musicService;
	File saveDir;
	/**
	 * downloadUrl and fileName are set when a song is picked, and saveDir/fileName then names the
	 * saved file for SearchHandler; jsonResult is written by QueryThread off the UI thread and
	 * read by message 9.
	 */
	String fileName, jsonResult, downloadUrl;

	private EditText searchInput;
	private Button searchButton;

	SongListAdapter listAdapter;
	/**
	 * Maps a counter to each query; key 0 is seeded with an empty string, so the first repeat
	 * check, which reads key mHistoryCount-1, finds an entry.
	 */
	private Map mInputHistory; // 输入历史
	private int mHistoryCount = 1; // 最新输入历史

	// ListView相关
	private static int mPageCount = 1; // 默认为1页；
	public static boolean autoScrolling = false;
	public static int selectedFlag = 0;

	/**
	 * Hot terms shown in the grid, held as strings; FetchTask replaces the list and
	 * ResultGridAdapter reads it.
	 */
	List items;
	ResultGridAdapter gridAdapter;
	/**
	 * MusicItem results; message 9 swaps in the parsed list, and the play service gets it as its
	 * playlist.
	 */
	ArrayList resultList;
	Context appContext;
	int page = 1;

	/**
	 * SearchHandler relies on Handler's no-argument constructor, so its messages run on the Looper
	 * of the thread that creates this fragment.
	 */
	Handler handler = new SearchHandler(this);

	/**
	 * Inflates fresh grid and list layouts on every call, so each refresh() drops the old views
	 * and the adapters bound to them.
	 */
	private void initViews() {
		container = (LinearLayout) rootView.findViewById(R.id.fragment_sou_ling11);
		gridLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.soulinggridview, null);
		listLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.fenlei_list, null);

		musicService = ((MyApplication) getActivity().getApplication())
				.getPlayService();
		listView = (CustomListView) listLayout
				.findViewById(R.id.fenlei_listview);
		LinearLayout.LayoutParams paramsList = (LinearLayout.LayoutParams) listView
				.getLayoutParams();
		// The list fills the screen below the header: a 1280-pixel display with a 200-pixel
		// headerHeight gives 1080.
		int heightList = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight()
				- MainActivity.headerHeight;
		paramsList.height = heightList;
		listView.setLayoutParams(paramsList);
	}

	private void loadGrid() {
		gridView = (GridView) gridLayout.findViewById(R.id.gridview11);
		// The adapter reads items live, so it shows the empty list until FetchTask replaces it.
		gridAdapter = new ResultGridAdapter(this);
		// Hot terms are fetched only with a connection; otherwise the grid keeps the empty list
		// set in onResume().
		if(Utils.isNetworkAvailable(getActivity())) {
		new FetchTask(this).execute(ServerUrls.searchHotUrl);}
		else {Utils.HttpTest(getActivity());}
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(this);// 设置GridView子项点击监听
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		appContext = this.getActivity();
		rootView = inflater.inflate(R.layout.fragment_sou_ling, container,
				false);
		mInputHistory = new HashMap();
		mInputHistory.put(0, ""); // 存入第一次输入

		searchInput = (EditText) rootView.findViewById(R.id.fragment_xian_shi);
		searchButton = (Button) rootView.findViewById(R.id.fragment_button);
		searchButton.setOnClickListener(this);
		return rootView;
	}

	/**
	 * Registered on the activity in onAttach; onDestroy() unregisters it through appContext, which
	 * is that same activity.
	 */
	private BroadcastReceiver receiver = new FilterReceiver(this);
	@Override
	public void onPositionSelected(int position) {
		// The row comes from listAdapter.clickedPosition, not from the position argument; that
		// index sets the service position, the whole result list becomes the playlist, and
		// playback reports to handler.
		downloadUrl = ((MusicItem) resultList.get(listAdapter.clickedPosition))
				.getUrl();  // clickedPosition是listAdapter变量
		musicService.setCurrentPosition(listAdapter.clickedPosition);
		musicService.setPlayList(resultList);
		musicService.play(((MusicItem) resultList.get(listAdapter.clickedPosition))
				.getUrl(), handler);
		// %23 is turned back into # before the name is cut off, so encoding yields a single %23
		// again: ".../a b%23c.mp3" becomes ".../a%20b%23c.mp3". fileName keeps the decoded name for
		// the local path.
		downloadUrl = downloadUrl.replaceAll("%23", "#");
		fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
		String encodedFileName = fileName;
		// URLEncoder writes spaces as "+", which are turned into %20; if encoding throws, the raw
		// name is kept.
		try {encodedFileName = URLEncoder.encode(fileName, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {e.printStackTrace();}
		downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1)
				+ encodedFileName;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The file is saved under PublicBean.url plus /MusicLSDD/ only when external storage
			// is mounted; otherwise a toast is the only result.
			saveDir = new File(PublicBean.url + "/MusicLSDD/");
			new DownloadLauncher(handler, this.appContext).start(
					downloadUrl, saveDir);
		} else {
			Toast.makeText(this.appContext, R.string.sdcarderror, Toast.LENGTH_LONG).show();
		}
		// 控制点击事件作用的图标转动，
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged(); // 使图标转动
		}
	}

	@Override
	public void onAttach(Activity activity) {
		registerReceiver(activity);
		super.onAttach(activity);
	}

	// 注册Receiver
	public void registerReceiver(Activity activity) {
		IntentFilter filter = new IntentFilter();
		// The same action string that FilterReceiver checks for.
		filter.addAction("fenlei.fragmnet.adapter");
		activity.registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("", "tt--->>");
		refresh();
	}

	/**
	 * Shows the hot-term grid afresh; MainActivity calls it when the search tab is shown again.
	 */
	public void refresh() {
		// Clearing listAdapter makes the next message 9 build a new SongListAdapter for the new
		// list and listView.
		listAdapter = null;
		resultList = new ArrayList();
		items = new ArrayList();
		initViews(); // 加载listView and gridView
		loadGrid(); // 获取热点搜索结果
		// Either way the container ends up holding only the grid; the else branch first removes a
		// list or grid left from before.
		if (container.getChildCount() == 0) {
			container.addView(gridLayout);
			listView.setCanRefresh(false);
		} else {
			container.removeAllViews();
			container.addView(gridLayout);
			listView.setCanRefresh(false);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The box is emptied when the screen is left, so coming back starts from a blank query.
		searchInput.setText("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			appContext.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		// A blank box, or the same trimmed text as the last sent query, starts no search: after
		// searching "rain" the count is 2 and key 1 holds "rain", so pressing again only stops
		// playback.
		if (mInputHistory.get((mHistoryCount-1)).equals(searchInput.getText()
				.toString().trim())
				|| searchInput.getText().toString().trim().equals("")) {
			if (listAdapter != null) {
				// An index that no row can have, so no row shows the playing icon.
				listAdapter.playingPosition = 999999999; // 设置播放位置，使图标停止播放
				musicService.stop();
				listAdapter.notifyDataSetChanged();
			}
		} else {
			// The query is stored at the current counter before the id check; the counter advances
			// only for a search the button sends, so an offline query can be tried again.
			mInputHistory.put(mHistoryCount, searchInput.getText().toString()
					.trim());
			switch (v.getId()) {
			case R.id.fragment_button:
				// 搜索按钮监听
				container.removeAllViews();
				Log.i("", "uu-------------bianxie-->>");
				container.addView(listLayout);
				// Old results are emptied and playback is stopped before the new query starts.
				resultList.clear();
				musicService.stop();
				if(Utils.isNetworkAvailable(getActivity())) {
				new QueryThread(this,searchInput.getText().toString().trim()).start();
				mHistoryCount++;}
				else {Utils.HttpTest(getActivity());}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tapped term is checked against the last sent query as in onClick, and a repeat only
		// stops playback.
		if (mInputHistory.get((mHistoryCount-1)).equals(items.get(position))) {
			if (listAdapter != null) {
				listAdapter.playingPosition = 999999999; // 设置播放位置，使图标停止播放
				musicService.stop();
				listAdapter.notifyDataSetChanged();
			}
		} else {
			selectedFlag = 1;
			resultList.clear();// 初始化List
			searchInput.setText((CharSequence) items.get(position));// 将搜索框设定为点击内容
			// As in onClick, the term is stored before the network check, but the counter advances
			// only when the query is sent.
			mInputHistory.put(mHistoryCount, (String) items.get(position));// 将点击内容存入搜索历史
			container.removeAllViews();
			container.addView(listLayout);
			if(Utils.isNetworkAvailable(getActivity())) {
				// The loading dialog shown here is closed by handler message 9; button searches
				// show none.
				LoadingManager.getInstance().show(getActivity(), null);
			Log.i("", "uu-----------------name.get(arg2)--->"+ items.get(position));
			mHistoryCount++;
			new QueryThread(this, (String) items.get(position)).start();}
			else {Utils.HttpTest(getActivity());}
		}
	}
}
