/*
 * Grid adapter for a post's images, drawing either plain path strings (when type is 1) or Medias
 * items (any other type), each loaded with Glide. Which list is used is set by the two setData
 * overloads.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.GroupFocusUserMsg.Medias;

import java.util.ArrayList;

public class GroupPicAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<String> picList;
	private ArrayList<Medias> mediasList;
	/**
	 * Starts at 0, so the Medias list is used until setData(pics, type) sets type to 1.
	 */
	private int type = 0;

	public GroupPicAdapter(Activity activity) {
		super();
		this.mActivity = activity;

	}

	@Override
	public int getCount() {

		return type == 1 ? picList.size() : mediasList.size();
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
		// A new view is inflated on every call; convertView is not reused.
		View view = View.inflate(mActivity, R.layout.group_list_item_image,
				null);
		ImageView ivImg = (ImageView) view.findViewById(R.id.iv_img);
		if (type == 1) {
			String path = picList.get(position);
			Glide.with(mActivity.getApplicationContext()).load(path)
					.into(ivImg);
		} else {
			Medias medias = mediasList.get(position);
			Glide.with(mActivity.getApplicationContext()).load(medias.url)
					.into(ivImg);
		}
		return view;
	}
	public void setData(ArrayList<String> pics, int type){
		this.picList = pics;
		this.type = type;
		this.notifyDataSetChanged();
	}

	/**
	 * Leaves type unchanged, so these media are shown only while type is not 1; isScroll is not
	 * read here.
	 */
	public void setData(ArrayList<Medias> medias, boolean isScroll) {
		this.mediasList = medias;
		this.notifyDataSetChanged();
	}

}
