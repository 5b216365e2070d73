/*
 * Fetches an upload signature from url on a worker thread and starts both photo uploads, "card"
 * and "license", with the same sign. A reply that is not JSON or lacks a "sign" field is only
 * printed, so neither upload starts.
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.httpcontrol.HttpUtils;
import com.talnonex.ymyx.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthoritySignTask implements Runnable {
    final AuthorityDocAct doc;
    private final String url;

    AuthoritySignTask(final AuthorityDocAct doc, final String s) {
        this.doc = doc;
        this.url = s;
    }

    @Override
    public void run() {
        final String s = HttpUtils.httpClient(this.url);
        try {
            final String string = new JSONObject(s).getString("sign");
            doc.uploadPhoto(string, "card");
            doc.uploadPhoto(string, "license");
            LogUtils.e(new StringBuilder("sign==").append(string).toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
