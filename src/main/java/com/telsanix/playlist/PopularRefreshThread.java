/*
 * Background thread that sends one song id to ServerUrls.popularUrl as the "popul" parameter. When
 * the reply is neither null nor empty, it posts message 8 to the NewListAdapter's handler.
 */
package com.telsanix.playlist;

import android.util.Log;

import java.util.ArrayList;

import com.telsanix.download2.HttpUtil;
import com.telsanix.download2.ServerUrls;
import org.apache.http.message.BasicNameValuePair;

class PopularRefreshThread extends Thread{
    final NewListAdapter adapter;
    int popularId;
    public PopularRefreshThread(NewListAdapter adapter, int id) {
        this.adapter = adapter;
        this.popularId = id;
    }

    @Override
    public void run() {
        ArrayList list=new ArrayList();
        list.add(new BasicNameValuePair("popul", String.valueOf(popularId)));
        String value = HttpUtil.request(ServerUrls.popularUrl, list);
        // A failed request that returns null or an empty reply leaves the UI with no message.
        if(value!=null&&!value.equals("")){
            Log.i("ok", "ok");
            adapter.handler.sendEmptyMessage(8);
        }
        // With no Runnable target passed to Thread, super.run() has no work to do.
        super.run();
    }
}
