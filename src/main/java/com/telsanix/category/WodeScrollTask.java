/*
 * Moves WodeFragment's clicked row forward by one, sets scrollPending, refreshes the adapter and
 * scrolls the list to that row; WodeHandler posts it for message 10.
 */
package com.telsanix.category;

class WodeScrollTask implements Runnable {

    final WodeHandler handler;

    WodeScrollTask(WodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        this.handler.fragment.adapter.clickedPosition++;

        // Wraps past the end: with 5 rows, clickedPosition 4 becomes 5, which is greater than 4,
        // so it goes back to 0.
        if (this.handler.fragment.adapter.clickedPosition > this.handler.fragment.dataList.size() - 1) {
            this.handler.fragment.adapter.clickedPosition = 0;
        }

        //记录滚动
        WodeFragment.scrollPending = true;

        if (this.handler.fragment.adapter != null) {
            this.handler.fragment.adapter.notifyDataSetChanged();
        }
        this.handler.fragment.listView.setSelection(handler.fragment.adapter.clickedPosition);
    }
}
