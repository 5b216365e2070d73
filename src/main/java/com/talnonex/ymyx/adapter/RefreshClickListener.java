/*
 * On click, posts a message with what code 4374 to MyMessageAct.handler, leaving the work it
 * triggers to that handler.
 */
package com.talnonex.ymyx.adapter;

import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.activity.MyMessageAct;

class RefreshClickListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	
	RefreshClickListener(final MsgSinglePagerAdapter adapterz) {
		adapter = adapterz;
	}
	
	@Override
	public void onClick(View v) {
		// sendToTarget needs MyMessageAct.handler to be non-null when the click happens.
		Message msg = Message.obtain(MyMessageAct.handler, 4374);
		msg.sendToTarget();
	}

}
