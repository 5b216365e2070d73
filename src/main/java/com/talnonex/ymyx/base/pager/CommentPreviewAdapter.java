/*
 * Feeds the comment preview. setData keeps only top-level comments, those with replyto 0, and the
 * list shows at most three of them plus a trailing button row when there are more. A comment row
 * shows time, text, avatar, writer name and a reply count taken from the owning pager's full
 * comment list. The button opens ActComment through CommentMoreClickListener, and tapping a name
 * opens a profile through WriterClickListener.
 */
package com.talnonex.ymyx.base.pager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.ArrayList;

class CommentPreviewAdapter extends BaseAdapter {

	Context context;
	private ArrayList<CommentsInfo> topComments;// 主列表的数据（没有回复的数据集合）
	private ArrayList<CommentsInfo> replies;// 回复列表的数据（回复的数据集合）
	final CommentPager pager;

	public CommentPreviewAdapter(CommentPager pager, Context context) {
		super();
		this.pager = pager;
		this.context = context;
	}

	/**
	 * Reply counting scans pager.comments, not the list given to setData, so the two must be the
	 * same list. Example: a top comment with id 7 and three entries whose replyto is 7 shows 3.
	 */
	private void bindComment(CommentViewHolder holder, int position) {
		CommentsInfo temp = topComments.get(position);
		CommonUtils.setTime(temp.dateCreated, holder.timeView);
		holder.contentView.setText(temp.content);
		// A null or empty portrait falls back to the default head drawable. Otherwise Glide loads
		// it with GlideCircleTransform.
		if (temp.writer.portrait == null || temp.writer.portrait.equals("")) {
			holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.default_head));
		} else {
			Glide.with(pager.mActivity.getApplicationContext()).load(temp.writer.portrait).transform(new GlideCircleTransform(pager.mActivity)).into(holder.avatar);
		}

		if (temp.writer.type == 1) {
			holder.nameView.setText(temp.writer.realName);
		} else {
			holder.nameView.setText(temp.writer.nickname);
		}
		replies = new ArrayList<CommentsInfo>();
		replies.clear();
		for (int i = 0; i < pager.comments.size(); i++) {
			if (topComments.get(position).id == pager.comments.get(i).replyto) {
				replies.add(pager.comments.get(i));
			}
		}
		holder.replyCountView.setText(replies.size() + "");

		holder.nameView.setOnClickListener(new WriterClickListener(CommentPreviewAdapter.this, temp));

	}

	private void bindViews(CommentViewHolder holder, View parent) {
		holder.avatar = (ImageView) parent.findViewById(R.id.iv_head_icon);
		holder.nameView = (TextView) parent.findViewById(R.id.tv_user_name);
		holder.contentView = (TextView) parent.findViewById(R.id.tv_comm_detail);
		holder.replyCountView = (TextView) parent.findViewById(R.id.tv_comm);
		holder.timeView = (TextView) parent.findViewById(R.id.tv_time);
	}

	/**
	 * Rebuilds topComments from scratch on each call, so a second call replaces the rows rather
	 * than appending. A null list throws NullPointerException.
	 */
	public void setData(ArrayList<CommentsInfo> comments) {
		// 将主评论的list集合提取出来
		topComments = new ArrayList<CommentsInfo>();
		topComments.clear();
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).replyto == 0) {
				topComments.add(comments.get(i));
			}
		}
		LogUtils.d("主评论的长度为" + topComments.size());
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Caps the rows at four. Example: 10 top comments give 4 rows, with positions 0 to 2 as
		// comments and 3 as the button; 2 top comments give 2 rows and no button. setData must
		// have run first, or topComments is null.
		return (topComments.size() > 3 ? 4 : topComments.size());
	}

	@Override
	public Object getItem(int position) {
		return topComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new row view.
		CommentViewHolder holder = null;
		View convertView2;

		Button button = new Button(context);
		if (getCount() > 3) {
			if (position != getCount()-1) {
				holder = new CommentViewHolder(CommentPreviewAdapter.this);
				convertView2 = View.inflate(context, R.layout.comment_list_item, null);
				bindViews(holder, convertView2);
			} else {
				button.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				button.setGravity(Gravity.CENTER);
				button.setBackgroundColor(context.getResources().getColor(R.color.Logout_color));
				button.setHeight(CommonUtils.dip2px(context, 40));
				button.setText("点击评论或者查看更多");
				convertView2 = button;
			}
			
		}else {
			holder = new CommentViewHolder(CommentPreviewAdapter.this);
			convertView2 = View.inflate(context, R.layout.comment_list_item, null);
			bindViews(holder, convertView2);
		}

		// Mirrors the branches above: holder is non-null exactly when a comment row was inflated,
		// so the button position must never reach bindComment.
		if (getCount() > 3) {
			if (position != getCount()-1) {
				bindComment(holder, position);
			} else if (position == getCount()-1) {
				button.setOnClickListener(new CommentMoreClickListener(CommentPreviewAdapter.this));
			}
			
		} else {
			bindComment(holder, position);

		}

		return convertView2;
	}

}
