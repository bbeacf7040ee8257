/*
 * Detects when scrolling ends at the bottom of the list and asks the listener once for more rows.
 */
package com.telsanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A song list that asks its LoadStateListener for more rows once a scroll stops at its last row,
 * and asks again only after onLoadComplete.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	private LoadStateListener loadListener;
	private boolean loading = false;
	private boolean canRefresh = true;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(LoadStateListener listener) {
		loadListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void onLoadComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// All of these must hold: scrolling has stopped, rows exist, the last row is on screen, no
		// load is running and a listener is set; with 20 rows, the last visible position must be
		// 19.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1 && !loading
				&& loadListener != null) {
			// Set before the callback so that nothing triggers again while the load runs; it stays
			// true until onLoadComplete.
			loading = true;
			loadListener.onStateChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
