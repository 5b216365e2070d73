/*
 * Feeds the channel popup's ListView one row per entry in the fragment's tabArr, in the same
 * order, so a row position equals a ViewPager page index. Rows are recycled through a
 * ChannelViewHolder stored as each row's tag.
 */
package com.talnonex.ymyx.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class ChannelAdapter extends BaseAdapter {
    final NewsFragment newsFragment;

    ChannelAdapter(NewsFragment newsFragment) {
        super();
        this.newsFragment = newsFragment;
    }

    @Override
    public int getCount() {
        return newsFragment.tabArr.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so clicks are resolved by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;
        // A null convertView means no row to recycle, so one is inflated and its views are looked
        // up once; later calls reuse the tagged holder.
        if (convertView == null) {
            holder = new ChannelViewHolder(this);
            convertView = View.inflate(parent.getContext(), R.layout.pop_window_list_item, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_channel);
            holder.ibArrow = (ImageButton) convertView.findViewById(R.id.ib_right);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        holder.tv.setText(newsFragment.tabArr.get(position));
        return convertView;
    }
}
