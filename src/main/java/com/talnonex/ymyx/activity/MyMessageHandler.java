/*
 * Refreshes one message tab for each message code. Codes 4369 through 4374 map in order to pagers
 * 0 through 5 of the static MyMessageAct.pagers list, and each calls notifyDataChanged with the
 * same index and true. Nothing happens while the list is null or empty, and other codes are
 * ignored.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.base.pager.MessagePager;
import com.talnonex.ymyx.utils.LogUtils;

class MyMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (MyMessageAct.pagers != null && MyMessageAct.pagers.size() > 0) {
            // 每个消息码对应一个分页,通知该分页刷新数据
            switch (msg.what) {
                case 4369:
                    LogUtils.i("全部页面收到了评论的通知");
                    ((MessagePager) MyMessageAct.pagers.get(0)).notifyDataChanged(0, true);
                    break;
                // Each code is 4369 plus the tab index; for example, 4371 selects pager 2.
                case 4370:
                    ((MessagePager) MyMessageAct.pagers.get(1)).notifyDataChanged(1, true);
                    break;
                case 4371:
                    LogUtils.i("收到了评论的通知");
                    ((MessagePager) MyMessageAct.pagers.get(2)).notifyDataChanged(2, true);
                    break;
                case 4372:
                    ((MessagePager) MyMessageAct.pagers.get(3)).notifyDataChanged(3, true);
                    break;
                case 4373:
                    ((MessagePager) MyMessageAct.pagers.get(4)).notifyDataChanged(4, true);
                    break;
                case 4374:
                    ((MessagePager) MyMessageAct.pagers.get(5)).notifyDataChanged(5, true);
                    break;


            }
        }
    }
}
