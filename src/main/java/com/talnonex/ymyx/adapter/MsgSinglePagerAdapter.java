/*
 * Renders a mixed list of message rows of five kinds (follow, comment, news article, teaching
 * video, service), each with its own row layout and view holder. getView maps a bean's numeric
 * type to a view type, inflates a row or reuses a recycled one with its holder, and passes it to
 * the matching set…Data method, which fills the views and attaches click listeners that receive
 * this adapter. The rows share listsData (set through setData), the isManage edit flag (set
 * through setManager), the read-id cache in MsgCacheDao and the selection set
 * MyMessageAct.selectedMsgs, which holds beans as JSON strings. getCount reads listsData, so
 * setData has to run before the list first asks this adapter for rows.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.activity.MyMessageAct;
import com.talnonex.ymyx.bean.MsgAllBean;
import com.talnonex.ymyx.dao.MsgCacheDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;

/**
 * 类描述：全部页面的适配器
 */
public class MsgSinglePagerAdapter extends BaseAdapter {

    /**
     * Turns each bean into a JSON string; that string is the key looked up in
     * MyMessageAct.selectedMsgs to decide whether a row's checkbox shows as checked.
     */
    Gson gson;
    /**
     * View-type ids 1 to 5, produced by getItemViewType from bean.type 0 to 4 (0 becomes
     * FOCUS_TYPE, 4 becomes SERVICE_TYPE) and used by getView to pick a layout and holder.
     */
    private final int FOCUS_TYPE = 1;
    private final int COMMENT_TYPE = 2;
    private final int NEWS_TYPE = 3;
    private final int TEACH_TYPE = 4;
    private final int SERVICE_TYPE = 5;

    /**
     * Backing rows; it is the caller's list object itself, assigned in setData, so the caller's
     * later changes to that list show up on the next refresh.
     */
    ArrayList<MsgAllBean> listsData;

    Activity mActivity;

    String account;//登陆的账户名
    UserDao infoDao;//用户数据对应的Dao
    /**
     * Edit mode: when true, rows show a selection checkbox and hide the right arrow; when false,
     * checkboxes are hidden and the delete icon is shown.
     */
    private boolean isManage;
    /**
     * Source of the ids of messages already read; every bind asks it whether the row's id is in
     * that set to show or hide the unread tag.
     */
    MsgCacheDao dao;

    /**
     * Builds the DAOs from the activity and reads the logged-in account once, so follow checks in
     * setFocusData use the account current at construction time.
     */
    public MsgSinglePagerAdapter(Activity activity, int msgType) {
        this.mActivity = activity;
        // 获取msg缓存对象
        dao = new MsgCacheDao(mActivity);

        infoDao = new UserDao(activity);
        // 获取登陆状态，获取用户登陆的帐号
        Map<?, ?> loginState = infoDao.getLoginState();
        // The login-state map is untyped, so the value under "account" is cast to String.
        account = (String) loginState.get("account");

        gson = new Gson();
    }


    /**
     * Runs only when CheckNetWork reports an open network; offline it does nothing, with no dialog
     * and no request. Online it shows the loading dialog, then issues a GET for url whose result
     * goes to MsgSingleFollowCallback together with this adapter and the row's holder.
     */
    final void connServer(String url, MsgSingleFocusHolder holder) {
        if(CheckNetWork.isOpenNetwork(mActivity)){
            KJHttp kjHttp = new KJHttp();
            LoadingDialog.loadDialog(mActivity);
            LogUtils.w("我的消息全部的dialog打开了");
            //开始请求网络
            kjHttp.get(url, new MsgSingleFollowCallback(this, holder));
        }
    }

    /**
     * Fills a comment row: selection state, avatar, comment text, name and role badge, unread tag,
     * time, and the avatar, name and delete listeners.
     */
    private void setCommData(MsgSingleCommentHolder holder, MsgAllBean bean, int position) {
        // The JSON form of the bean is both the selection key and the logged text; a row counts as
        // selected only if an identical string is in selectedMsgs.
        final String itemStr = gson.toJson(bean);
        LogUtils.d("这个setCommData()方法走了"+position+"遍,数据是"+itemStr);
        //首先判断是否默认和编辑的状态
        if (isManage) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The row position is stored on the checkbox view itself.
            holder.checkBox.setTag(position);

            if (MyMessageAct.selectedMsgs.contains(itemStr)) {
                holder.checkBox.setChecked(true);
                LogUtils.d("更新UI了,选中了位置....."+position);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.rightIcon.setVisibility(View.GONE);
            holder.itemLayout.setClickable(false);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }

        //处理行为人的头像
        if (bean.behavior.portrait.equals("")) {
            holder.headIcon.setImageResource(R.drawable.default_head);
        } else {
            // Glide is bound to the application context, so the load is tied to the app's
            // lifecycle rather than the activity's.
            Glide.with(mActivity.getApplicationContext()).load(bean.behavior.portrait).transform(new GlideCircleTransform(mActivity)).into(holder.headIcon);
        }

        //获取行为内容
        holder.contentText.setText(bean.commentContent);

        // Role 1 shows the real name with the doctor badge, role 3 the nickname with the engineer
        // badge, and any other role the nickname with no badge; each branch sets the badge
        // visibility because a recycled row may carry another row's state.
        if (bean.behavior.type == 1) {
            holder.nameText.setText(bean.behavior.realName);
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.doctor_small);
        } else if (bean.behavior.type == 3) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.engineer);
            holder.nameText.setText(bean.behavior.nickname);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
            holder.nameText.setText(bean.behavior.nickname);
        }

        //已读未读
        if (dao.getReadIds().contains(String.valueOf(bean.id))) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
        }

        //交流时间
        CommonUtils.setTime(bean.dateCreated, holder.postTimeText);
        holder.headIcon.setOnClickListener(new MsgBehaviorProfileListener(this, bean));
        holder.nameText.setOnClickListener(new MsgBehaviorOpenListener(this, bean));
        //删除该条消息
        holder.deleteIcon.setOnClickListener(new MsgDeleteListener(this, bean, position));
    }


    /**
     * 设置关注类型的布局数据内容
     */
    private void setFocusData(MsgSingleFocusHolder holder, MsgAllBean bean, int position) {
        final String itemStr = gson.toJson(bean);
        //更改为按钮的编辑状态
        if (isManage) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            if (MyMessageAct.selectedMsgs.contains(itemStr)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.rightIcon.setVisibility(View.GONE);
            holder.itemLayout.setClickable(false);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }
        //获取发布的时间，显示在空间上
        CommonUtils.setTime(bean.dateCreated, holder.postTimeText);

        //整理头像
        if (bean.behavior.portrait.equals("")) {
            holder.headIcon.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(mActivity.getApplicationContext()).load(bean.behavior.portrait).transform(new GlideCircleTransform(mActivity)).into(holder.headIcon);
        }

        if (bean.behavior.type == 1) {//医生角色
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.doctor_small);
            holder.nameText.setText(bean.behavior.realName);
        } else if (bean.behavior.type == 3) {//工程师角色
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.engineer);
            holder.nameText.setText(bean.behavior.nickname);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
            holder.nameText.setText(bean.behavior.nickname);
        }
        if (dao.getReadIds().contains(String.valueOf(bean.id))) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
        }
        // Asks infoDao whether behavior.id is in the logged-in account's list, passing 0 as the
        // second argument; the answer sets the label and is also handed to the click listener.
        boolean hasFollowed = infoDao.hasListItem(account, 0, bean.behavior.id);
        if (hasFollowed) {//已经关注了
            // When already followed the button is made non-clickable and reads "已关注"; otherwise it
            // reads "+ 关注".
            holder.addFocusText.setClickable(false);
            holder.addFocusText.setText("已关注");
        } else {
            holder.addFocusText.setText("+ 关注");
        }
        holder.addFocusText.setTag(position);

        holder.headIcon.setOnClickListener(new MsgBehaviorUserListener(this, bean));
        holder.nameText.setOnClickListener(new MsgBehaviorAccountListener(this, bean));
        holder.deleteIcon.setOnClickListener(new MsgDeleteGsonListener(this, bean, position));
        // The listener gets the holder as well as the bean so it can update this row's button
        // after acting.
        holder.addFocusText.setOnClickListener(new MsgSingleFollowClickListener(this, hasFollowed, holder, bean));
    }

    /**
     * 设置消息的展示内容类型
     */
    private void setNewsData(MsgSingleTeachHolder holder, int itemType, MsgAllBean bean, int position) {
        final String itemStr = gson.toJson(bean);
        if (isManage) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            if (MyMessageAct.selectedMsgs.contains(itemStr)) {
                holder.checkBox.setChecked(true);
                LogUtils.d("更新UI了,选中了位置....."+position);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.rightIcon.setVisibility(View.GONE);
            holder.itemLayout.setClickable(false);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }
        if (bean.behavior.portrait.equals("")) {
            holder.headIcon.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(mActivity.getApplicationContext()).load(bean.behavior.portrait).transform(new GlideCircleTransform(mActivity)).into(holder.headIcon);
        }
        Glide.with(mActivity.getApplicationContext()).load(bean.article.icon).into(holder.picIcon);
        // Counts are concatenated with "" to make a String, because TextView.setText with a bare
        // int treats it as a string resource id.
        holder.readText.setText(bean.article.browse + "");

        holder.titleText.setText(bean.article.title);
        holder.itemTagText.setText(bean.article.category);

        holder.favoriteText.setText(bean.article.approNum + "");

        //已读未读
        if (dao.getReadIds().contains(String.valueOf(bean.id))) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
        }

        // itemTimeText shows when the article was created, while postTimeText further down shows
        // when the message itself was created.
        CommonUtils.setTime(bean.article.dateCreated, holder.itemTimeText);

        if (bean.behavior.type == 1) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(bean.behavior.realName);
            holder.tagIcon.setImageResource(R.drawable.doctor_small);
        } else if (bean.behavior.type == 3) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.engineer);
            holder.nameText.setText(bean.behavior.nickname);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
            holder.nameText.setText(bean.behavior.nickname);
        }

        CommonUtils.setTime(bean.dateCreated, holder.postTimeText);
        holder.itemLayout.setTag(position);

        // Setting a click listener makes a view clickable again, so the next line must come after
        // it to switch row clicks off in edit mode.
        holder.itemLayout.setOnClickListener(new NewsOpenListener(this, holder));
        holder.itemLayout.setClickable(!isManage);
        holder.headIcon.setOnClickListener(new MsgBehaviorPageListener(this, bean));
        holder.nameText.setOnClickListener(new MsgBehaviorIntentListener(this, bean));
        holder.deleteIcon.setOnClickListener(new MsgRemoveListener(this, bean, position));
    }

    /**
     * 设置服务类型消息
     */
    private void setServiceData(MsgSingleServiceHolder holder, MsgAllBean bean, int position) {
        final String itemStr = gson.toJson(bean);

        if (isManage) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            if (MyMessageAct.selectedMsgs.contains(itemStr)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }
        CommonUtils.setTime(bean.dateCreated, holder.postTimeText);

        if (bean.behavior.portrait.equals("")) {
            holder.headIcon.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(mActivity.getApplicationContext()).load(bean.behavior.portrait).transform(new GlideCircleTransform(mActivity)).into(holder.headIcon);
        }

        if (dao.getReadIds().contains(String.valueOf(bean.id))) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
        }

        if (bean.behavior.type == 1) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(bean.behavior.realName);
            holder.tagIcon.setImageResource(R.drawable.doctor_small);
        } else if (bean.behavior.type == 3) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.engineer);
            holder.nameText.setText(bean.behavior.nickname);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
            holder.nameText.setText(bean.behavior.nickname);
        }

        // Service rows show bean.content, whereas comment rows show bean.commentContent.
        holder.contentText.setText(bean.content);
        holder.headIcon.setOnClickListener(new MsgBehaviorStartListener(this, bean));
        holder.nameText.setOnClickListener(new MsgBehaviorNavListener(this, bean));
        holder.deleteIcon.setOnClickListener(new MsgSingleServiceDeleteClick(this, bean, position));
    }

    /**
     * 设置消息教学类型
     */
    private void setTeachData(MsgSingleVideoHolder holder, int itemType, MsgAllBean bean, int position) {
        final String itemStr = gson.toJson(bean);

        if (isManage) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            if (MyMessageAct.selectedMsgs.contains(itemStr)) {
                holder.checkBox.setChecked(true);
                LogUtils.d("更新UI了,选中了位置....."+position);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.rightIcon.setVisibility(View.GONE);
            holder.itemLayout.setClickable(false);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }

        if (bean.behavior.portrait.equals("")) {
            holder.headIcon.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(mActivity.getApplicationContext()).load(bean.behavior.portrait).transform(new GlideCircleTransform(mActivity)).into(holder.headIcon);
        }

        Glide.with(mActivity.getApplicationContext()).load(bean.eduVedio.icon).into(holder.picIcon);
        holder.readText.setText(bean.eduVedio.browse + "");
        holder.titleText.setText(bean.eduVedio.title);
        holder.itemTagText.setText(bean.eduVedio.category);
        holder.favoriteText.setText(bean.eduVedio.approNum + "");

        CommonUtils.setTime(bean.eduVedio.dateCreated, holder.itemTimeText);

        if (dao.getReadIds().contains(String.valueOf(bean.id))) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
        }

        // Cleared first so a recycled row does not keep an earlier doctor's title when this sender
        // is not a doctor or has no title.
        holder.msgTitleText.setText("");
        if (bean.behavior.type == 1) {
            holder.nameText.setText(bean.behavior.realName);
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.doctor_small);
            // Only doctors get the author's title, shown in parentheses, e.g. title T becomes
            // "(T)". An empty title leaves the view blank.
            if (!bean.eduVedio.author.title.equals("")) {
                holder.msgTitleText.setText("(" + bean.eduVedio.author.title + ")");
            }
        } else if (bean.behavior.type == 3) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            holder.tagIcon.setImageResource(R.drawable.engineer);
            holder.nameText.setText(bean.behavior.nickname);
        } else {
            holder.tagIcon.setVisibility(View.GONE);
            holder.nameText.setText(bean.behavior.nickname);
        }
        CommonUtils.setTime(bean.dateCreated, holder.postTimeText);

        // Reads the row again from listsData; getView passes listsData.get(position) as bean, so
        // this is the same object.
        MsgAllBean listBean = listsData.get(position);
        holder.itemLayout.setTag(position);

        holder.itemLayout.setOnClickListener(new MsgSingleVideoClick(this, holder, listBean));
        // Placed after the click listener for the same reason as in news rows: setting the
        // listener would otherwise leave the row clickable in edit mode.
        holder.itemLayout.setClickable(!isManage);

        holder.headIcon.setOnClickListener(new MsgSingleVideoAvatarClick(this, listBean));
        holder.nameText.setOnClickListener(new MsgSingleVideoNameClick(this, listBean));
        holder.deleteIcon.setOnClickListener(new MsgSingleVideoDeleteClick(this, listBean, position));
    }

    @Override
    public int getCount() {
        // The row count is the size of the list from setData.
        return listsData.size();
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
    public int getItemViewType(int position) {
        MsgAllBean bean = listsData.get(position);
        int type = bean.type;
        if (type == 0) {
            return FOCUS_TYPE;
        } else if (type == 1) {
            return COMMENT_TYPE;
        } else if (type == 2) {
            return NEWS_TYPE;
        } else if (type == 3) {
            return TEACH_TYPE;
        } else if (type == 4) {
            return SERVICE_TYPE;
        } else {
            return -1;
        }
    }

    /**
     * ListView needs every view type in the range 0 to count minus 1; returning 6 covers ids 1 to
     * 5 and leaves 0 unused.
     */
    @Override
    public int getViewTypeCount() {
        // 类型值为1到5，需要容纳到SERVICE_TYPE
        return SERVICE_TYPE + 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set; the other four stay null.
        MsgSingleFocusHolder focusHolder = null;
        MsgSingleCommentHolder vipHolder = null;
        MsgSingleTeachHolder newsHolder = null;
        MsgSingleVideoHolder einfoHolder = null;
        MsgSingleServiceHolder reportHolder = null;

        MsgAllBean bean = listsData.get(position);
        // The JSON is used here only for the log line below.
        final String jsonStr = gson.toJson(bean);

        LogUtils.i("全部页面的位置"+position+"的对象的数据是" + jsonStr);

        //根据不同的类型设置不同的样式
        int itemType = getItemViewType(position);
        // A new row is inflated with attachToRoot false because the ListView adds the row itself,
        // and its holder is stored as the view tag for later reuse.
        if (convertView == null) {
            switch (itemType) {
                case FOCUS_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_focus_type_item, parent, false);
                    focusHolder = new MsgSingleFocusHolder(this, convertView);
                    convertView.setTag(focusHolder);
                    break;
                case COMMENT_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_comm_type_item, parent, false);
                    vipHolder = new MsgSingleCommentHolder(this, convertView);
                    convertView.setTag(vipHolder);
                    break;
                case NEWS_TYPE:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.msg_news_type_item, parent, false);
                    newsHolder = new MsgSingleTeachHolder(this, convertView);
                    convertView.setTag(newsHolder);
                    break;
                case TEACH_TYPE:
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.msg_teach_type_item, parent, false);
                    einfoHolder = new MsgSingleVideoHolder(this, convertView);
                    convertView.setTag(einfoHolder);
                    break;
                case SERVICE_TYPE:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_service_type_item, parent, false);
                    reportHolder = new MsgSingleServiceHolder(this, convertView);
                    convertView.setTag(reportHolder);
                    break;
            }
        } else {
            // ListView hands back only recycled views of the same view type, so the tag can be
            // cast to this type's holder.
            switch (itemType) {
                case FOCUS_TYPE:
                    focusHolder = (MsgSingleFocusHolder) convertView.getTag();
                    break;
                case COMMENT_TYPE:
                    vipHolder = (MsgSingleCommentHolder) convertView.getTag();
                    break;
                case NEWS_TYPE:
                    newsHolder = (MsgSingleTeachHolder) convertView.getTag();
                    break;
                case TEACH_TYPE:
                    einfoHolder = (MsgSingleVideoHolder) convertView.getTag();
                    break;
                case SERVICE_TYPE:
                    reportHolder = (MsgSingleServiceHolder) convertView.getTag();
                    break;
            }
        }

        //整理消息item中显示的数据
        switch (itemType) {
            case FOCUS_TYPE:
                // Checkbox listeners are replaced on every bind, so a recycled row's listeners
                // always carry its current position.
                setFocusData(focusHolder, bean, position);
                focusHolder.checkBox.setOnClickListener(new MsgSingleFocusRefreshClick(this));
                focusHolder.checkBox.setOnCheckedChangeListener(new MsgSingleFocusCheckListener(this,position));
                break;
            case COMMENT_TYPE:
                setCommData(vipHolder, bean, position);
                vipHolder.checkBox.setOnClickListener(new MsgSingleCommentRefreshClick(this));
                vipHolder.checkBox.setOnCheckedChangeListener(new MsgSelectListener(this,position));
                break;
            case NEWS_TYPE:
                setNewsData(newsHolder, itemType, bean, position);
                newsHolder.checkBox.setOnClickListener(new MsgSingleNewsRefreshClick(this));
                newsHolder.checkBox.setOnCheckedChangeListener(new MsgSingleNewsCheckListener(this,position));
                break;
            case TEACH_TYPE:
                setTeachData(einfoHolder, itemType, bean, position);
                einfoHolder.checkBox.setOnClickListener(new MsgSingleVideoRefreshClick(this));
                einfoHolder.checkBox.setOnCheckedChangeListener(new MsgSingleVideoCheckListener(this,position));
                break;
            case SERVICE_TYPE:
                setServiceData(reportHolder, bean, position);
                reportHolder.checkBox.setOnClickListener(new RefreshClickListener(this));
                reportHolder.checkBox.setOnCheckedChangeListener(new MsgCheckListener(this,position));
                break;
        }

        return convertView;
    }

    /**
     * Sends an activity broadcast with action "updataInfo" and the boolean extra isUpdate set to
     * true, for receivers registered on that action.
     */
    protected void sendBroadCast() {
        Intent intent = new Intent("updataInfo");
        intent.putExtra("isUpdate", true);
        mActivity.sendBroadcast(intent);
    }

    /**
     * Swaps in the new list and redraws at once; list.size() is read for the log, so the argument
     * has to be non-null.
     */
    public void setData(ArrayList<MsgAllBean> list) {
        this.listsData = list;
        LogUtils.i("全部适配器得到的数据长度" + list.size());
        notifyDataSetChanged();
    }


    /**
     * Only stores the flag: rows show it the next time getView binds them, so the caller has to
     * trigger a redraw after calling it.
     */
    public void setManager(boolean isManage) {
        this.isManage = isManage;
        LogUtils.i("notifyDataSetChanged,这个方法运行了");
    }


}
