/*
 * On the "zuire.fragmnet.adapter" broadcast, copies MainActivity.savedMode into
 * TabsFragment.pageIndex and currentTab into pendingTab. It then clears the adapter's
 * playingPosition and asks ZuixinHandler for a refresh with message 8. Intent extras are not read.
 */
package com.telsanix.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsanix.main.MainActivity;

class ZuixinReceiver extends BroadcastReceiver {

    final ZuixinFragment fragment;

    ZuixinReceiver(ZuixinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("zuire.fragmnet.adapter")) {
            TabsFragment.pageIndex = MainActivity.savedMode;

            MainActivity.pendingTab = MainActivity.currentTab;

            fragment.adapter.playingPosition = -1;

            fragment.handler.sendEmptyMessage(8);

        }

    }

}
