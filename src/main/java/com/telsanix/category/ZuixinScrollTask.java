/*
 * Moves ZuixinFragment's selected row forward by one, sets refreshPending, refreshes the adapter
 * and scrolls the list to that row; ZuixinHandler posts it for message 10.
 */
package com.telsanix.category;

class ZuixinScrollTask implements Runnable {

    final ZuixinHandler handler;

    ZuixinScrollTask(final ZuixinHandler handler) {
        this.handler = handler;

    }

    @Override
    public void run() {


        this.handler.fragment.adapter.selectedPosition++;

        // Wraps past the end: with 5 rows, selectedPosition 4 becomes 5, which is greater than 4,
        // so it goes back to 0.
        if (this.handler.fragment.adapter.selectedPosition > this.handler.fragment.dataList.size() - 1) {
            this.handler.fragment.adapter.selectedPosition = 0;
        }

        //记录滚动
        ZuixinFragment.refreshPending = true;

        if (this.handler.fragment.adapter != null) {
            this.handler.fragment.adapter.notifyDataSetChanged();
        }
        this.handler.fragment.listView.setSelection(this.handler.fragment.adapter.selectedPosition);

    }

}
