/*
 * Sends a song id to the popularity endpoint as the popul parameter on a background thread,
 * keeping the network call off the calling thread. When the reply is non-null and non-empty, it
 * posts message 8 to the record list adapter's handler, which handles it on its own thread.
 */
package com.telsanix.playlist;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import com.telsanix.download2.HttpUtil;
import com.telsanix.download2.ServerUrls;

class PopularityRequestThread extends Thread {
    final RecordListAdapter host;
    int songId;

    public PopularityRequestThread(RecordListAdapter adapter, int id) {
        host = adapter;
        songId = id;
    }

    public void run() {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("popul", String.valueOf(songId)));

        String result = HttpUtil.request(ServerUrls.popularUrl, params);

        if (result != null && !result.equals("")) {
            Log.i("ok", "ok");
            host.handler.sendEmptyMessage(8);
        }

        super.run();
    }
}
