package com.telsanix.category;

import com.telsanix.download2.HttpUtil;
import com.telsanix.utils.Utils;

class CategoryLoadThread extends Thread {

	final CategoryFragment fragment;

	String url, page, category;

	public CategoryLoadThread(CategoryFragment fragment, String page,
			String url, String category) {

		this.fragment = fragment;
		this.url = url;
		this.page = page;
		this.category = category;
	}

	/**
	 * Runs off the main thread. A null or empty response adds no rows, but message 9 still ends
	 * the loading state.
	 */
	public void run() {
		String[] params = { "hist=" + category, "page=" + page };
		fragment.responseJson = HttpUtil.request(url,
				Utils.setNoTokenParams(params));
		if (fragment.responseJson == null) {
			fragment.responseJson = "";
		}
		fragment.handler.sendEmptyMessage(9);
		super.run();

	}

}
