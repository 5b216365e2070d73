/*
 * On any click, sends a pooled Message with what 4371 to MyMessageAct's static handler, which
 * decides the response.
 */
package com.talnonex.ymyx.adapter;

import android.os.Message;
import android.view.View;

import com.talnonex.ymyx.activity.MyMessageAct;

class MyMsgClickListener implements View.OnClickListener
{

	final MyMsgListAdapter adapter;

	MyMsgClickListener(MyMsgListAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v)
	{
		Message.obtain(MyMessageAct.handler, 4371)
				.sendToTarget();

	}

}
