/*
 * Shows the followed-users list grouped by letter, with a letter header on the first row of each
 * group. updateListView must be called before the list draws, because getCount reads the list it
 * sets. getView reuses rows through a SortHolder kept as the view tag, then sets the header, the
 * name and badge by user type, the signature and the portrait. Sections are the first character of
 * each user's sortLetters, so the list must be sorted by those letters for each letter to get a
 * single header.
 */
package com.talnonex.ymyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.FocusUserInfo;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.List;

/**
 * 关注列表适配器
 * 
 */
@SuppressLint("DefaultLocale")
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<FocusUserInfo> list = null;
	private Context mContext;

	public SortAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Keeps the caller's list itself, not a copy, then redraws.
	 */
	public void updateListView(List<FocusUserInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		SortHolder viewHolder = null;
		final FocusUserInfo mContent = list.get(position);
		if (view == null) {
			viewHolder = new SortHolder(this);
			view = LayoutInflater.from(mContext).inflate(
					R.layout.focus_list_item, null);
			// timeText is bound to the user name view and nameText to the catalog letter header.
			viewHolder.timeText = (TextView) view
					.findViewById(R.id.tv_user_name);
			viewHolder.nameText = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tagText = (TextView) view
					.findViewById(R.id.tv_user_sign);
			viewHolder.headIcon = (ImageView) view
					.findViewById(R.id.iv_focus_head_icon);
			viewHolder.rightIcon = (ImageView) view
					.findViewById(R.id.iv_me_head_doctor);
			view.setTag(viewHolder);
		} else {
			viewHolder = (SortHolder) view.getTag();
		}
		// Example: sortLetters A, A, B give sections 65, 65 and 66. Positions 0 and 2 are the
		// first rows of their sections and show the header; position 1 hides it.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.nameText.setVisibility(View.VISIBLE);
			viewHolder.nameText.setText(mContent.sortLetters);
		} else {
			viewHolder.nameText.setVisibility(View.GONE);
		}

		// 显示用户类型
		if (mContent.type == 1) {
			// Type 1 gets the doctor badge and real name, type 3 the engineer badge and nickname,
			// and type 0 no badge. Any other type gets no badge and the nickname.
			viewHolder.rightIcon.setVisibility(View.VISIBLE);
			viewHolder.rightIcon.setImageResource(R.drawable.doctor_small);
			viewHolder.timeText.setText(mContent.realName);
		} else if (mContent.type == 0) {
			viewHolder.rightIcon.setVisibility(View.GONE);
			viewHolder.timeText.setText(mContent.nickname);
		} else if (mContent.type == 3) {
			viewHolder.rightIcon.setVisibility(View.VISIBLE);
			viewHolder.rightIcon.setImageResource(R.drawable.engineer);
			viewHolder.timeText.setText(mContent.nickname);
		} else {
			viewHolder.rightIcon.setVisibility(View.GONE);
			viewHolder.timeText.setText(mContent.nickname);
		}

		// 设置用户签名
		if (mContent.sign != null) {
			viewHolder.tagText.setText(mContent.sign);
		} else {
			viewHolder.tagText.setText("这家伙很懒，什么都没留下");
		}

		// 设置用户头像
		if (mContent.portrait.equals("")) {
			viewHolder.headIcon.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mContext.getApplicationContext())
					.load(list.get(position).portrait)
					.transform(new GlideCircleTransform(mContext))
					.into(viewHolder.headIcon);

		}

		return view;

	}

	/**
	 * Returns the first character's code as the section, so sections are character values, not
	 * 0-based indexes.
	 */
	public int getSectionForPosition(int position) {
		return list.get(position).sortLetters.charAt(0);
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// Scans from the top and returns the first row whose upper-cased first letter equals the
		// section. Returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public Object[] getSections() {
		return null;
	}
}
