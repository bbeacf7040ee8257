package com.telsanix.category;

import android.os.AsyncTask;
import android.util.Log;

import com.telsanix.download2.HttpUtil;
import com.telsanix.utils.JsonUtils;

/**
 * Fetches hot search terms off the main thread; parsing and the grid update run in onPostExecute.
 */
class FetchTask extends AsyncTask<String, Void, String> {
	final MusicSearchFragment outer;

	FetchTask(MusicSearchFragment this$0) {
		outer = this$0;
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
		String result = HttpUtil.get(params[0]);
		return result;
	}

	protected void showResult(String result) {
		super.onPostExecute(result);
		// A null response leaves the previous items in place.
		if (result != null) {
			outer.items = JsonUtils.parseJson(result);
			Log.i("", "uu------------name--->>" + outer.items.size());
			outer.gridView.setAdapter(outer.gridAdapter);
			outer.gridAdapter.notifyDataSetChanged();
		}
	}
}
