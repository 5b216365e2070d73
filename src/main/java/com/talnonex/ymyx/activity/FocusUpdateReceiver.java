/*
 * Keeps the focus activity's id collection in step with "updataInfo" broadcasts and reloads its
 * data after each one.
 */
package com.talnonex.ymyx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnonex.ymyx.utils.LogUtils;

 class FocusUpdateReceiver extends BroadcastReceiver {
	 MyFocusAct focusActivity;
	
	FocusUpdateReceiver(MyFocusAct activity) {
		focusActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("updataInfo".equals(intent.getAction())) {
             LogUtils.d("收到修改信息的广播了");
             // isAdd true adds the id and false removes it; a missing id extra defaults to -1,
             // which skips the change but still reloads.
             boolean isAdd = intent.getBooleanExtra("isAdd", false);
             int id = intent.getIntExtra("id", -1);
             if (id != -1) {
            	 if (isAdd) {
            		 focusActivity.focusIds.add(id);
            	 } else {
            		 // The Integer cast makes this the remove(Object) call, so the value id is
            		 // removed rather than an element at index id.
            		 focusActivity.focusIds.remove((Integer)id);
            	 }
			}
             focusActivity.initDate();
        }
	}
}
