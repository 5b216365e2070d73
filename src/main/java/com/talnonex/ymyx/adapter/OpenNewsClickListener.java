/*
 * Opens an article from a tapped message row, first storing the message id as read and hiding the
 * row's unread tag.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActNewsDetail;
import com.talnonex.ymyx.bean.MsgAllBean;

import java.util.ArrayList;

class OpenNewsClickListener implements View.OnClickListener {
	private final TeachMsgHolder holder;
	final MyMsgListAdapter adapter;

	OpenNewsClickListener(MyMsgListAdapter this$0, TeachMsgHolder holder) {
		adapter = this$0;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The view tag must be the row position as an Integer, indexing the adapter's list.
		MsgAllBean itemBean = (MsgAllBean) adapter.listsData.get(((Integer) v
				.getTag()));
		ArrayList<String> list = adapter.dao.getReadIds();
		// Already-read ids only open the article; storing and hiding are skipped.
		if (!list.contains(itemBean.id + "")) {
			list.add(itemBean.id + "");
			adapter.dao.addReadId(itemBean.id + "");// 存储
			holder.msgTagText.setVisibility(View.GONE);
		}
		Intent intent = new Intent(adapter.mActivity, ActNewsDetail.class);
		intent.putExtra("articalId", itemBean.article.id);
		adapter.mActivity.startActivity(intent);
	}
}
