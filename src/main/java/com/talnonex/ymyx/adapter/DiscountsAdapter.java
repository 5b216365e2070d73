/*
 * Shows one row per discount with its description and detail text, reusing inflated rows through a
 * view holder kept in each view's tag. The list reference comes from setData, which replaces it
 * and asks the view to redraw.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ServiceDetailInfo.Discount;

import java.util.ArrayList;

public class DiscountsAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<Discount> discounts;

	public DiscountsAdapter(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		// discounts stays null until setData runs, so data must be set before the list first asks
		// for a count.
		return discounts.size();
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
		DiscountViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(mActivity, R.layout.item_discount, null);
			holder = new DiscountViewHolder(this, convertView);
			convertView.setTag(holder);
		}else{
			holder = (DiscountViewHolder) convertView.getTag();
		}
		Discount discount = discounts.get(position);
		holder.descriptionView.setText(discount.description);
		holder.detailView.setText(discount.discountDetail);
		return convertView;
	}

	public void setData(ArrayList<Discount> discounts) {
		this.discounts = discounts;
		notifyDataSetChanged();
	}

}
