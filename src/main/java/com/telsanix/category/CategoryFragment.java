/*
 * Shows either a twelve-cell category grid or a paged song list, chosen by the static listMode. A
 * grid click switches to the list, sets categoryId and starts a CategoryLoadThread. That thread
 * stores the JSON in responseJson and sends message 9 to handler, and CategoryHandler then fills
 * items and creates or refreshes the SongListAdapter. Reaching the list's end calls
 * onStateChanged, which loads the next page. Choosing a song plays it through the MusicPlayService
 * and downloads it. That sets fileName and saveDir, which the handler's ringtone and contact
 * messages later read.
 */
package com.telsanix.category;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.telsanix.dialog.LoadingManager;
import com.telsanix.download2.DownloadLauncher;
import com.telsanix.download2.ServerUrls;
import com.telsanix.main.MainActivity;
import com.telsanix.main.MyApplication;
import com.telsanix.model.MusicItem;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.ListPositionListener;
import com.telsanix.playlist.SongListAdapter;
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
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Category fragment/page
 * 
 * 
 */

public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener,
		ListPositionListener, LoadStateListener, RefreshListener {

	/**
	 * Last path segment of the chosen song's URL after "%23" is turned back into "#", kept before
	 * URL encoding so it matches the saved file's name.
	 */
	String fileName;
	private View rootView;
	private int[] iconIds;
	private GridView gridView;
	private String[] categoryNames;
	private LinearLayout container;
	private View gridLayout, listLayout;
	/**
	 * Static so it survives view recreation; set to grid position plus one, so 1 to 12 for the
	 * twelve cells.
	 */
	private static int categoryId = 1; // classification id
	public static boolean scrolledToNext = false;
	/**
	 * Written by CategoryLoadThread off the main thread and read by CategoryHandler on message 9.
	 */
	String responseJson;
	File saveDir;
	private ImageView[] imgs = null;
	private ImageView currentImg = null;
	ViewPager viewPager = null;
	private AtomicInteger what = new AtomicInteger(0);
	private boolean isContinue = true;
	String url;
	/**
	 * Raw list of MusicItem rows, replaced by the handler with the parsed result of each load.
	 */
	ArrayList items;
	/**
	 * Page number sent to the server as "page"; starts at 1 and onStateChanged adds one per load.
	 */
	int page = 1;
	/**
	 * 0 shows the grid and 1 the list; static, so a recreated view reopens in list mode after a
	 * category was chosen.
	 */
	public static int listMode = 0;

	public MusicPlayService musicService;
	Context context;
	SongListAdapter adapter;
	CustomListView listView;

	/**
	 * Turns a message's what value into the viewPager page index.
	 */
	private final Handler uiHandler = new PageSwitchHandler(this);

	/**
	 * Shared with CategoryLoadThread, the adapter, DownloadLauncher and the play service, so every
	 * result lands on the main thread in CategoryHandler.
	 */
	Handler handler = new CategoryHandler(this);

	private BroadcastReceiver receiver = new AdapterRefreshReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for later use by toasts, downloads and unregistering the receiver in onDestroy().
		context = getActivity();
		items = new ArrayList();
		rootView = inflater.inflate(R.layout.fenlei, container, false);
		initViews();
		// In list mode the current page of the remembered category is fetched again, because items
		// was just reset to an empty list.
		if (listMode == 1) {
			this.container.addView(listLayout);
			if (Utils.isNetworkAvailable(getActivity())) {
				new CategoryLoadThread(this, "" + page, ServerUrls.indexUrl,
						"" + categoryId).start();
			} else {
				Utils.HttpTest(getActivity());
			}

		} else {
			this.container.addView(gridLayout);
			initCategoryGrid();
			// In grid mode the list view is built but not shown, and its pull-to-refresh is turned
			// off.
			listView.setCanRefresh(false);
		}
		return rootView;
	}

	private void initViews() {
		container = (LinearLayout) rootView.findViewById(R.id.newview);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		gridLayout = inflater.inflate(R.layout.fenlei_gridview, null);
		listLayout = inflater.inflate(R.layout.fenlei_list, null);

		musicService = ((MyApplication) getActivity().getApplication()).getPlayService();
		listView = (CustomListView) listLayout
				.findViewById(R.id.fenlei_listview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
				.getLayoutParams();
		int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// The list fills the screen below the header; for example a 1280-pixel screen with a
		// 200-pixel header gets 1080 pixels.
		params.height = height - MainActivity.headerHeight;
		listView.setLayoutParams(params);

		// Reaching the list's end calls onStateChanged, which fetches the next page.
		listView.setOnLoadListener(this);
	}

	private void initCategoryGrid() {
		// The icons and names are parallel arrays of twelve; cell i shows iconIds[i] with
		// categoryNames[i] and selects categoryId i + 1.
		iconIds = new int[] { R.drawable.liuxing, R.drawable.yingshi,
				R.drawable.game_ring, R.drawable.music, R.drawable.oumei,
				R.drawable.rihan, R.drawable.dj_ring, R.drawable.youmo,
				R.drawable.message_ring, R.drawable.other,
				R.drawable.cailing_home, R.drawable.yonghu, };

		categoryNames = new String[] { "流行音乐", "影视广告", "动漫游戏", "纯音乐乐器",
				"欧美热歌", "日韩风潮", "DJ舞曲", "幽默搞笑", "短信闹铃", "其他", "彩铃专区",
				"用户上传" };

		// 生成适配器的Item和动态数组对应的元素
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < iconIds.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", iconIds[i]);// 添加图像资源的ID
			map.put("itemText", categoryNames[i]);
			listItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(getActivity(), listItem,// 数据来源
				R.layout.gridview, // gridview的Item布局
				// 动态数组与ImageItem对应的子项
				new String[] { "itemImage", "itemText" },
				new int[] { R.id.itemImage, R.id.itemText }); // 数据绑定到此控件上

		// 添加并且显示
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(this);

	}

	@Override
	public void onPositionSelected(int position) {
		// The row comes from adapter.clickedPosition, not the position argument, so the adapter
		// must update it before calling this.
		url = ((MusicItem) items.get(adapter.clickedPosition)).getUrl();
		musicService.setCurrentPosition(adapter.clickedPosition);
		musicService.setPlayList(items);
		// Playback starts before the URL is rewritten, so it uses the URL exactly as stored in the
		// item.
		musicService.play(((MusicItem) items.get(adapter.clickedPosition)).getUrl(), handler);
		url = url.replaceAll("%23", "#");
		String path = url.substring(url.lastIndexOf('/') + 1);
		fileName = path;
		try {
			// For example "a%23b c.mp3" becomes "a#b c.mp3" and is encoded as "a%23b%20c.mp3";
			// URLEncoder writes a space as "+", which a URL path keeps as is, so it becomes "%20".
			path = URLEncoder.encode(path, "utf-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The prefix up to and including the last "/" is kept, and only the last segment is
		// swapped for its encoded form.
		url = url.substring(0, url.lastIndexOf("/") + 1) + path;
		String extStorageState = Environment.getExternalStorageState();
		// Without mounted external storage nothing is downloaded and a toast is shown, though
		// playback has already started.
		if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
			saveDir = new File(PublicBean.url + "/MusicLSDD/");
			new DownloadLauncher(handler, context).start(url, saveDir);
		} else {
			Toast.makeText(context, R.string.sdcarderror, Toast.LENGTH_LONG)
					.show();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStateChanged() {
		// Loads the next page for the same category; the handler's message 9 merges and shows the
		// result.
		page++;
		new CategoryLoadThread(this, "" + page, ServerUrls.indexUrl, ""
				+ categoryId).start();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onAttach(Activity activity) {

		// The receiver is registered on the activity here and unregistered through context in
		// onDestroy().
		registerAdapterReceiver(activity);
		super.onAttach(activity);
	}

	public void registerAdapterReceiver(Activity activity) {

		IntentFilter filter = new IntentFilter();
		// This action string must match the one AdapterRefreshReceiver compares against.
		filter.addAction("fenlei.fragmnet.adapter");// Define fragment update
													// filter
		activity.registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Set first so that a recreated view opens straight into the list.
		listMode = 1;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = position;
		// Message 1 carrying the grid position is sent to MainActivity's handler.
		MainActivity.uiHandler.sendMessage(msg);
		container.removeView(gridLayout);
		container.addView(listLayout);
		if (Utils.isNetworkAvailable(getActivity())) {
			// Position 0 selects categoryId 1, position 11 selects 12.
			categoryId = position + 1;// classification id
			// The loading dialog is dismissed by CategoryHandler when message 9 arrives.
			LoadingManager.getInstance().show(getActivity(), null);
			new CategoryLoadThread(this, "" + page, ServerUrls.indexUrl, ""
					+ categoryId).start();
		} else {
			Utils.HttpTest(getActivity());
		}

	}

}
