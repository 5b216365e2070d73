/*
 * Receives "comment" broadcasts that carry type 0 and the id of the article shown in
 * ActNewsDetail, and replaces that screen's comment data with the parcelable list in the
 * "comments" extra.
 */
package com.talnonex.ymyx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnonex.ymyx.utils.LogUtils;

import java.util.ArrayList;

class NewsCommentReceiver extends BroadcastReceiver {
	final ActNewsDetail detail;

	NewsCommentReceiver(ActNewsDetail actNewsDetail) {
		detail = actNewsDetail;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the comments of this screen's article (type 0) are taken.
		if ("comment".equals(intent.getAction()) && intent.getIntExtra("type", -1) == 0
				&& intent.getIntExtra("id", -1) == detail.articleId) {
			// Reaching here needs both extras present, since the -1 defaults fail the checks
			// unless articleId is itself -1.
			ArrayList list = intent
					.getParcelableArrayListExtra("comments");
			// 更新Listview的数据
			detail.updateData(list);
			LogUtils.v("收到广播了,目前资讯详情的评论数据是="
					+ detail.detailBean.comments.get(0).toString());
		}
	}
}
