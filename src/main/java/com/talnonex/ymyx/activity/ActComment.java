/*
 * Shows a list of comments that arrive through the launching intent's extras. initViews reads the
 * "jsonStr" parcelable list, the "id" (default 0) and the "type" (default -1), and inflates the
 * list layout into the base content frame. initDate then builds a CommentAdapter of that type,
 * hands it the comments with the target id, and attaches it. Because initDate reads these fields,
 * it depends on initViews having run first.
 */
package com.talnonex.ymyx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.CommentAdapter;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.CommentsInfo;

import java.util.ArrayList;

/**
 * 作品评论
 */
public class ActComment extends BaseActivity {

	private ListView commentList;
	private ArrayList<CommentsInfo> comments;
	private int targetId;
	private int commentType;

	@Override
	public void initDate() {
		tvTitle.setText("评论");
		// The comment type is fixed at construction, while the data and target id are set
		// afterwards through setData.
		CommentAdapter adapter = new CommentAdapter(this, commentType);
		adapter.setData(comments,targetId);
		commentList.setAdapter(adapter);
	}

	@Override
	public void initViews() {
		super.initViews();
		Bundle commentBundle = getIntent().getExtras();
		comments = commentBundle.getParcelableArrayList("jsonStr");
		targetId = commentBundle.getInt("id", 0);
		commentType = commentBundle.getInt("type",-1);
		View view = View.inflate(this, R.layout.act_comment, null);
		commentList = (ListView) view.findViewById(R.id.lv_comment);
		
		flContent.addView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
