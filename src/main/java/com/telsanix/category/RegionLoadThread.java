/*
 * Fetches one page of the list from the fragment's baseUrl on a background thread and passes the
 * reply to the main thread through message 9.
 */
package com.telsanix.category;

import com.telsanix.download2.HttpUtil;
import com.telsanix.utils.Utils;

class RegionLoadThread extends Thread {
	final RegionFragment fragment;

    String page ;

	public RegionLoadThread(RegionFragment fragment,String page) {
		this.fragment = fragment ;
        this.page = page ;
	};
	@Override
	public void run() {
		String params[] = { "page="+page};
		// The request runs here, keeping the network wait off the main thread; it fills the shared
		// jsonData that handler case 9 reads.
		fragment.jsonData = HttpUtil.request(fragment.baseUrl,
					Utils.setNoTokenParams(params));
		// A null or empty reply adds no rows, but case 9 still runs, so the loading dialog and the
		// list's loading state end.
		if (fragment.jsonData == null) {
			fragment.jsonData = "";
		}
		// Sent only after jsonData is set.
		fragment.handler.sendEmptyMessage(9);

		super.run();
	}
}
