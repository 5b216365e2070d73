/*
 * Binds a list of ActivityListBean rows for ActivityPager. Each row shows a rounded poster, a
 * title, a sign-up count and a button whose text, colors and click action follow the activity's
 * state. A sign-up tap goes through ApplyClickListener back to applyForActivity, which sends the
 * request whose reply reaches the pager's handler. A poster tap opens the detail screen. The
 * adapter reads the pager's context and user id, so it is tied to its pager.
 */
package com.talnonex.ymyx.base.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ActivityListBean;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.view.GlideRoundTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;

class ActivityAdapter extends BaseAdapter {
  /**
   * Null until setItems runs, so setItems must be called before the adapter is attached or
   * getCount fails.
   */
  ArrayList<ActivityListBean> items;

  final ActivityPager pager;

  ActivityAdapter(ActivityPager pager) {
    this.pager = pager;
  }

  /**
   * Sends nothing when the network is off. Otherwise the loading dialog stays up until the pager's
   * handler closes it on the reply.
   */
  protected void applyForActivity(String url) {
    if (CheckNetWork.isOpenNetwork(pager.mContext)) {
      LoadingDialog.loadDialog(pager.mContext);
      OkHttpUtils.getCallBack(pager.mContext, url, new ApplyResultListener(this));
    }
  }

  public void setItems(ArrayList<ActivityListBean> items) {
    // A null list becomes an empty one, so getCount returns 0 instead of failing.
    if (items == null) {
      this.items = new ArrayList<ActivityListBean>();
    } else {
      this.items = items;
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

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
    ActivityViewHolder holder;
    // A recycled row keeps its holder in the tag, so the child lookups happen once per inflated
    // view.
    if (convertView == null) {
      convertView = View.inflate(pager.mContext, R.layout.group_sport_list_item, null);
      holder = new ActivityViewHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (ActivityViewHolder) convertView.getTag();
    }
    ActivityListBean ac = items.get(position);
    Glide.with(pager.mContext.getApplicationContext())
        .load(ac.poster)
        .placeholder(R.drawable.pictures)
        .error(R.drawable.pictures_default)
        .transform(new GlideRoundTransform(pager.mContext))
        .into(holder.posterView);
    holder.titleView.setText(ac.title);

    holder.signUpCountView.setText(String.valueOf(ac.count));

    // State 0 is open for sign-up, 1 is full and 2 has ended. Only state 0 gets a sign-up
    // listener, and setting that listener also makes a recycled button clickable again.
    if (ac.state == 0) {
      holder.signUpButton.setText("立即报名");
      holder.signUpButton.setTextColor(pager.mContext.getResources().getColor(
          R.color.white));
      holder.signUpButton.setBackgroundResource(R.drawable.shape_btn_login);

      holder.signUpButton.setOnClickListener(new ApplyClickListener(this, ac));
    } else if (ac.state == 1) {
      holder.signUpButton.setText("名额已满");
      holder.signUpButton.setClickable(false);
      holder.signUpButton.setTextColor(pager.mContext.getResources().getColor(
          R.color.text_hint_color));
      holder.signUpButton.setBackgroundResource(R.drawable.shape_btn_logout);
    } else if (ac.state == 2) {
      holder.signUpButton.setText("已结束");
      holder.signUpButton.setClickable(false);
      holder.signUpButton.setTextColor(pager.mContext.getResources().getColor(
          R.color.text_hint_color));
      holder.signUpButton.setBackgroundResource(R.drawable.shape_btn_logout);
    }
    holder.posterView.setOnClickListener(new SportsDetailClickListener(this, ac));
    return convertView;
  }

}
