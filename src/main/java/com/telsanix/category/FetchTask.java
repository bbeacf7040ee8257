/*
 * Downloads the hot-search JSON on a background thread, then on the UI thread parses it into the
 * fragment's items and re-attaches the grid adapter so the grid redraws; only the first URL passed
 * to execute is used.
 */
package com.telsanix.category;

import android.os.AsyncTask;
import android.util.Log;

import com.telsanix.download2.HttpUtil;
import com.telsanix.utils.JsonUtils;

class FetchTask extends AsyncTask<String, Void, String> {
	final MusicSearchFragment fragment;

	FetchTask(MusicSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetch(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	protected String fetch(String... params) {
		return HttpUtil.get(params[0]);
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// A null response leaves items as the empty list that refresh() set.
		if (result != null) {
			fragment.items = JsonUtils.parseJson(result);
			Log.i("", "uu------------name--->>" + fragment.items.size());
			fragment.gridView.setAdapter(fragment.gridAdapter);
			fragment.gridAdapter.notifyDataSetChanged();
		}
	}
}
