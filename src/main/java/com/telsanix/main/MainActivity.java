/*
 * Hosts five bottom tabs (home, category, favorites, search, more) in one container, switching
 * fragments by hiding the current one and adding or showing the next. onCreate inflates the
 * layout, and initViews finds the views, holds a screen wake lock and opens home. After that,
 * clicks on the tabs, the title back arrow and the menu drive the show methods. Static fields such
 * as currentTab, pendingTab, savedMode, the title views and appContext are shared with
 * MainHandler. Category has a list mode and a detail mode in CategoryFragment.listMode; the back
 * key and the back arrow both return from detail mode to the list.
 */
package com.telsanix.main;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g;
import com.baidu.mobads.AdView;
import com.telsanix.broadcast.BroadcastHelper;
import com.telsanix.category.CategoryFragment;
import com.telsanix.category.MoreFragment;
import com.telsanix.category.MusicSearchFragment;
import com.telsanix.category.TabsFragment;
import com.telsanix.category.WodeFragment;
import com.telsanix.musiclot.R;
import com.telsanix.utils.MyPopupWindowUtil;
import com.telsanix.utils.Utils;
import com.telsanix.utils.Views;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Read by MainHandler, which compares it with TabsFragment.pageIndex to decide whether to send
	 * a fragment broadcast.
	 */
	public static int savedMode = 0;
	/**
	 * Index of the visible tab: 0 home, 1 category, 2 favorites, 3 search; showMore leaves it
	 * unchanged.
	 */
	public static int currentTab = 0;
	/**
	 * MainHandler sends a section broadcast for this tab whenever it differs from currentTab.
	 */
	public static int pendingTab = 0;

	/** UI消息处理器，用于更新标题和控件的可见性 */
	public static Handler uiHandler = new MainHandler();

	private int selectedTab = 0;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	private CategoryFragment categoryFragment;
	private WodeFragment favoriteFragment;
	private MusicSearchFragment searchFragment;
	private MoreFragment moreFragment;
	TabsFragment homeFragment;
	private Fragment currentFragment;
	static TextView titleText;
	private RelativeLayout tabFirst;
	private RelativeLayout tabCategory;
	private RelativeLayout tabFavorite;
	private RelativeLayout tabSearch;
	private RelativeLayout tabMore;
	private TextView firstTabText;
	private TextView categoryTabText;
	private TextView favoriteTabText;
	private TextView searchTabText;
	private TextView moreTabText;
	private TextView firstIcon;
	private TextView categoryIcon;
	private TextView favoriteIcon;
	private TextView searchIcon;
	private TextView moreIcon;
	/**
	 * Sum of the title bar and bottom bar heights, measured once in initViews and exposed
	 * statically.
	 */
	public static int headerHeight;
	private LinearLayout titleBar;
	private LinearLayout bottomBar;
	private TextView menuButton;
	static TextView titleBackView;
	static Context appContext;
	private int titleBarHeight;
	private int bottomBarHeight;
	private View popupView;
	private RelativeLayout rateItem;
	private RelativeLayout clearCacheItem;
	private RelativeLayout cancelItem;
	/**
	 * Counts visits to the search tab; only whether it is above zero decides if searchFragment
	 * refreshes.
	 */
	private int searchSwitchCount;
	private AdView adView;

	/**
	 * currentFragment starts as a TabsFragment that is a different instance from homeFragment, so
	 * the first showHome always runs a transaction.
	 */
	public MainActivity() {
		categoryFragment = new CategoryFragment();
		favoriteFragment = new WodeFragment();
		searchFragment = new MusicSearchFragment();
		moreFragment = new MoreFragment();
		currentFragment = new TabsFragment();
		searchSwitchCount = 0;
	}

	private void initViews() {
		com.baidu.mobads.c.a(this);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen and keyboard lit while held.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
		// 多次acquire只需一次release即可释放
		wakeLock.setReferenceCounted(false);
		// Held from the first layout onward. onPause releases it and onResume takes it again.
		// Because it is not reference counted, the extra acquire from onResume right after this
		// one still needs only one release.
		wakeLock.acquire();
		titleBar = (LinearLayout) findViewById(R.id.main_title_lin);
		tabFirst = (RelativeLayout) findViewById(R.id.firstpage_relative);
		tabCategory = (RelativeLayout) findViewById(R.id.fenlei_relative);
		tabFavorite = (RelativeLayout) findViewById(R.id.wode_relative);
		tabSearch = (RelativeLayout) findViewById(R.id.souling_relative);
		tabMore = (RelativeLayout) findViewById(R.id.more_relative);

		titleText = (TextView) findViewById(R.id.main_title);
		titleBackView = (TextView) findViewById(R.id.title_bak);
		bottomBar = (LinearLayout) findViewById(R.id.main_bottom);

		firstTabText = (TextView) findViewById(R.id.firstpage);
		categoryTabText = (TextView) findViewById(R.id.fenlei);
		favoriteTabText = (TextView) findViewById(R.id.wode);
		searchTabText = (TextView) findViewById(R.id.souling);
		moreTabText = (TextView) findViewById(R.id.more);

		firstIcon = (TextView) findViewById(R.id.shou_ye);
		categoryIcon = (TextView) findViewById(R.id.fen_lei_de);
		favoriteIcon = (TextView) findViewById(R.id.wo_de_de);
		searchIcon = (TextView) findViewById(R.id.sou_ge_de);
		moreIcon = (TextView) findViewById(R.id.geng_duo_de);

		menuButton = (TextView) findViewById(R.id.menu);
		adView = (AdView) findViewById(R.id.adView);
		titleBarHeight = Views.getHeight(titleBar);
		bottomBarHeight = Views.getHeight(bottomBar);
		headerHeight = titleBarHeight + bottomBarHeight;
		// showHome uses menuButton, adView, the title views and the tab views, so it must stay
		// after all the lookups above.
		showHome();
		bindTabListeners();
	}

	private void bindTabListeners() {
		tabFirst.setOnClickListener(this);
		tabCategory.setOnClickListener(this);
		tabFavorite.setOnClickListener(this);
		tabSearch.setOnClickListener(this);
		tabMore.setOnClickListener(this);
		titleBackView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	}

	// 显示首页
	private synchronized void showHome() {
		menuButton.setVisibility(View.GONE);
		currentTab = 0;
		// The first visit creates the home fragment; later visits show the same instance, so its
		// state is kept.
		if (homeFragment == null)
			homeFragment = new TabsFragment();
		switchFragment(currentFragment, homeFragment);
		adView.setVisibility(View.VISIBLE);
		titleText.setText("首页");
		firstTabText.setSelected(true);
		categoryTabText.setSelected(false);
		favoriteTabText.setSelected(false);
		searchTabText.setSelected(false);
		moreTabText.setSelected(false);
		firstIcon.setSelected(true);
		categoryIcon.setSelected(false);
		favoriteIcon.setSelected(false);
		searchIcon.setSelected(false);
		moreIcon.setSelected(false);
		titleBackView.setVisibility(View.GONE);
	}

	// 显示分类界面
	private synchronized void showCategory() {
		menuButton.setVisibility(View.GONE);
		currentTab = 1;
		adView.setVisibility(View.VISIBLE);
		// When listMode is 0, a new CategoryFragment is created, so going back to list mode starts
		// fresh.
		if (categoryFragment == null || CategoryFragment.listMode == 0)
			categoryFragment = new CategoryFragment();
		switchFragment(currentFragment, categoryFragment);
		titleText.setText("分类");
		firstTabText.setSelected(false);
		categoryTabText.setSelected(true);
		favoriteTabText.setSelected(false);
		searchTabText.setSelected(false);
		moreTabText.setSelected(false);
		firstIcon.setSelected(false);
		categoryIcon.setSelected(true);
		favoriteIcon.setSelected(false);
		searchIcon.setSelected(false);
		moreIcon.setSelected(false);
		// The back arrow is shown only in detail mode (listMode 1); in list mode it is left as it
		// was, and the back-arrow handler hides it before calling here.
		if (CategoryFragment.listMode == 1) {
			titleBackView.setVisibility(View.VISIBLE);
		}
	}

	// 显示收藏界面
	private synchronized void showFavorites() {
		// Only this tab makes the menu button visible, which opens the popup.
		menuButton.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
		currentTab = 2;
		if (favoriteFragment == null)
			favoriteFragment = new WodeFragment();
		switchFragment(currentFragment, favoriteFragment);
		titleText.setText("我的收藏");
		firstTabText.setSelected(false);
		categoryTabText.setSelected(false);
		favoriteTabText.setSelected(true);
		searchTabText.setSelected(false);
		moreTabText.setSelected(false);
		firstIcon.setSelected(false);
		categoryIcon.setSelected(false);
		favoriteIcon.setSelected(true);
		searchIcon.setSelected(false);
		moreIcon.setSelected(false);
		titleBackView.setVisibility(View.GONE);
	}

	// 显示搜索界面
	private synchronized void showSearch() {
		menuButton.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		currentTab = 3;
		if (searchFragment == null)
			searchFragment = new MusicSearchFragment();
		// Trace: on the first visit the count is 0, so there is no refresh and it becomes 1. On
		// the second visit it is 1, so the fragment refreshes and the count becomes 3; each later
		// visit also refreshes.
		if (searchSwitchCount > 0) {
			searchFragment.refresh();
			++searchSwitchCount;
		}
		++searchSwitchCount;
		switchFragment(currentFragment, searchFragment);
		titleText.setText("铃声搜索");
		firstTabText.setSelected(false);
		categoryTabText.setSelected(false);
		favoriteTabText.setSelected(false);
		searchTabText.setSelected(true);
		moreTabText.setSelected(false);
		firstIcon.setSelected(false);
		categoryIcon.setSelected(false);
		favoriteIcon.setSelected(false);
		searchIcon.setSelected(true);
		moreIcon.setSelected(false);
		titleBackView.setVisibility(View.GONE);
	}

	// 显示更多界面
	private synchronized void showMore() {
		// Sets neither currentTab nor the menu button, so both keep the values the previous tab
		// left.
		adView.setVisibility(View.VISIBLE);
		if (moreFragment == null)
			moreFragment = new MoreFragment();
		switchFragment(currentFragment, moreFragment);
		titleText.setText("更多");
		firstTabText.setSelected(false);
		categoryTabText.setSelected(false);
		favoriteTabText.setSelected(false);
		searchTabText.setSelected(false);
		moreTabText.setSelected(true);
		firstIcon.setSelected(false);
		categoryIcon.setSelected(false);
		favoriteIcon.setSelected(false);
		searchIcon.setSelected(false);
		moreIcon.setSelected(true);
		titleBackView.setVisibility(View.GONE);
	}

	// 切换选项卡
	public void switchFragment(Fragment from, Fragment to) {
		// Selecting the tab that is already shown does nothing, so repeated taps start no
		// transaction.
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment is added to main_viewpage only on its first display; afterwards hide and
			// show keep its view and state instead of recreating it.
			if (!to.isAdded())
				transaction.hide(from).add(R.id.main_viewpage, to).commit();
			else
				transaction.hide(from).show(to).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// 点击底部图标
		switch (v.getId()) {
		case R.id.firstpage_relative:
			showHome();
			break;
		case R.id.fenlei_relative:
			showCategory();
			break;
		case R.id.wode_relative:
			showFavorites();
			break;
		case R.id.souling_relative:
			showSearch();
			break;
		case R.id.more_relative:
			showMore();
			break;
		case R.id.title_bak:

			// listMode is reset to 0 before showCategory, so that call builds a new
			// CategoryFragment and leaves detail mode.
			if (categoryFragment != null && categoryFragment.musicService != null) {
				// Stops playback started in detail mode before the list is rebuilt.
				categoryFragment.musicService.stop();
			}
			BroadcastHelper.sendSectionBroadcast(1, appContext);
			CategoryFragment.listMode = 0;
			titleBackView.setVisibility(View.GONE);
			showCategory();
			break;
		case R.id.menu:
			// 加载弹出菜单布局
			popupView = LayoutInflater.from(this).inflate(R.layout.popupview,
					null);
			rateItem = (RelativeLayout) popupView
					.findViewById(R.id.popupview_liner1);
			clearCacheItem = (RelativeLayout) popupView
					.findViewById(R.id.popupview_liner2);
			cancelItem = (RelativeLayout) popupView
					.findViewById(R.id.popupview_liner3);

			// The popup is sized to a third of the screen width and height; its view is inflated
			// fresh on each menu click.
			PopupWindow mPopupWindow = MyPopupWindowUtil.getMyPopupWindow(this,
					popupView, Utils.currentPhoneWidth(this) / 3,
					Utils.currentPhoneHeight(this) / 3);

			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				// 将弹出窗口对象显示在指定的View组件旁边
				mPopupWindow.showAsDropDown(v);
			}
			// 设置弹窗控件监听器
			PopupClickListener popupClickListener = new PopupClickListener(this,
					mPopupWindow);
			// 添加弹窗中控件的监听器
			rateItem.setOnClickListener(popupClickListener);
			// All three rows share one listener, which receives the popup so it can dismiss it
			// after handling a tap.
			clearCacheItem.setOnClickListener(popupClickListener);
			cancelItem.setOnClickListener(popupClickListener);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		initViews();
		// appContext is first set here, after initViews; MainHandler and PopupClickListener read
		// it later, when messages and clicks arrive.
		appContext = getApplicationContext();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cn.sharesdk.framework.h.b(appContext);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
		// Volume keys step STREAM_MUSIC one level from its current value and show the system
		// volume bar.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			--volume;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			++volume;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
			break;
		}
		// 处理back键事件
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back in category detail mode (listMode 1 on tab 1) returns to the category list the
			// same way the back arrow does; any other back press asks whether to exit.
			if (CategoryFragment.listMode == 1 && currentTab == 1) {
				if (categoryFragment != null
						&& categoryFragment.musicService != null) {
					categoryFragment.musicService.stop();
				}
				BroadcastHelper.sendSectionBroadcast(1, appContext);
				CategoryFragment.listMode = 0;
				titleBackView.setVisibility(View.GONE);
				showCategory();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("是否退出？")
						.setPositiveButton("是", new ExitDialogListener(this))
						.setNegativeButton("否", null).show();
			}
		}
		// Returning true marks every key as handled, so the system never runs its own back or
		// volume handling for this activity.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		g.a(this);
		// Pairs with the acquire in onResume, so the screen may turn off while the activity is not
		// in the foreground.
		wakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		g.b(this);
		wakeLock.acquire();
	}

}
