/*
 * Adds a message row's Gson JSON to MyMessageAct.selectedMsgs when its checkbox is checked and
 * removes it when unchecked.
 */
package com.talnonex.ymyx.adapter;

import android.widget.CompoundButton;

import com.talnonex.ymyx.activity.MyMessageAct;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgSelectListener implements CompoundButton.OnCheckedChangeListener {
	final MsgSinglePagerAdapter adapter;
	final private int position;
	
	MsgSelectListener(final MsgSinglePagerAdapter adapterz, final int position) {
		adapter = adapterz;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int tagPos = (Integer) buttonView.getTag();
		// The tag must hold an Integer. Changes from a button whose tag differs from the captured
		// position, such as a recycled view, are skipped.
		if (tagPos == position) {
			MsgAllBean bean = adapter.listsData.get(tagPos);
			String jsonB = adapter.gson.toJson(bean);
			if (isChecked) {
				// The contains test keeps duplicates out. Unchecking removes only an equal JSON
				// string, so the bean must serialize the same way both times.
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
