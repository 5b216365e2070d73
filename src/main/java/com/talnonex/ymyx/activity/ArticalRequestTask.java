package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.httpcontrol.HttpUtils;

class ArticalRequestTask implements Runnable {
    final ReleaseArtical artical;
    private final String url;

    ArticalRequestTask(ReleaseArtical article, String requestUrl) {
        artical = article;
        url = requestUrl;
    }

    @Override
    public void run() {
        // Runs off the UI thread. The reply is stored in signReply before posting, so the
        // handler can read it. A reply containing "error" posts 3; any other reply posts 5.
        artical.signReply = HttpUtils.httpClient(url);
        if (!artical.signReply.contains("error")) {
            Message.obtain(artical.handler,
                    5).sendToTarget();
        } else {
            Message.obtain(artical.handler,
                    3).sendToTarget();
        }
    }
}
