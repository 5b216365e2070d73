/*
 * Holds the views of one order row, looked up once by id when the row is inflated and then reused
 * through the view's tag. The customer and technician layouts are both read with the same ids, so
 * each layout must define every id that getView touches. headImage, technicianName, dayText,
 * orderDayText, categoryLayout and totalRating are never set by OrderListAdapter; only
 * pager.bindView receives them.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnonex.ymyx.R;

// ***************************************************视图holder定义******************************************************/
class ViewHolder {

	final OrderListAdapter adapter;
	// *****************************************基本视图******************************************************************//
	// 头像
	ImageView headImage;
	TextView technicianName;
	// 指定日期
	TextView dayText;
	/**
	 * The action button; bindButtons sets its text, tag and click listener on every bind.
	 */
	TextView everyText;
	TextView orderDayText;
	// 查看详情
	TextView detailText;

	// 投诉
	TextView complainText;

	// ***************************************************评论相关******************************************************/
	View line;
	// 评分项
	LinearLayout scoreLayout;
	// 评论项
	TextView assessmentText;
	// 回复项
	LinearLayout replyLayout;
	// 类别
	LinearLayout categoryLayout;
	// 服务评分
	RatingBar serviceRating;
	// 综合评分
	RatingBar totalRating;
	// 回复内容
	TextView replyText;
	// 分数
	TextView scoreText;
	// 评论图片
	GridView picGrid;

	/**
	 * Each lookup is a plain cast, so an id missing from the layout leaves its field null instead
	 * of failing here.
	 */
	public ViewHolder(OrderListAdapter adapter, View v) {
		this.adapter = adapter;
		complainText = (TextView) v.findViewById(R.id.tv_complain);
		line = v.findViewById(R.id.line);
		scoreLayout = (LinearLayout) v.findViewById(R.id.ll_score);
		// 回复项
		replyLayout = (LinearLayout) v.findViewById(R.id.ll_reply);
		categoryLayout = (LinearLayout) v.findViewById(R.id.ll_category);
		headImage = (ImageView) v.findViewById(R.id.iv_order_head);
		everyText = (TextView) v.findViewById(R.id.tv_every);
		detailText = (TextView) v.findViewById(R.id.tv_detail);

		totalRating = (RatingBar) v.findViewById(R.id.rb_total_comm);
		serviceRating = (RatingBar) v.findViewById(R.id.rb_ser_score);
		assessmentText = (TextView) v.findViewById(R.id.tv_assessment);
		replyText = (TextView) v.findViewById(R.id.tv_reply);
		scoreText = (TextView) v.findViewById(R.id.tv_score);
		technicianName = (TextView) v.findViewById(R.id.teachni_name);
		dayText = (TextView) v.findViewById(R.id.tv_day);
		orderDayText = (TextView) v.findViewById(R.id.tv_order_day);
		picGrid = (GridView) v.findViewById(R.id.comm_pic);

	}
}
