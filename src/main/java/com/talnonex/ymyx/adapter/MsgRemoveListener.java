package com.talnonex.ymyx.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgRemoveListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgAllBean bean;
	private final int position;
	
	MsgRemoveListener(final MsgSinglePagerAdapter adapterz, final MsgAllBean beanz, 
			final int position) {
		adapter = adapterz;
		this.bean = beanz;
		this.position = position;
	}

	@Override
	public void onClick(View v) { // 删除消息。
		// A new Gson is used here instead of the adapter's.
		Gson deleteGson = new Gson();
		String deleteJson = deleteGson.toJson(bean);
		boolean deleteBo = adapter.dao.deleteMsg(
				"http://server.example:8080/ymys-server/message/list?", deleteJson);
		// The list keeps the row unless deleteMsg returns true. position is the index from
		// when this listener was built.
		if (deleteBo) {
			adapter.listsData.remove(position); // 则删除集合中对应的元素。
			adapter.notifyDataSetChanged(); // 通知监听器更改数据。
		}
	}

}
