/*
 * Opens the profile screen of a comment's writer on click. Writer type 1 goes to ActUserIntroduce
 * and every other type goes to ActAccountInfo, using the adapter's mContext to build and start the
 * Intent.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.CommentsInfo;

class CommentWriterClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final CommentsInfo comment;
	
	CommentWriterClickListener(final CommentAdapter adapterz, final CommentsInfo beanz) {
		adapter = adapterz;
		this.comment = beanz;
	}

	@Override
	public void onClick(View v) {
		// Both branches send the same userId key, but the nick differs: realName for type 1,
		// nickname otherwise (type 0 sends nickname).
		if (comment.writer.type == 1) {
			Intent intent = new Intent(adapter.mContext, ActUserIntroduce.class);
			intent.putExtra("userId", comment.writer.id);
			intent.putExtra("userNick", comment.writer.realName);
			adapter.mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.mContext, ActAccountInfo.class);
			intent.putExtra("userId", comment.writer.id);
			intent.putExtra("userNick", comment.writer.nickname);
			adapter.mContext.startActivity(intent);
		}
	}

}
