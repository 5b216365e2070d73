/*
 * Listens for the CART_BROADCAST action and switches every message page into or out of manager
 * mode. It first stores the isManager extra on the activity, with false when the extra is absent,
 * and then pushes that value to each pager.
 */
package com.talnonex.ymyx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnonex.ymyx.base.pager.MessagePager;

class MyMessageReceiver extends BroadcastReceiver {

    final MyMessageAct activity;

    MyMessageReceiver(MyMessageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.CART_BROADCAST".equals(intent.getAction())) {
            activity.isManager = intent.getBooleanExtra("isManager", false);
            for (int i = 0; i < MyMessageAct.pagers.size(); i++) {
                ((MessagePager) MyMessageAct.pagers.get(i)).setManagerMode(activity.isManager);
            }
        }
    }
}
