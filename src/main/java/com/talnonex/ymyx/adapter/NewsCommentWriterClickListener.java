/*
 * Opens the profile screen of a comment's writer on click, starting the activity from the
 * adapter's mContext.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;
import android.view.View;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActUserIntroduce;
import com.talnonex.ymyx.bean.CommentsInfo;

class NewsCommentWriterClickListener implements View.OnClickListener
{
	/**
	 * Held from construction; the writer's type, id and names are read only when the click
	 * happens, so later edits to this object are seen.
	 */
	private final CommentsInfo comment;
	final NewsDetailListAdapter adapter;

	/**
	 * Nothing is checked here, so a null comment or writer only fails at click time.
	 */
	NewsCommentWriterClickListener(NewsDetailListAdapter adapter, CommentsInfo comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}
	@Override
	public void onClick(View t)
	{
		// Writer type 1 opens ActUserIntroduce with realName. Every other type opens
		// ActAccountInfo with nickname. Both send the writer id under "userId".
		if(comment.writer.type == 1)
		{
			Intent intent =new Intent(adapter.mContext,ActUserIntroduce.class);
			intent.putExtra("userId",comment.writer.id);
			intent.putExtra("userNick", comment.writer.realName);
			adapter.mContext.startActivity(intent);
		}
		else
		{
			Intent intent =new Intent(adapter.mContext,ActAccountInfo.class);
			intent.putExtra("userId",comment.writer.id);
			intent.putExtra("userNick", comment.writer.nickname);
			adapter.mContext.startActivity(intent);
		}

	}
	
}
