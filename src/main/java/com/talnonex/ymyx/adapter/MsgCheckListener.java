/*
 * Keeps MyMessageAct.selectedMsgs in step with a message row's checkbox. The row's message is
 * added as a Gson JSON string when checked and removed when unchecked.
 */
package com.talnonex.ymyx.adapter;

import android.widget.CompoundButton;

import com.talnonex.ymyx.activity.MyMessageAct;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MsgSinglePagerAdapter adapter;
	private final int position;
	
	MsgCheckListener(final MsgSinglePagerAdapter adapterz, final int position) {
		adapter = adapterz;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int tagPos = (Integer) buttonView.getTag();
		// The tag must be an Integer or the cast fails. A recycled checkbox whose tag names
		// another row than the captured position is ignored.
		if (tagPos == position) {
			MsgAllBean bean = adapter.listsData.get(tagPos);
			String jsonB = adapter.gson.toJson(bean);
			if (isChecked) {
				// Checking contains before add keeps one copy per JSON string. Removal matches by
				// equal JSON, so a bean whose fields change after checking no longer matches.
				if (!MyMessageAct.selectedMsgs.contains(jsonB)) {
					MyMessageAct.selectedMsgs.add(jsonB);
				}
			} else {
				if (MyMessageAct.selectedMsgs.contains(jsonB)) {
					MyMessageAct.selectedMsgs.remove(jsonB);
				}
			}
		}
	}
}
