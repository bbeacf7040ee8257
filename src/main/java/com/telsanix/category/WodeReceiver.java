/*
 * Listens for the "wode.fragmnet.adapter" broadcast and updates WodeFragment according to the int
 * extra "data". Code 3 reloads rows from the database and asks for a rebuild with message 0. Any
 * other code, including a missing extra (which reads as 1), clears playingPosition, copies
 * currentTab into pendingTab and asks for a refresh with message 8.
 */
package com.telsanix.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telsanix.main.MainActivity;
import com.telsanix.utils.FirstPageDbUtil;

class WodeReceiver extends BroadcastReceiver {

    final WodeFragment fragment;

    WodeReceiver(WodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("wode.fragmnet.adapter")) {

            int code = intent.getIntExtra("data", 1);

            if (code == 3) {

                Log.i("date更新", "11");
                FirstPageDbUtil fb = new FirstPageDbUtil(fragment.
                        getActivity());
                fragment.dbList = fb.select(fragment.getActivity());

                // The list is refilled in place so the adapter and the play service keep the same
                // list object.
                fragment.dataList.clear();
                fragment.dataList.addAll(fragment.dbList);

                fragment.handler.sendEmptyMessage(0);

            } else {
                MainActivity.pendingTab = MainActivity.currentTab;

                fragment.adapter.playingPosition = -1;

                fragment.handler.sendEmptyMessage(8);

            }

        }

    }


}
