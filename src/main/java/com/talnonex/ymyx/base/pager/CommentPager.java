/*
 * Shows a preview list of comments for one item, or a hint text when there are none. The caller
 * supplies the comments and item id. initData relies on initViews having already found commentList
 * and hintView, and it creates a CommentPreviewAdapter over this pager. That adapter reads
 * comments and itemId back from here to count replies and to open ActComment. Tapping any row
 * opens ActComment with the full list, whatever the position.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.ActComment;
import com.talnonex.ymyx.base.BaseContentPager;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.view.NewsCommentListView;

import java.util.ArrayList;

public class CommentPager extends BaseContentPager implements AdapterView.OnItemClickListener{

	private NewsCommentListView commentList;
	private CommentPreviewAdapter commentAdapter;
	private TextView hintView;
	int itemId;
	ArrayList<CommentsInfo> comments;
	public CommentPager(Activity activity,ArrayList<CommentsInfo> comments,int itemId) {
		super(activity);
		this.comments = comments;
		this.itemId = itemId;
	}
	/**
	 * Must only be called after initData, which creates commentAdapter. The field is assigned
	 * first because the adapter counts replies from this pager's comments, so both must point at
	 * the same list.
	 */
	public void setComments(ArrayList<CommentsInfo> comments) {
		this.comments = comments;
		commentAdapter.setData(comments);

	}
	@Override
	public void initData() {
		super.initData();
		commentAdapter = new CommentPreviewAdapter(CommentPager.this,mActivity);
		// Null and empty lists both take the hint branch, in which the adapter is created but not
		// attached to the list.
		if (comments != null && comments.size()>0) {
			hintView.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
			commentAdapter.setData(comments);
			commentList.setAdapter(commentAdapter);
		} else {
			hintView.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);
			hintView.setText("暂时还没有任何评论!!!");

		}

	}
	@Override
	public View initViews() {
		View rootView = View.inflate(mActivity, R.layout.video_detail_comm, null);
		commentList  = (NewsCommentListView) rootView.findViewById(R.id.commList);
		hintView = (TextView)rootView.findViewById(R.id.tv_hint);

		commentList.setOnItemClickListener(this);
		return rootView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(mActivity,ActComment.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("jsonStr",comments);
		bundle.putInt("id", itemId);
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
	}
}
