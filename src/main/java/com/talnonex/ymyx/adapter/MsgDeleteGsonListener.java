package com.talnonex.ymyx.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.MsgAllBean;

class MsgDeleteGsonListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgAllBean bean;
	private final int position;
	
	MsgDeleteGsonListener(final MsgSinglePagerAdapter adapterz, final MsgAllBean beanz, final int position) {
		adapter = adapterz;
		this.bean = beanz;
		this.position = position;
	}

	@Override
	public void onClick(View v) { // 删除消息。
		// This listener builds a new Gson rather than using the adapter's. The row leaves
		// listsData only after deleteMsg returns true.
		Gson deleteGson = new Gson();
		String deleteJson = deleteGson.toJson(bean);
		boolean deleteBo = adapter.dao.deleteMsg("http://server.example:8080/ymys-server/message/list?", deleteJson);
		if (deleteBo) { // 如果删除成功。
			adapter.listsData.remove(position); // 则删除集合中相应的元素。
			adapter.notifyDataSetChanged(); // 通知监听器更改数据。
		}
	}
}
