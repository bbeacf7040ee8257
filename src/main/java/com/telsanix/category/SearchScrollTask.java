/*
 * Runs on SearchHandler's looper. It advances the search results' listAdapter.clickedPosition,
 * raises CategoryFragment.scrolledToNext, redraws the rows and scrolls the list to the new row.
 */
package com.telsanix.category;

/**
 * Moves the selection to the next song and wraps from the last to 0: with 10 results, 9 goes to 0.
 */
class SearchScrollTask implements Runnable {
	final SearchHandler handler;

	SearchScrollTask(SearchHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.listAdapter.clickedPosition = handler.fragment.listAdapter.clickedPosition + 1;
		if (handler.fragment.listAdapter.clickedPosition > handler.fragment.resultList
				.size() - 1)
			handler.fragment.listAdapter.clickedPosition = 0;
		// A static flag, so it is shared by every CategoryFragment.
		CategoryFragment.scrolledToNext = true;
		if (handler.fragment.listAdapter != null) {
			handler.fragment.listAdapter.notifyDataSetChanged();
		}
		// Scrolls to the row chosen above, which is 0 after a wrap.
		handler.fragment.listView
				.setSelection(handler.fragment.listAdapter.clickedPosition);
	}
}
