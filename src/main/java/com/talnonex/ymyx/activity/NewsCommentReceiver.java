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
		if ("comment".equals(intent.getAction())) {
			// The list replaces the old comments entirely.
			ArrayList list = intent
					.getParcelableArrayListExtra("comments");
			detail.detailBean.comments = list;
			// 更新Listview的数据
			detail.adapter.setData(detail.detailBean);
			// Reads element 0, so this path expects at least one comment in the broadcast.
			LogUtils.v("收到广播了,目前资讯详情的评论数据是="
					+ detail.detailBean.comments.get(0).toString());
		}
	}
}
