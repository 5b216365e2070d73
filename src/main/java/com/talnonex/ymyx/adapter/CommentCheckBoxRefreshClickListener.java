/*
 * On click, posts a message with what code 0x1112 to MyMessageAct's static handler, which handles
 * it on that handler's own thread.
 */
package com.talnonex.ymyx.adapter;

import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.activity.MyMessageAct;

class CommentCheckBoxRefreshClickListener implements View.OnClickListener {
	final MyMsgListAdapter adapter;

	CommentCheckBoxRefreshClickListener(MyMsgListAdapter this$0) {
		adapter = this$0;
	}

	@Override
	public void onClick(View v) {
		Message.obtain(MyMessageAct.handler, 0x1112).sendToTarget();
	}
}
