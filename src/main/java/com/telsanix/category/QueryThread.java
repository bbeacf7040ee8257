package com.telsanix.category;

import com.telsanix.download2.HttpUtil;
import com.telsanix.download2.ServerUrls;

/**
 * Runs the search request off the UI thread; results pass through outer.jsonResult and handler
 * message 9.
 */
class QueryThread extends java.lang.Thread {
	final MusicSearchFragment outer;
	String query;

	public QueryThread(MusicSearchFragment this$0, String query) {
		super();
		outer = this$0;
		this.query = query;
	}

	@Override
	public void run() {
		outer.jsonResult = HttpUtil.query(ServerUrls.searchUrl, query);
		// A null or empty response finds no songs, but message 9 still ends the loading state.
		if (outer.jsonResult == null)
			outer.jsonResult = "";
		outer.handler.sendEmptyMessage(9);
		super.run();
	}
}
