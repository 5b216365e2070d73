/*
 * Caches the child views shared by every row of the focus list: user head and badge, name and
 * flag, time, follow, text body, like and comment controls, delete, and the comment list area. The
 * constructor looks each view up once by id from the row view passed in, so binding code can set
 * them without repeated lookups. The picture and video holders extend it and add their own views.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class GroupFocusViewHolder {

	final GroupFocusAdapter adapter;
	ImageView userHeadView;
	ImageView doctorBadgeView;

	TextView userNameView;
	TextView userFlagView;

	TextView timeView;
	TextView addFocusView;
	TextView textDetailView;

	LinearLayout goodLayout;
	LinearLayout commentLayout;

	TextView commentView;
	ImageView goodIconView;
	TextView goodView;
	TextView deleteView;
	
	LinearLayout commentListLayout;

    /**
     * The row view must already be inflated from a layout that has these ids. Any id the layout
     * lacks leaves its field null.
     */
    public GroupFocusViewHolder(GroupFocusAdapter groupfocusadapter, View convertView)
    {
        super();
        adapter = groupfocusadapter;
        commentView = (TextView)convertView.findViewById(R.id.tv_comm);
		addFocusView = (TextView)convertView.findViewById(R.id.tv_add_focus);
		userFlagView = (TextView)convertView.findViewById(R.id.tv_user_flag);
		userNameView = (TextView)convertView.findViewById(R.id.tv_user_name);
		timeView = (TextView)convertView.findViewById(R.id.tv_time);
		goodView = (TextView)convertView.findViewById(R.id.tv_good);
		deleteView = (TextView)convertView.findViewById(R.id.tv_delete);
		textDetailView = (TextView)convertView.findViewById(R.id.tv_text_detail);

		commentLayout = (LinearLayout)convertView.findViewById(R.id.ll_comment);
		goodLayout = (LinearLayout)convertView.findViewById(R.id.ll_good);
		commentListLayout = (LinearLayout)convertView.findViewById(R.id.ll_comment_list);

		userHeadView = (ImageView)convertView.findViewById(R.id.iv_user_head);
		doctorBadgeView = (ImageView)convertView.findViewById(R.id.iv_me_head_doctor);
		goodIconView = (ImageView)convertView.findViewById(R.id.iv_good);
    }
}
