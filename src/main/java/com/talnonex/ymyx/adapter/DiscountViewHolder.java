/*
 * Holds the description and detail text views of one DiscountsAdapter row, found once by id so
 * that a recycled row can be refilled without repeated lookups.
 */
package com.talnonex.ymyx.adapter;

import android.view.View;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class DiscountViewHolder {
    final DiscountsAdapter adapter;
    TextView descriptionView;
    TextView detailView;

    public DiscountViewHolder(DiscountsAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.descriptionView = (TextView) convertView
                .findViewById(R.id.tv_discription);
        this.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
    }
}
