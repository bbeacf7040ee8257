package com.telsanix.category;

/**
 * Moves the selection to the next song and wraps from the last to 0: with 10 results, 9 goes to 0.
 */
class AutoScrollTask2 implements Runnable {
	final SearchHandler outer;

	AutoScrollTask2(SearchHandler this$1) {
		outer = this$1;
	}

	@Override
	public void run() {
		outer.outer.listAdapter.clickedPosition = outer.outer.listAdapter.clickedPosition + 1;
		if (outer.outer.listAdapter.clickedPosition > outer.outer.resultList
				.size() - 1)
			outer.outer.listAdapter.clickedPosition = 0;
		CategoryFragment.scrolledToNext = true;
		if (outer.outer.listAdapter != null) {
			outer.outer.listAdapter.notifyDataSetChanged();
		}
		outer.outer.listView
				.setSelection(outer.outer.listAdapter.clickedPosition);
	}
}
