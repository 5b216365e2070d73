/*
 * Backs the search result list, which shows at most one row, for SearchActivity.userInfo. getView
 * binds the user's avatar, name, badge, sign and follow state, and attaches click listeners that
 * open the profile or send a follow request. A follow goes through sendRequest to a
 * SearchRequestTask thread, whose reply lands in result and is handled by SearchResultHandler.
 * That handler reads holder, store and account as set by getView, so getView must run before any
 * follow reply is handled.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.HashMap;

/**
 * ListView的适配器类
 */
class SearchResultAdapter extends BaseAdapter {
    final SearchActivity activity;

    SearchResultAdapter(SearchActivity activity2) {
        activity = activity2;
        // The Handler is created in the constructor, so it is bound to the looper of the thread
        // that builds the adapter.
        handler = new SearchResultHandler(this);
    }

    /**
     * These have the same values as the literal what codes 19 and 20 posted by SearchRequestTask
     * and switched on in SearchResultHandler.
     */
    private final int MSG_NETWORK_ERROR = 19;
    private final int MSG_FOLLOW_SUCCESS = 20;

    SearchViewHolder holder;
    ResultInfoObject result;
    UserDao store;
    String account;
    /**
     * Shared with SearchResultFollowClickListener, which overwrites its three keys before each
     * request.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    Handler handler;

    protected void sendRequest(String url, HashMap<String, String> params) {
        // Without an open network nothing is sent and no message is posted, so the click has no
        // visible effect.
        if (CheckNetWork.isOpenNetwork(activity)) {
            MyThreadUtils.createThread(new SearchRequestTask(this, url, params));
        }
    }

    @Override
    public int getCount() {
        // 如果查询结果不为空，则显示一个item，否则不显示
        if (activity.userInfo != null) {
            return 1;
        } else {
            return 0;
        }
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
        View view = LayoutInflater.from(activity).inflate(
                R.layout.focus_list_item, null);
        // 初始化各个控件
        holder = new SearchViewHolder(this);
        holder.nameView = (TextView) view.findViewById(R.id.tv_user_name);
        holder.catalogView = (TextView) view.findViewById(R.id.catalog);
        holder.signView = (TextView) view.findViewById(R.id.tv_user_sign);
        holder.followView = (TextView) view.findViewById(R.id.tv_add_focus);
        holder.headView = (ImageView) view
                .findViewById(R.id.iv_focus_head_icon);
        holder.doctorView = (ImageView) view.findViewById(R.id.iv_me_head_doctor);

        holder.catalogView.setVisibility(View.GONE);
        /****头像****/
        if (activity.userInfo.portrait.equals("")) {
            holder.headView.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(activity.getApplicationContext())
                    .load(activity.userInfo.portrait)
                    .transform(new GlideCircleTransform(activity))
                    .into(holder.headView);
        }
        holder.headView.setOnClickListener(new UserAvatarClickListener(this));
        /****用户昵称****/
        if (activity.userInfo.type == 1) {
            holder.doctorView.setVisibility(View.VISIBLE);
            holder.nameView.setText(activity.userInfo.realName);
        } else if (activity.userInfo.type == 0) {
            holder.doctorView.setVisibility(View.GONE);
            holder.nameView.setText(activity.userInfo.nickname);
        } else if (activity.userInfo.type == 3) {
            holder.doctorView.setVisibility(View.VISIBLE);
            holder.doctorView.setImageResource(R.drawable.engineer);
            holder.nameView.setText(activity.userInfo.nickname);
        }
        holder.nameView.setOnClickListener(new UserNameClickListener(this));
        /*****用户签名*****/
        if (activity.userInfo.sign != null) {
            holder.signView.setText(activity.userInfo.sign);
        } else {
            holder.signView.setText("这家伙很懒，什么都没留下");
        }
        /*****关注*****/
        holder.followView.setVisibility(View.VISIBLE);
        // 从数据库读取登录信息
        store = new UserDao(parent.getContext());
        HashMap<String, String> loginState = store.getLoginState();
        account = loginState.get("account");
        // Follow state comes from the local store for the logged-in account, not from the server.
        if (store.hasListItem(account, 0, activity.userInfo.id)) {
            holder.followView.setText("已关注");
            holder.followView.setClickable(false);
        } else {
            holder.followView.setText("+ 关注");
            holder.followView.setClickable(true);
        }
        String loginId = store.getLoginState().get("id");
        holder.followView.setOnClickListener(new SearchResultFollowClickListener(this, loginId));
        return view;
    }
}
