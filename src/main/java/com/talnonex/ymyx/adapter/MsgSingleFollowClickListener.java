/*
 * Sends a follow request for the user behind a message, but only when the row was not followed at
 * build time. It first records the message as read and hides the row's tag badge, then asks the
 * adapter to send the built URL.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.MsgAllBean;

import java.util.ArrayList;

class MsgSingleFollowClickListener implements View.OnClickListener {
	final MsgSinglePagerAdapter adapter;
	private final boolean followed;
	private final MsgSingleFocusHolder holder;
	private final MsgAllBean bean;
	
	MsgSingleFollowClickListener(final MsgSinglePagerAdapter adapterz, final boolean followed, 
			final MsgSingleFocusHolder holder, final MsgAllBean beanz) {
		adapter = adapterz;
		this.followed = followed;
		this.holder = holder;
		this.bean = beanz;
	}

	@Override
	public void onClick(View v) {
		if (!followed) {
			// The view's tag must be an Integer index into listsData. The message found there
			// supplies the id that is marked as read.
			int position = (Integer) v.getTag();
			MsgAllBean msg = adapter.listsData.get(position);
			ArrayList<String> unReadIds = adapter.dao.getReadIds();
			// The id is compared as its decimal string and is recorded through addReadId only when
			// absent. The badge is hidden either way.
			if (!unReadIds.contains(String.valueOf(msg.id))) {
				unReadIds.add(String.valueOf(msg.id));
				adapter.dao.addReadId(String.valueOf(msg.id));
			}
			holder.tagText.setVisibility(View.GONE);
			// For example, reciever.id 7, behavior.id 42 and type 1 append
			// follower.id=7&admire.id=42&type=1 to the signed concern/add? base.
			String addUrl = new StringBuilder(RequestSigner.getInstance()
					.buildRequestUrl(adapter.mActivity, "concern/add?"))

					.append("follower.id=").append(bean.reciever.id)
					.append("&admire.id=").append(bean.behavior.id)
					.append("&type=").append(bean.behavior.type).toString();
			adapter.connServer(addUrl, holder);
		}
	}
}
