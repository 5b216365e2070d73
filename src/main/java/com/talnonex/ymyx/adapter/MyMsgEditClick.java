/*
 * Forwards the edit button's click to MyMessageAct by posting a message with what code 4373 to its
 * static handler; no data is attached.
 */
package com.talnonex.ymyx.adapter;

import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.activity.MyMessageAct;

/**
 * @ClassName: MyMsgEditClick.java
 * @Description: 编辑按钮点击事件
 */
class MyMsgEditClick implements View.OnClickListener {
    final MyMsgListAdapter adapter;

    MyMsgEditClick(MyMsgListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        //发送消息通知 MyMessageAct
        Message.obtain(MyMessageAct.handler, 4373).sendToTarget();
    }
}
