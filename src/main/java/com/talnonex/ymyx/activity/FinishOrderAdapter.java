/*
 * Feeds the finished-orders list of ActFinishOrder: each row shows the customer's avatar and
 * nickname, the price, the joined service names, and the review with its pictures and the
 * technician's reply. Rows reuse a FinishOrderViewHolder kept in the view tag, and bindItem
 * refills every view on each call so a recycled row keeps nothing from its previous order. Avatar,
 * name and picture taps get fresh listeners per bind carrying this adapter and the row's order.
 * setOrders must be called before the list asks for getCount.
 */
package com.talnonex.ymyx.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.GroupPicAdapter;
import com.talnonex.ymyx.bean.OrderListInfo;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.ArrayList;

class FinishOrderAdapter extends BaseAdapter {
	final ActFinishOrder order;

	FinishOrderAdapter(ActFinishOrder act) {
		order = act;
	}

	private ArrayList<OrderListInfo> orders;

	public void setOrders(ArrayList<OrderListInfo> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FinishOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(order, R.layout.item_order_finish,
					null);
			holder = new FinishOrderViewHolder(FinishOrderAdapter.this,
					convertView);
			convertView.setTag(holder);
		} else {
			holder = (FinishOrderViewHolder) convertView.getTag();
		}

		final OrderListInfo info = orders.get(position);

		bindItem(info, holder, position);

		// 点击头像或昵称跳转到用户资料界面
		holder.headView.setOnClickListener(new FinishOrderHeadClickListener(
				FinishOrderAdapter.this, info));
		holder.userNameView
				.setOnClickListener(new FinishOrderNameClickListener(
						FinishOrderAdapter.this, info));
		return convertView;
	}

	private void bindItem(OrderListInfo info, FinishOrderViewHolder holder,
			int position) {
		// Only non-empty picture fields are added, in order 1 to 3; with pic1 and pic3 set the
		// list has two entries and grid index 1 is pic3.
		ArrayList<String> assessmentPics = new ArrayList<String>();
		// 评论的图片
		if (!info.assessmentPic1.isEmpty()) {
			assessmentPics.add(info.assessmentPic1);
		}
		if (!info.assessmentPic2.isEmpty()) {
			assessmentPics.add(info.assessmentPic2);
		}
		if (!info.assessmentPic3.isEmpty()) {
			assessmentPics.add(info.assessmentPic3);
		}
		if (info.customer.portrait.equals("")) {
			// 设置默认的用户头像

			holder.headView.setImageResource(R.drawable.default_head);

		} else {
			Glide.with(order.getApplicationContext()).load(info.customer.portrait)
					.transform(new GlideCircleTransform(order))
					.into(holder.headView);
		}
		holder.userNameView.setText(info.customer.nickname);
		StringBuffer sbProject = new StringBuffer();// 项目
		for (int i = 0; i < info.serviceItems.size(); i++) {
			sbProject.append(info.serviceItems.get(i).serviceCategory.serviceName)
					.append("/");

		}
		// Drops the trailing slash, so items "A" and "B" show as "A/B".
		sbProject.deleteCharAt(sbProject.length() - 1);

		// 服务价格
		holder.priceView.setText(String.valueOf(info.totalPrice / 100.0));
		// 服务项目
		holder.projectView.setText(sbProject.toString());
		// 评论的内容
		if (TextUtils.isEmpty(info.assessment)) {
			holder.contentView.setVisibility(View.GONE);
			holder.picGrid.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
		} else {

			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(info.assessment);
			// A new GroupPicAdapter is made on every bind, so a recycled grid shows this row's
			// pictures.
			if (assessmentPics.size() > 0) {// 显示评论的照片
				holder.picGrid.setVisibility(View.VISIBLE);
				GroupPicAdapter picAdapter = new GroupPicAdapter(order);
				picAdapter.setData(assessmentPics, 1);
				holder.picGrid.setAdapter(picAdapter);

			} else {
				holder.picGrid.setVisibility(View.GONE);
			}
			// 评论的回复
			if (TextUtils.isEmpty(info.reply)) {
				holder.replyLayout.setVisibility(View.GONE);
			} else {
				holder.replyLayout.setVisibility(View.VISIBLE);
				holder.replyNameView.setText(info.technician.nickname);
				holder.replyView.setText(info.reply);
			}



		}

		// Set on every bind, even when the grid is hidden, so a recycled grid opens this row's
		// list and not an earlier order's.
		holder.picGrid
				.setOnItemClickListener(new AssessmentPicClickListener(
						FinishOrderAdapter.this, assessmentPics));
	}
}
