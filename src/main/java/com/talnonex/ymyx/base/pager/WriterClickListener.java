/*
 * Opens a profile screen for a comment's writer when the name is tapped. Writer type 1 goes to
 * ActUserIntroduce with realName as userNick, and any other type goes to ActAccountInfo with
 * nickname. Both pass the writer id as userId, matching the name CommentPreviewAdapter shows.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.CommentsInfo;

class WriterClickListener implements View.OnClickListener {

	final CommentPreviewAdapter adapter;
	private final CommentsInfo info;

	WriterClickListener(CommentPreviewAdapter previewAdapter, CommentsInfo temp) {
		super();
		adapter = previewAdapter;
		info = temp;
	}

	@Override
	public void onClick(View v) {
		if (info.writer.type == 1) {
			Intent intent = new Intent(adapter.context,ActUserIntroduce.class);
			intent.putExtra("userId", info.writer.id);
			intent.putExtra("userNick",info.writer.realName);
			adapter.context.startActivity(intent);
		} else {
			Intent intent = new Intent(adapter.context,ActAccountInfo.class);
			intent.putExtra("userId", info.writer.id);
			intent.putExtra("userNick",info.writer.nickname);
			adapter.context.startActivity(intent);
		}
	}
}
