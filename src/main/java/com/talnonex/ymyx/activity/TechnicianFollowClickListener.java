/*
 * Starts a follow or unfollow request for the shown technician, depending on page.isFollowed. The
 * request is built from the "concern/add?" or "concern/remove?" URL, with the user id and the
 * technician id as parameters.
 */
package com.talnonex.ymyx.activity;

import android.view.View;

import com.talnonex.ymyx.api.RequestSigner;

import java.util.HashMap;

/****************************
 * 收藏,加关所图  ActTechnicianMainPage
 * 
 *
 */
class TechnicianFollowClickListener implements View.OnClickListener {
	final ActTechnicianMainPage page;

	TechnicianFollowClickListener(ActTechnicianMainPage activity) {
		this.page = activity;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (!page.isFollowed) {// 没有关注;
			String url = RequestSigner.getInstance().buildRequestUrl(
					page, "concern/add?");
			params.put("follower.id", page.userId);
			params.put("admire.id",
					String.valueOf(page.technicianInfo.id));
			// Only the add request sends the technician type; the remove request leaves it out.
			params.put("type",page.technicianInfo.type+"");
			page.requestInBackground(url, params);
		} else {
			String url = RequestSigner.getInstance()
					.buildRequestUrl(page, "concern/remove?");
			params.put("follower.id", page.userId);
			params.put("admire.id",
					String.valueOf(page.technicianInfo.id));
			page.requestInBackground(url, params);
		}
	}
}
