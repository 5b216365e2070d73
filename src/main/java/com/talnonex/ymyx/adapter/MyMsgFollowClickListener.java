/*
 * Sends a follow request for the user behind a message, but only if the row was unfollowed when
 * the listener was built. Before building and sending the URL, it marks the row's message as read.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.talnonex.ymyx.bean.MsgAllBean;
import com.talnonex.ymyx.api.RequestSigner;

class MyMsgFollowClickListener implements View.OnClickListener {
	private final boolean followed;
	private final FocusMsgHolder holder;
	private final MsgAllBean bean;
	final MyMsgListAdapter adapter;

	MyMsgFollowClickListener(MyMsgListAdapter this$0,
			boolean follow, FocusMsgHolder holder, MsgAllBean bean) {
		this.adapter = this$0;
		this.followed = follow;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (!followed) {// 未关注
			// The view's tag must be an Integer index into listsData. That item supplies both the
			// read id and the follow target's id.
			MsgAllBean itemBean = (MsgAllBean) adapter.listsData
					.get(((Integer) v.getTag()));
			if (!adapter.dao.getReadIds().contains(itemBean.id + "")) {
				adapter.dao.addReadId(itemBean.id + "");// 存储已读消息id
				// The tag badge is hidden only when the id was not yet recorded, so a row that was
				// already read keeps its badge as it is.
				holder.tagText.setVisibility(View.GONE);
			}
			String fUrl = RequestSigner.getInstance().buildRequestUrl(
					adapter.mActivity, "concern/add?");
			// For example, reciever.id 3, behavior.id 9 and type 1 give
			// follower.id=3&admire.id=9&type=1 after the signed concern/add? base.
			String params = "follower.id=" + bean.reciever.id + "&admire.id="
					+ bean.behavior.id + "&type=" + bean.behavior.type;

			fUrl += params;
			adapter.connServer(fUrl, holder, itemBean.behavior.id);
		}
	}
}
