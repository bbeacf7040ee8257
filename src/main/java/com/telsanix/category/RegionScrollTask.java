/*
 * Runs after a song ends and moves the page's selection to the next row, wrapping past the last
 * row to 0, then redraws and scrolls.
 */
package com.telsanix.category;

class RegionScrollTask implements Runnable {

    final RegionHandler handler;

    RegionScrollTask(final RegionHandler handler) {
        this.handler = handler;

    }

    @Override
    public void run() {

        this.handler.fragment.adapter.selectedPosition++;

        // With 25 rows, position 24 becomes 25, which is above 24, so it returns to 0.
        if (this.handler.fragment.adapter.selectedPosition > this.handler.fragment.dataList.size() - 1) {
            this.handler.fragment.adapter.selectedPosition = 0;
        }

        RegionFragment.autoClick = true;

        if (this.handler.fragment.adapter != null) {
            this.handler.fragment.adapter.notifyDataSetChanged();
        }
        // Scrolls the list so the newly selected row shows.
        this.handler.fragment.listView.setSelection(this.handler.fragment.adapter.selectedPosition);

    }

}
