/*
 * Background thread that sends one song id to ServerUrls.popularUrl as the "popul" parameter. When
 * the reply is neither null nor empty, it posts message 8 to the ZuixinListAdapter's handler.
 */
package com.telsanix.playlist;

import android.util.Log;

import java.util.ArrayList;

import com.telsanix.download2.HttpUtil;
import com.telsanix.download2.ServerUrls;
import org.apache.http.message.BasicNameValuePair;

class PopularUpdateThread extends Thread {
    int popularId;
    final ZuixinListAdapter owner;
    public PopularUpdateThread(ZuixinListAdapter owner, int id) {
        this.owner = owner;
        this.popularId = id;
    }

    @Override
    public void run() {
        ArrayList list=new ArrayList();
        list.add(new BasicNameValuePair("popul", String.valueOf(popularId)));
        String value = HttpUtil.request(ServerUrls.popularUrl, list);
        // A null or empty reply sends no message to the owner.
        if(value!=null&&!value.equals("")){
            Log.i("ok", "ok");
            owner.handler.sendEmptyMessage(8);
        }
        // super.run() does nothing, because this Thread subclass has no Runnable target.
        super.run();
    }
}
