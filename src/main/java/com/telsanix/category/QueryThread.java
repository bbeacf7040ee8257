package com.telsanix.category;

import com.telsanix.download2.HttpUtil;
import com.telsanix.download2.ServerUrls;

/**
 * Runs the search request off the UI thread; results pass through fragment.jsonResult and handler
 * message 9.
 */
class QueryThread extends Thread {
	final MusicSearchFragment fragment;
	String query;

	public QueryThread(MusicSearchFragment fragment, String query) {
		super();
		this.fragment = fragment;
		this.query = query;
	}

	@Override
	public void run() {
		fragment.jsonResult = HttpUtil.query(ServerUrls.searchUrl, query);
		// A null or empty response finds no songs, but message 9 still ends the loading state.
		if (fragment.jsonResult == null)
			fragment.jsonResult = "";
		fragment.handler.sendEmptyMessage(9);
		super.run();
	}
}
