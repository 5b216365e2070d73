/*
 * Horizontal strip of video entries, each showing a title and an icon loaded by Glide. getView
 * reuses rows through a tag holder, and each container click passes that row's VideoListBean to
 * VideoItemClickListener. The data list is supplied by setData, which must run before the list
 * asks for its count, since getCount reads mIconIDs directly.
 */
package com.talnonex.ymyx.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.ArrayList;

@TargetApi(8)
public class HorizontalListViewAdapter extends BaseAdapter {

	Context mContext;
	private LayoutInflater mInflater;
	Bitmap iconBitmap;
	private ArrayList<VideoListBean> mIconIDs;
	/**
	 * Stored from the constructor; setData's pos argument is not stored.
	 */
	private int pos;

	public HorizontalListViewAdapter(Context context, int pos) {
		this.mContext = context;
		this.pos = pos;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mIconIDs.size();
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
		HorizontalItemViewHolder holder;
		// A new row is inflated and its views looked up once; later binds reuse them through the
		// tag.
		if (convertView == null) {
			holder = new HorizontalItemViewHolder();
			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it yet.
			convertView = mInflater.inflate(R.layout.horizontal_list_view,
					parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_list_item);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_list_item);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_img);
			convertView.setTag(holder);

		} else {
			holder = (HorizontalItemViewHolder) convertView.getTag();
		}
		final VideoListBean bean = mIconIDs.get(position);
		holder.titleView.setText(mIconIDs.get(position).title);
		// The placeholder shows while loading, the error drawable shows if loading fails, and the
		// image is center-cropped into the view.
		Glide.with(mContext.getApplicationContext())
				.load(mIconIDs.get(position).icon)
				.placeholder(R.drawable.pictures)
				.error(R.drawable.pictures_default).centerCrop()
				.into(holder.imageView);
		// A new listener is set on every bind, so a recycled container always points at the bean
		// for its current position.
		holder.container.setOnClickListener(new VideoItemClickListener(this,bean));
		return convertView;
	}

	public void setData(ArrayList<VideoListBean> mIconIDs, int pos) {
		this.mIconIDs = mIconIDs;
		notifyDataSetChanged();
	}

}
