/*
 * Runs the qualification post on a worker thread and stores the reply in doc.resultInfo. It then
 * posts what 1 to doc.handler for a result, or what 2 for null, and the handler reads resultInfo
 * on the main thread.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.Utils;

import java.util.HashMap;

class AuthorityPostTask implements Runnable {
    private final HashMap params;
    final AuthorityDocAct doc;

    AuthorityPostTask(final AuthorityDocAct doc, final HashMap params) {
        this.doc = doc;
        this.params = params;
    }

    @Override
    public void run() {
    	// resultInfo must be assigned before the message is sent, because the handler reads it
    	// from doc and not from the message.
    	doc.resultInfo = Utils.postAuthDoc(doc, this.params);
        if (doc.resultInfo != null) {
            Message.obtain(doc.handler, 1)
                    .sendToTarget();
        } else {
            LogUtils.e("拿到了==空的返回结果");
            Message.obtain(doc.handler, 2)
                    .sendToTarget();
        }
    }
}
