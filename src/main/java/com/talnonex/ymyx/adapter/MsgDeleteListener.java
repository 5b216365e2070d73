/*
 * On click, sends a message's Gson JSON to the adapter's dao for deletion. Only when deleteMsg
 * returns true does it drop the row from listsData and refresh the list.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.talnonex.ymyx.bean.MsgAllBean;

class MsgDeleteListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgAllBean bean;
	private final int position;
	
	MsgDeleteListener(final MsgSinglePagerAdapter adapterz, final MsgAllBean beanz, final int position) {
		adapter = adapterz;
		this.bean = beanz;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String jsonB = adapter.gson.toJson(bean);
		boolean deleteBo = adapter.dao.deleteMsg(
				"http://server.example:8080/ymys-server/message/list?", jsonB);
		if (deleteBo) {
			// The row is removed by the index captured at construction, not by the bean itself.
			adapter.listsData.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

}
