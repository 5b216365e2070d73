/*
 * Lists the report reasons from accuseReasons and marks the chosen one: each row shows its reason
 * text, and its check icon is visible only when its position equals selectedIndex, which
 * AccuseReasonItemClickListener sets.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class AccuseReasonAdapter extends BaseAdapter {
	
	final ActAccuseUser accuse;
	
	AccuseReasonAdapter(ActAccuseUser accuse) {
		this.accuse=accuse;
	}

	@Override
	public int getCount() {
		return accuse.accuseReasons.size();
	}

	/**
	 * Items are not handed out here; callers read accuseReasons by position instead.
	 */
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
		
		// A fresh row is inflated on each call and convertView is not reused, so every row is
		// rebuilt from the current selection.
		View view = View.inflate(accuse, R.layout.act_accuse_item, null);
		TextView contentView = (TextView) view.findViewById(R.id.tv_accuse_content);
		ImageView checkedView = (ImageView) view.findViewById(R.id.iv_checked);
		
		contentView.setText(accuse.accuseReasons.get(position));
		
		if(accuse.selectedIndex==position)
		{
			checkedView.setVisibility(View.VISIBLE);
		}else {
			checkedView.setVisibility(View.GONE);
		}
		return view;
	}

}
