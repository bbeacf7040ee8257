/*
 * Listens for the "dichu.fragmnet.adapter" broadcast. On it, it copies MainActivity.savedMode into
 * TabsFragment.pageIndex and currentTab into pendingTab, clears the adapter's playing row and asks
 * the handler for a redraw.
 */
package com.telsanix.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsanix.main.MainActivity;

class RegionReceiver extends BroadcastReceiver {

    final RegionFragment fragment;

    RegionReceiver(RegionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("dichu.fragmnet.adapter")) {
            TabsFragment.pageIndex = MainActivity.savedMode;

            MainActivity.pendingTab = MainActivity.currentTab;

            // -1 marks no row as playing; the adapter exists only after the first load.
            fragment.adapter.playingPosition = -1;

            // Message 8 redraws the list on the handler's thread.
            fragment.handler.sendEmptyMessage(8);

        }

    }

}
