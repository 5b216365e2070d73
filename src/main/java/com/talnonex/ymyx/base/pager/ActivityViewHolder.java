/*
 * Holds the four child views of one activity row. They are looked up once when the row is
 * inflated, and the holder is stored as the row's tag so recycled rows skip the lookups.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnonex.ymyx.R;

class ActivityViewHolder {
  final ActivityAdapter adapter;

  ImageView posterView;
  Button signUpButton;
  TextView titleView;
  TextView signUpCountView;

  public ActivityViewHolder(ActivityAdapter adapter, View convertView) {
    this.adapter = adapter;
    posterView = (ImageView) convertView.findViewById(R.id.iv_sports_pic);
    signUpButton = (Button) convertView.findViewById(R.id.btn_sign_up);
    titleView = (TextView) convertView.findViewById(R.id.sport_title);
    signUpCountView = (TextView) convertView.findViewById(R.id.tv_sign_up_num);

  }
}
