/*
 * Runs after a song ends and moves the adapter's selectedItem to the next row, wrapping past the
 * last row to 0, then sets ZuireFragment.refreshPending, redraws and scrolls.
 */
package com.telsanix.category;

class ZuireScrollTask implements Runnable {

    final ZuireHandler handler;

    ZuireScrollTask(final ZuireHandler handler) {
        this.handler = handler;

    }

    @Override
    public void run() {

        this.handler.fragment.adapter.selectedItem++;

        // With 25 rows, item 24 becomes 25, which is above 24, so it returns to 0.
        if (this.handler.fragment.adapter.selectedItem > this.handler.fragment.dataList.size() - 1) {
            this.handler.fragment.adapter.selectedItem = 0;
        }

        ZuireFragment.refreshPending = true;

        if (this.handler.fragment.adapter != null) {
            this.handler.fragment.adapter.notifyDataSetChanged();
        }
        // Scrolls the list so the newly selected row shows.
        this.handler.fragment.listView.setSelection(this.handler.fragment.adapter.selectedItem);

    }

}
