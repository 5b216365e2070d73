/*
 * Fills the adapter's params with reply data for the comment at a fixed position, then opens the
 * adapter's comment dialog with them.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;

import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.utils.LogUtils;

class ReplyClickListener implements View.OnClickListener {
	private final int position;
	final CommentAdapter adapter;

	ReplyClickListener(CommentAdapter this$0, int position) {
		this.adapter = this$0;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 回复指定评论
		CommentsInfo comment = (CommentsInfo) adapter.mainCommList.get(position);
		// The current user is the writer; the reply target's writer and the comment id come from
		// the chosen comment.
		adapter.params.put("writer.id", adapter.userId);
		adapter.params.put("replytoWriter.id", comment.writer.id + "");
		adapter.params.put("replyto", comment.id + "");
		// Type 0 adds the article id and type 1 the video id; any other type adds neither.
		if (adapter.type == 0) {// 文章
			adapter.params.put("article.id", adapter.id + "");
		} else if (adapter.type == 1) {// 视频
			adapter.params.put("eduVedio.id", adapter.id + "");
		}
		LogUtils.v("弹出评论对话框+参数是=" + adapter.params);
		adapter.showDialog(adapter.hint, adapter.btnName, adapter.etHint,
				adapter.params, 1);
	}
}
