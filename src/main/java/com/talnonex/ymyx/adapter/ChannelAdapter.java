/*
 * Feeds a list of channel names to an AdapterView, with one fixed row "全部" placed ahead of the
 * tabs. Rows are inflated once and then reused through a view holder kept in each view's tag.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnonex.ymyx.R;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {

	ArrayList<String> tabs;

	public ChannelAdapter(ArrayList<String> tabs) {
		super();
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		// One extra row for the fixed first entry, so tabs [a, b] give a count of 3.
		return tabs.size() + 1;
	}

	@Override
	public String getItem(int position) {
		return position == 0 ? "全部" : tabs.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;
		if (convertView == null) {
			holder = new ChannelViewHolder(this);
			convertView = View
					.inflate(parent.getContext(), R.layout.pop_window_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_channel);
			holder.actionButton = (ImageButton) convertView
					.findViewById(R.id.ib_right);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.nameView.setText("全部");
		} else {
			// Positions after zero shift down by one into tabs, so position 2 shows tabs.get(1),
			// here b.
			holder.nameView.setText(tabs.get(position - 1));
		}
		return convertView;
	}

}
