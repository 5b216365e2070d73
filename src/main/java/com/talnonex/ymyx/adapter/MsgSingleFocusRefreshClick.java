/*
 * On click, queues a Message with what code 4369 to MyMessageAct's static handler, which processes
 * it on its own thread.
 */
package com.talnonex.ymyx.adapter;

import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.activity.MyMessageAct;

/**
 * @ClassName: MsgSingleFocusRefreshClick.java
 * @Description: 点击编辑按钮
 */
class MsgSingleFocusRefreshClick implements View.OnClickListener {
    final MsgSinglePagerAdapter adapter;

    MsgSingleFocusRefreshClick(MsgSinglePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        //发送消息通知 MyMessageAct
        Message.obtain(MyMessageAct.handler, 4369).sendToTarget();
    }
}
