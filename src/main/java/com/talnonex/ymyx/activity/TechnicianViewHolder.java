/*
 * Holds the views of one technician grid row. They are looked up once by id when the row is
 * inflated, so TechnicianListAdapter.getView can fill recycled rows without searching again.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class TechnicianViewHolder {
    final TechnicianListAdapter adapter;
    RatingBar ratingBar;
    ImageView selectIcon;
     ImageView headIcon;
    TextView nameView;
    TextView areaView;
    TextView numView;

    /**
     * The view must come from grid_engineer_item; otherwise findViewById returns null for these
     * ids.
     */
    public TechnicianViewHolder(TechnicianListAdapter adapter,View view) {
        this.adapter = adapter;
        selectIcon = (ImageView) view.findViewById(R.id.iv_select_teach);
        headIcon = (ImageView) view.findViewById(R.id.iv_teach_head);
        nameView = (TextView) view.findViewById(R.id.engineer_name);
        areaView = (TextView) view.findViewById(R.id.engineer_area);
        numView = (TextView) view
                .findViewById(R.id.engineer_num);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_ratingbar);
    }
}
