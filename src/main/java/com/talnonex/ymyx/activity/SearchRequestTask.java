/*
 * Sends the follow request as an HTTP GET with the given parameters on a worker thread and parses
 * the reply into adapter.result. It then posts 20 to the adapter's handler when parsing yields an
 * object, or 19 when it yields null.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.httpcontrol.HttpUtils;

import java.util.HashMap;

class SearchRequestTask implements Runnable {
    final SearchResultAdapter adapter;
    private final String url;
    private final HashMap params;

    SearchRequestTask(SearchResultAdapter searchResultAdapter, String url2,
            HashMap params2) {
        adapter = searchResultAdapter;
        url = url2;
        params = params2;
    }

    @Override
    public void run() {
        String result = HttpUtils.httpClientGet(url, params);
        Gson gson = new Gson();
        // The result is stored before posting so that SearchResultHandler can read it.
        adapter.result = gson.fromJson(result, ResultInfoObject.class);
        if (adapter.result != null) {
            Message.obtain(adapter.handler, 20)
                    .sendToTarget();
        } else {
            Message.obtain(adapter.handler,
                    19).sendToTarget();
        }
    }
}
