/*
 * Handles a tap on a message row. The message is marked read through the adapter's dao and the
 * holder's tag is hidden, and a type 2 message then opens ActNewsDetail.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActNewsDetail;
import com.talnonex.ymyx.bean.MsgAllBean;

import java.util.ArrayList;

class NewsOpenListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final MsgSingleTeachHolder holder;
	
	NewsOpenListener(final MsgSinglePagerAdapter adapterz, final MsgSingleTeachHolder holder) {
		adapter = adapterz;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer index into listsData.
		int position = (Integer) v.getTag();
		MsgAllBean msg = adapter.listsData.get(position);
		ArrayList<String> unReadIds = adapter.dao.getReadIds();
		// Ids are kept as strings, so id 57 is stored as "57". The local add and addReadId run
		// only on the first tap, so a repeat tap adds nothing.
		if (!unReadIds.contains(String.valueOf(msg.id))) {
			unReadIds.add(String.valueOf(msg.id));
			adapter.dao.addReadId(String.valueOf(msg.id));
			// The holder is fixed at construction, so this hides the tag of that holder's row.
			holder.tagText.setVisibility(View.GONE);
		}
		// Only type 2 (资讯) opens ActNewsDetail, and other types are just marked read. The
		// "articalId" key must match what ActNewsDetail reads.
		if (msg.type == 2) {
			// 跳转到ActNewsDetail.java界面。
			Intent intent = new Intent(adapter.mActivity, ActNewsDetail.class);
			intent.putExtra("articalId", msg.article.id);
			adapter.mActivity.startActivity(intent);
		} 
	}

}
