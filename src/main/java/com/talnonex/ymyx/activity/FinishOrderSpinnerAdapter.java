/*
 * Supplies the category spinner of ActFinishOrder with one text row per entry in the activity's
 * serviceNames list. The list is read on each call, so the spinner follows it once notified. Rows
 * are inflated once and reused through a SpinnerItemHolder kept in the view tag.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class FinishOrderSpinnerAdapter extends BaseAdapter {
	final ActFinishOrder order;

	FinishOrderSpinnerAdapter(ActFinishOrder act) {
		order = act;
	}

	@Override
	public int getCount() {
		return order.serviceNames.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerItemHolder holder;
		if (convertView == null) {
			holder = new SpinnerItemHolder(this);
			convertView = View.inflate(parent.getContext(),
					R.layout.spinner_list_text_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.spinner_item);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerItemHolder) convertView.getTag();
		}
		// Reuse works because the text is set on every call, whether the row is new or recycled.
		holder.textView.setText(order.serviceNames.get(position));

		return convertView;
	}
}
