/*
 * Keeps MyMessageAct.selectedMsgs in step with one row's checkbox, keying each message by its Gson
 * JSON so matching is by string equality.
 */
package com.talnonex.ymyx.adapter;

import android.widget.CompoundButton;

import com.talnonex.ymyx.activity.MyMessageAct;
import com.talnonex.ymyx.bean.MsgAllBean;

class NewsMessageSelectionListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final MyMsgListAdapter adapter;

	NewsMessageSelectionListener(MyMsgListAdapter this$0, int position) {
		this.adapter = this$0;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int tag = (Integer) buttonView.getTag();
		// Acts only while the button's tag still equals this position; a button re-tagged for
		// another row is ignored.
		if (tag == position) {
			MsgAllBean bean = (MsgAllBean) adapter.listsData.get(tag);
			String jsonStr = adapter.gson.toJson(bean);
			if (isChecked) {
				// The contains checks keep each JSON string listed at most once.
				if (!MyMessageAct.selectedMsgs.contains(jsonStr)) {
					MyMessageAct.selectedMsgs.add(jsonStr);
				}
			} else {
				if (MyMessageAct.selectedMsgs.contains(jsonStr)) {
					MyMessageAct.selectedMsgs.remove(jsonStr);
				}
			}
		}
	}
}
