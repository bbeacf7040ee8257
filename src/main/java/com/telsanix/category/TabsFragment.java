/*
 * Shows four pages in a ViewPager (hot, new, chart, region) under four tab labels and a sliding
 * indicator line. Tapping a tab or swiping sets the static MainActivity.savedMode and moves the
 * pager. onPageSelected animates the indicator from lastOffset to the tab index times tabWidth.
 * onCreateView finds the views first, because measuring reads the indicator and pager setup needs
 * the ViewPager.
 */
package com.telsanix.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsanix.download2.ServerUrls;
import com.telsanix.main.MainActivity;
import com.telsanix.musiclot.R;
import com.telsanix.playlist.FragmentListPagerAdapter;
import com.telsanix.utils.Views;

import java.util.ArrayList;

/**
 * Tab fragment/page
 * 
 * 
 */
public class TabsFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private View rootView;
	private ViewPager viewPager;
	private TextView hotTab, newTab, ringChartTab, regionChartTab;
	private FragmentListPagerAdapter pagerAdapter;
	private int indicatorWidth;
	/**
	 * Space left on each side of the indicator inside one tab, which centres it.
	 */
	private int indicatorMargin = 0;
	private int tabWidth, tabStart;
	/**
	 * X translation where the last indicator animation ended, used as the next animation's start.
	 */
	private int lastOffset = 0;
	private ImageView tabIndicator;
	private Context context;
	final ArrayList fragments = new ArrayList();
	public static int pageIndex = 0;
	/**
	 * Mirrors MainActivity.savedMode after each selection or click.
	 */
	private int currentTab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every new view starts on the first tab, with pageIndex, savedMode and the indicator's
		// offset reset to 0.
		pageIndex = 0;
		MainActivity.savedMode = 0;
		lastOffset = 0;
		Log.i("page", "" + pageIndex);
		context = getActivity();
		rootView = inflater.inflate(R.layout.fisrtpage, container, false);
		findViews();
		// Must follow findViews, since it measures tabIndicator.
		measureIndicator();
		setupPager();
		bindTabClicks();

		// Reset the tab line

		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
		// A zero-distance animation with fill-after puts the indicator back at the first tab,
		// because lastOffset was just reset to 0.
		animation.setFillAfter(true);
		animation.setDuration(300);
		tabIndicator.startAnimation(animation);

		return rootView;
	}

	private void measureIndicator() {
		indicatorWidth = Views.getWidth(tabIndicator);
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);

		int screenW = dpMetrics.widthPixels;
		int tabcount = 4;
		// For a 1080-pixel screen and a 100-pixel indicator, each tab is 270 wide, the margin is
		// (270 - 100) / 2 = 85 and tabStart is 355.
		indicatorMargin = (screenW / tabcount - indicatorWidth) / 2;

		tabWidth = screenW / tabcount;
		tabStart = tabWidth + indicatorMargin;
	}

	private void findViews() {
		newTab = (TextView) rootView.findViewById(R.id.zuixin);
		hotTab = (TextView) rootView.findViewById(R.id.zuire);
		ringChartTab = (TextView) rootView.findViewById(R.id.cailingbang);
		regionChartTab = (TextView) rootView.findViewById(R.id.diqubang);
		tabIndicator = (ImageView) rootView.findViewById(R.id.textline);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
	}

	private void setupPager() {
		// A view made again for the same fragment starts a new list, so the pager keeps four pages.
		fragments.clear();
		ZuixinFragment hotTabFragment = new ZuixinFragment(ServerUrls.hotUrl);
		NewFragment newTabFragment = new NewFragment(ServerUrls.newUrl);
		ZuireFragment ringChartFragment = new ZuireFragment(ServerUrls.histUrl);
		// The page order is hot, new, chart, region; the indices in onPageSelected and onClick depend on
		// this order.
		RegionFragment regionChartFragment = new RegionFragment(ServerUrls.newUrl);

		fragments.add(hotTabFragment);
		fragments.add(newTabFragment);
		fragments.add(ringChartFragment);
		fragments.add(regionChartFragment);

		pagerAdapter = new FragmentListPagerAdapter(getFragmentManager(), fragments);
		// Keeping three pages on each side of the current one holds all four pages alive, so
		// switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// Registered last, so onPageSelected only tracks changes after the first page is set.
		viewPager.setOnPageChangeListener(this);
	}

	private void bindTabClicks() {
		hotTab.setOnClickListener(this);
		newTab.setOnClickListener(this);
		ringChartTab.setOnClickListener(this);
		regionChartTab.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	/**
	 * The indicator slides from lastOffset to index times tabWidth; with tabWidth 270, going from
	 * tab 0 to tab 2 animates 0 to 540 and stores 540. Fill-after keeps it there, since the
	 * animation does not move the view itself.
	 */
	@Override
	public void onPageSelected(int position) {
		Log.i("sss", "dd");
		Animation animation = null;
		switch (position) {
		case 0:
			animation = new TranslateAnimation(lastOffset, 0, 0, 0);
			animation.setFillAfter(true);
			MainActivity.savedMode = 0;
			tabIndicator.startAnimation(animation);
			lastOffset = 0;
			break;
		case 1:
			animation = new TranslateAnimation(lastOffset, tabWidth, 0, 0);
			animation.setFillAfter(true);
			MainActivity.savedMode = 1;
			tabIndicator.startAnimation(animation);
			lastOffset = tabWidth;
			break;
		case 2:
			animation = new TranslateAnimation(lastOffset, tabWidth * 2, 0, 0);
			animation.setFillAfter(true);
			MainActivity.savedMode = 2;
			tabIndicator.startAnimation(animation);
			lastOffset = tabWidth * 2;
			break;
		case 3:
			animation = new TranslateAnimation(lastOffset, tabWidth * 3, 0, 0);
			animation.setFillAfter(true);
			MainActivity.savedMode = 3;
			tabIndicator.startAnimation(animation);
			lastOffset = tabWidth * 3;
			break;
		}

		currentTab = MainActivity.savedMode;

		Log.i("viewpage", "" + position);
	}

	/**
	 * R.id.zuixin is the new tab and opens page 1, while R.id.zuire is the hot tab and opens page
	 * 0, matching findViews. A page change then runs onPageSelected, which moves the indicator.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.zuixin:
			MainActivity.savedMode = 1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.zuire:
			MainActivity.savedMode = 0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.cailingbang:
			MainActivity.savedMode = 2;
			viewPager.setCurrentItem(2);
			break;
		case R.id.diqubang:
			MainActivity.savedMode = 3;
			viewPager.setCurrentItem(3);
			break;

		}

		currentTab = MainActivity.savedMode;
	}

}
