/*
 * Moves the song list's highlighted row one step forward and scrolls to it when CategoryHandler
 * posts it for message 10. Past the last item it wraps to row 0, and it sets the static
 * scrolledToNext flag.
 */
package com.telsanix.category;

/**
 * 自动滚动
 * 
 * 
 */
class AutoScrollTask implements Runnable {

	private final CategoryHandler handler;

	public AutoScrollTask(CategoryHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// 指定当前位置的下一位
		handler.fragment.adapter.clickedPosition++;

		// With 5 items, position 4 becomes 5, which is above 4, so it wraps to 0; with no items
		// every position becomes 0.
		if (handler.fragment.adapter.clickedPosition > (handler.fragment.items.size() - 1)) {

			handler.fragment.adapter.clickedPosition = 0;
		}
		CategoryFragment.scrolledToNext = true;

		if (handler.fragment.adapter != null) {

			handler.fragment.adapter.notifyDataSetChanged();
		}

		handler.fragment.listView.setSelection(handler.fragment.adapter.clickedPosition);

	}
}
