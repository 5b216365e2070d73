/*
 * Feeds a list view with the top-level comments of a news item, capped at three comment rows plus
 * a view-more button. setData(NewsDetailBean) must run first: it keeps the bean and collects the
 * comments with replyto 0 into commlist, which the other methods read. Each comment row shows the
 * portrait, the name, the content, the time and the number of direct replies. getView builds a
 * fresh row or button on every call instead of reusing convertView.
 */
package com.talnonex.ymyx.adapter;

import android.annotation.SuppressLint;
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
import com.talnonex.ymyx.bean.NewsDetailBean;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.ArrayList;

/**
 * 评论列表适配器
 * 
 */
public class NewsDetailListAdapter extends BaseAdapter {

	/**
	 * Whole news bean from the last setData call; its full comment list is scanned when replies
	 * are counted.
	 */
	NewsDetailBean data;
	Context mContext;
	/**
	 * Top-level comments only, those with replyto 0, in the bean's order.
	 */
	private ArrayList<CommentsInfo> commlist;
	private ArrayList<CommentsInfo> ziCommList;

	public NewsDetailListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The field names differ from what the views show: timeText is bound to tv_comm, which gets
	 * the reply count, and tagText to tv_time, which gets the time.
	 */
	private void findView(NewsDetailHolder holder, View convertView) {
		// 1.初始化Holder中的子视图
		holder.picIcon = (ImageView) convertView
				.findViewById(R.id.iv_head_icon);
		holder.titleText = (TextView) convertView
				.findViewById(R.id.tv_user_name);
		holder.favoriteText = (TextView) convertView
				.findViewById(R.id.tv_comm_detail);
		holder.timeText = (TextView) convertView.findViewById(R.id.tv_comm);
		holder.tagText = (TextView) convertView.findViewById(R.id.tv_time);
	}

	/**
	 * 设置评论数据及点击事件
	 */
	private void setData(NewsDetailHolder holder, final int position) {

		CommentsInfo commentsInfo = commlist.get(position);
		CommonUtils.setTime(commentsInfo.dateCreated, holder.tagText);
		holder.favoriteText.setText(commentsInfo.content);
		// A null or empty portrait uses the default head. Any other value loads through Glide,
		// cropped to a circle.
		if (commentsInfo.writer.portrait != null
				&& !commentsInfo.writer.portrait.equals("")) {
			Glide.with(mContext.getApplicationContext())
					.load(commentsInfo.writer.portrait)
					.transform(new GlideCircleTransform(mContext))
					.into(holder.picIcon);
		} else {
			holder.picIcon.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.default_head));
		}
		if (commentsInfo.writer.type == 1) {
			holder.titleText.setText(commentsInfo.writer.realName);
		} else {
			holder.titleText.setText(commentsInfo.writer.nickname);
		}
		ziCommList = new ArrayList<CommentsInfo>();
		ziCommList.clear();
		// Counts direct replies only: a comment counts when its replyto equals this comment's id.
		// Each row scans every comment of the bean.
		for (int i = 0; i < data.comments.size(); i++) {
			if (commlist.get(position).id == data.comments.get(i).replyto) {
				ziCommList.add(data.comments.get(i));
			}
		}

		holder.timeText.setText(ziCommList.size() + "");

		holder.titleText
				.setOnClickListener(new NewsCommentWriterClickListener(this, commentsInfo));
		holder.picIcon
				.setOnClickListener(new CommentWriterTagClickListener(this, commentsInfo));

	}

	@Override
	public int getCount() {
		// Example: 2 top-level comments give 2 rows. 5 give 4 rows: rows 0 to 2 hold comments and
		// row 3 holds the button.
		if (commlist.size() > 3) {
			return 4;
		}
		return commlist.size();
	}

	@Override
	public Object getItem(int position) {
		return commlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsDetailHolder holder = null;
		View itemView;
		Button button = new Button(mContext);
		if (getCount() > 3) {
			if (position == getCount() - 1) {
				button.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				button.setGravity(Gravity.CENTER);
				button.setBackgroundColor(mContext.getResources().getColor(
						R.color.Logout_color));
				button.setHeight(CommonUtils.dip2px(mContext, 40));
				button.setText("查看更多...");
				itemView = button;
			} else {
				holder = new NewsDetailHolder(this);
				itemView = View.inflate(mContext, R.layout.comment_list_item,
						null);
				findView(holder, itemView);
			}
		} else {
			holder = new NewsDetailHolder(this);
			itemView = View.inflate(mContext, R.layout.comment_list_item, null);
			findView(holder, itemView);
		}

		// In a capped list the last row has no holder, so only the button gets a listener there.
		// Every other row binds the comment at its own position.
		if (getCount() > 3) {
			if (position != getCount() - 1) {
				setData(holder, position);
			} else if (position == getCount() - 1) {
				button.setOnClickListener(new NewsCommentClickListener(this));

			}
		} else {
			setData(holder, position);
		}

		return itemView;
	}

	/**
	 * Replaces the data and refreshes. The bean's comment list must not be null.
	 */
	public void setData(NewsDetailBean news) {
		this.data = news;
		commlist = new ArrayList<CommentsInfo>();
		commlist.clear();
		for (int i = 0; i < news.comments.size(); i++) {
			if (news.comments.get(i).replyto == 0) {
				commlist.add(news.comments.get(i));
			}
		}
		LogUtils.d("主评论的长度为" + commlist.size());
		notifyDataSetChanged();
	}
}
