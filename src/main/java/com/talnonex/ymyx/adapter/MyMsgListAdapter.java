/*
 * Binds a mixed list of message beans into five row layouts, choosing the layout from each bean's
 * type field: 0 to 3 get their own layouts and any other value gets the service layout. getView
 * inflates or reuses a row and reads its holder from the view tag. It then fills the row through
 * the matching set*Data method and attaches checkbox listeners that receive this adapter. The
 * isManage flag and the static MyMessageAct.selectedMsgs set, keyed by each bean's Gson JSON,
 * decide whether checkboxes show and which are ticked. Read or unread badges come from the ids in
 * MsgCacheDao, and setData must run before the list asks for rows.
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

import org.kymjs.kjframe.KJHttp;

public class MyMsgListAdapter extends BaseAdapter {

	// 总计有5种样式
	private static final int FOCUS_TYPE = 0;
	/**
	 * These constants also serve as view-type indices, so together with FOCUS_TYPE they must stay
	 * within 0..getViewTypeCount()-1, that is 0 to 4.
	 */
	private static final int COMMENT_TYPE = 1;
	private static final int NEWS_TYPE = 2;
	private static final int TEACH_TYPE = 3;
	private static final int SERVICE_TYPE = 4;

	/**
	 * Supplies the logged-in account at construction and answers the per-row follow lookups in
	 * setFocusData.
	 */
	UserDao infoDao;
	/**
	 * Starts false, so rows bind in normal mode with delete icons and no checkboxes until
	 * setManager(true) is called.
	 */
	private boolean isManage;
	Gson gson;
	/**
	 * Read once in the constructor, so a login change after construction is not seen by this
	 * adapter.
	 */
	String account;
	/**
	 * Stays null until setData is called; getCount and getView dereference it directly.
	 */
	ArrayList<MsgAllBean> listsData;
	Activity mActivity;
	/**
	 * Source of the read-message ids that hide each row's "new" badge.
	 */
	MsgCacheDao dao;

	/**
	 * Every DAO and the account are set up here, before any row is bound; the tag argument is not
	 * stored.
	 */
	public MyMsgListAdapter(Activity context, int tag) {
		this.mActivity = context;
		this.dao = new MsgCacheDao(mActivity);
		infoDao = new UserDao(context);
		account = (String) infoDao.getLoginState().get("account");
		gson = new Gson();
	}

	@Override
	public int getCount() {
		// Requires a prior setData call, because listsData is null until then.
		return listsData.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from listsData, so getItem and getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Each known raw type maps to the constant of the same value, and any other value falls to
		// SERVICE_TYPE; for example, type 7 is bound as a service row.
		int viewType = listsData.get(position).type;
		switch (viewType) {
		case 0:
			return FOCUS_TYPE;
		case 1:
			return COMMENT_TYPE;
		case 2:
			return NEWS_TYPE;
		case 3:
			return TEACH_TYPE;
		default:
			return SERVICE_TYPE;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgAllBean msgBean = listsData.get(position);
		// Serialises the whole bean to JSON on every bind, just for this log line.
		LogUtils.i("全部页面的位置" + position + "的对象的数据是" + gson.toJson(msgBean));

		// Only the holder that matches this row's view type becomes non-null, and the switch below
		// dereferences only that one.
		FocusMsgHolder fholder = null;
		CommentMsgHolder cholder = null;
		TeachMsgHolder tmholder = null;
		TeachVideoMsgHolder tholder = null;
		ServiceMsgHolder sholder = null;

		// A new row is inflated against parent with attachToRoot false, so its layout params
		// resolve but the ListView still does the attaching.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case FOCUS_TYPE:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.msg_focus_type_item, parent, false);
				fholder = new FocusMsgHolder(this, convertView);
				convertView.setTag(fholder);
				break;
			case COMMENT_TYPE:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.msg_comm_type_item, parent, false);
				cholder = new CommentMsgHolder(this, convertView);
				convertView.setTag(cholder);
				break;
			case NEWS_TYPE:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.msg_news_type_item, parent, false);
				tmholder = new TeachMsgHolder(this, convertView);
				convertView.setTag(tmholder);
				break;
			case TEACH_TYPE:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.msg_teach_type_item, parent, false);
				tholder = new TeachVideoMsgHolder(this, convertView);
				convertView.setTag(tholder);
				break;
			case SERVICE_TYPE:
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.msg_service_type_item, parent, false);
				sholder = new ServiceMsgHolder(this, convertView);
				convertView.setTag(sholder);
				break;
			}
		} else {
			// ListView only recycles a view of the same view type, because getItemViewType and
			// getViewTypeCount agree, so each cast matches the holder set at inflation.
			switch (getItemViewType(position)) {
			case FOCUS_TYPE:
				fholder = (FocusMsgHolder) convertView.getTag();
				break;
			case COMMENT_TYPE:
				cholder = (CommentMsgHolder) convertView.getTag();
				break;
			case NEWS_TYPE:
				tmholder = (TeachMsgHolder) convertView.getTag();
				break;
			case TEACH_TYPE:
				tholder = (TeachVideoMsgHolder) convertView.getTag();
				break;
			case SERVICE_TYPE:
				sholder = (ServiceMsgHolder) convertView.getTag();
				break;
			}
		}

		// Listeners are rebuilt on every bind, so a recycled checkbox carries the current position
		// instead of the one it was first bound with.
		switch (getItemViewType(position)) {
		case FOCUS_TYPE:// 关注类型的消息
			setFocusData(fholder, msgBean, position);

			// The change listener is attached after setFocusData, so the setChecked call made
			// while binding does not reach this new listener.
			fholder.checkBox.setOnClickListener(new MyMsgClickListener(this));
			fholder.checkBox
					.setOnCheckedChangeListener(new FocusMessageSelectionListener(
							this, position));
			break;
		case COMMENT_TYPE:// 评论类型
			setCommData(cholder, msgBean, position);

			cholder.checkBox
					.setOnClickListener(new CommentCheckBoxRefreshClickListener(
							this));
			cholder.checkBox
					.setOnCheckedChangeListener(new MyMsgCheckListener(this,
							position));
			break;
		case NEWS_TYPE:// 资讯类型
			LogUtils.i("资讯的数据" + msgBean);
			setNewsData(tmholder, msgBean, position);

			tmholder.checkBox
					.setOnClickListener(new NewsCheckBoxRefreshClickListener(this));
			tmholder.checkBox
					.setOnCheckedChangeListener(new NewsMessageSelectionListener(
							this, position));
			break;
		case TEACH_TYPE:// 教学视频
			setTeachData(tholder, msgBean, position);

			tholder.checkBox.setOnClickListener(new MyMsgEditClick(this));
			tholder.checkBox
					.setOnCheckedChangeListener(new TeachVideoMessageSelectionListener(
							this, position));
			break;
		case SERVICE_TYPE:// 系统服务
			setServiceData(sholder, msgBean, position);

			sholder.checkBox
					.setOnClickListener(new ServiceCheckBoxRefreshClickListener(
							this));
			sholder.checkBox
					.setOnCheckedChangeListener(new ServiceMessageSelectionListener(
							this, position));
			break;
		}

		return convertView;
	}

	/**
	 * In manage mode the row shows a checkbox tagged with its position and ticked from
	 * selectedMsgs; otherwise the checkbox is hidden and the delete and focus icons are shown.
	 */
	private void setCommData(CommentMsgHolder holder, MsgAllBean dataBean,
			int position) {
		LogUtils.d("这个setCommData()方法走了" + position + "遍,数据是"
				+ gson.toJson(dataBean));
		// 处于管理模式，显示选择框
		if (isManage) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(position);
			// The selection key is the bean's full Gson JSON, so a bean whose fields differ in any
			// way from the stored copy shows as unselected.
			String json = gson.toJson(dataBean);
			if (MyMessageAct.selectedMsgs.contains(json)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.focusIcon.setVisibility(View.GONE);
			// Item clicks are turned off while selecting.
			holder.itemLayout.setClickable(false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.focusIcon.setVisibility(View.VISIBLE);
		}

		// 头像
		if (dataBean.behavior.portrait.equals("")) {
			holder.headIcon.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mActivity.getApplicationContext())
					.load(dataBean.behavior.portrait)
					.transform(new GlideCircleTransform(mActivity))
					.into(holder.headIcon);
		}
		holder.contentText.setText(dataBean.commentContent);
		// behavior.type 1 shows realName with the doctor badge, 3 shows nickname with the engineer
		// badge, and any other type shows nickname with no badge.
		if (dataBean.behavior.type == 1) {// 医生
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setImageResource(R.drawable.doctor_small);
			holder.nameText.setText(dataBean.behavior.realName);
		} else if (dataBean.behavior.type == 3) {// 工程师
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setImageResource(R.drawable.engineer);
			holder.nameText.setText(dataBean.behavior.nickname);
		} else {// 其他用户
			holder.tagIcon.setVisibility(View.GONE);
			holder.nameText.setText(dataBean.behavior.nickname);
		}
		// 设置时间
		CommonUtils.setTime(dataBean.dateCreated, holder.timeText);

		// Read ids are kept as strings, so the numeric id is converted before lookup; a row whose
		// id is absent keeps tagText visible as unread.
		if (dao.getReadIds().contains(String.valueOf(dataBean.id))) {
			holder.tagText.setVisibility(View.GONE);
		} else {
			holder.tagText.setVisibility(View.VISIBLE);
		}

		// 设置点击监听事件
		holder.headIcon.setOnClickListener(new MyMsgCommentAvatarClick(this,
				dataBean));
		holder.nameText
				.setOnClickListener(new MyMsgCommentNameClick(this, dataBean));
		holder.deleteIcon.setOnClickListener(new MyMsgDeleteClick(this,
				dataBean, position));
	}

	/**
	 * Binds a follow-type row the same way as the comment rows, and also shows whether the
	 * logged-in account already follows the message's author.
	 */
	private void setFocusData(FocusMsgHolder holder, MsgAllBean msgBean,
			int position) {
		String key = gson.toJson(msgBean);
		// 根据是否是编辑模式,显示控件
		if (isManage) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(position);
			if (MyMessageAct.selectedMsgs.contains(key)) {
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

		CommonUtils.setTime(msgBean.dateCreated, holder.timeText);

		if (msgBean.behavior.portrait.equals("")) {
			holder.headIcon.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mActivity.getApplicationContext())
					.load(msgBean.behavior.portrait)
					.transform(new GlideCircleTransform(mActivity))
					.into(holder.headIcon);
		}

		// 选择是否是新消息
		if (dao.getReadIds().contains(String.valueOf(msgBean.id))) {
			holder.tagText.setVisibility(View.GONE);
		} else {
			holder.tagText.setVisibility(View.VISIBLE);
		}

		if (msgBean.behavior.type == 1) {// 医生
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setImageResource(R.drawable.doctor_small);
			holder.nameText.setText(msgBean.behavior.realName);
		} else if (msgBean.behavior.type == 3) {// 工程师
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setImageResource(R.drawable.engineer);
			holder.nameText.setText(msgBean.behavior.nickname);
		} else {// 其他用户
			holder.tagIcon.setVisibility(View.GONE);
			holder.nameText.setText(msgBean.behavior.nickname);
		}

		// 显示关注或已关注
		boolean isfocus = infoDao.hasListItem(account, 0, msgBean.behavior.id);
		if (isfocus) {
			holder.addFocusText.setText("已关注");
			// A followed author shows "已关注" and the follow text stops taking clicks; otherwise it
			// offers "+ 关注".
			holder.addFocusText.setClickable(false);
		} else {
			holder.addFocusText.setText("+ 关注");
		}
		holder.addFocusText.setTag(position);

		holder.headIcon
				.setOnClickListener(new FocusAvatarProfileClickListener(this, msgBean));
		holder.nameText
				.setOnClickListener(new FocusNameProfileClickListener(this,
						msgBean));
		holder.deleteIcon
				.setOnClickListener(new FocusDeleteMessageClickListener(this,
						msgBean, position));
		// The listener receives the isfocus value computed for this bind, along with the holder
		// and bean, so it can update this row's follow text.
		holder.addFocusText.setOnClickListener(new MyMsgFollowClickListener(this,
				isfocus, holder, msgBean));
	}

	/**
	 * News rows reuse TeachMsgHolder: article fields fill the card, and the unread marker is
	 * msgTagText because tagText holds the category.
	 */
	private void setNewsData(TeachMsgHolder holder, MsgAllBean dataBean,
			int position) {
		String key = gson.toJson(dataBean);
		// 切换管理模式
		if (isManage) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(position);
			if (MyMessageAct.selectedMsgs.contains(key)) {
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

		if (dataBean.behavior.portrait.equals("")) {
			holder.headIcon.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mActivity.getApplicationContext())
					.load(dataBean.behavior.portrait)
					.transform(new GlideCircleTransform(mActivity))
					.into(holder.headIcon);
		}

		// Numbers are concatenated with "" so that setText gets a String; an int argument would be
		// treated as a string resource id.
		holder.readText.setText(dataBean.article.browse + "");
		holder.titleText.setText(dataBean.article.title);
		holder.tagText.setText(dataBean.article.category);
		holder.favoriteText.setText(dataBean.article.approNum + "");
		CommonUtils.setTime(dataBean.article.dateCreated, holder.itemTimeText);
		// The article thumbnail loads without a placeholder or transform.
		Glide.with(mActivity.getApplicationContext())
				.load(dataBean.article.icon).into(holder.picIcon);

		// 选择是否是新消息
		if (dao.getReadIds().contains(String.valueOf(dataBean.id))) {
			holder.msgTagText.setVisibility(View.GONE);
		} else {
			holder.msgTagText.setVisibility(View.VISIBLE);
		}

		if (dataBean.behavior.type == 1) {// 医生
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.nameText.setText(dataBean.behavior.realName);
			holder.tagIcon.setImageResource(R.drawable.doctor_small);
		} else if (dataBean.behavior.type == 3) {// 工程师
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setImageResource(R.drawable.engineer);
			holder.nameText.setText(dataBean.behavior.nickname);
		} else {// 其他用户
			holder.tagIcon.setVisibility(View.GONE);
			holder.nameText.setText(dataBean.behavior.nickname);
		}
		// Records the row position on the item layout, next to the open-article listener below.
		holder.itemLayout.setTag(position);
		CommonUtils.setTime(dataBean.dateCreated, holder.postTimeText);

		holder.itemLayout.setOnClickListener(new OpenNewsClickListener(this,
				holder));
		// setOnClickListener makes a view clickable, so this call has to come after it for rows in
		// manage mode to stay unclickable.
		holder.itemLayout.setClickable(!isManage);
		holder.headIcon
				.setOnClickListener(new NewsAvatarProfileClickListener(this,
						dataBean));
		holder.nameText
				.setOnClickListener(new NewsNameProfileClickListener(this,
						dataBean));
		holder.deleteIcon
				.setOnClickListener(new NewsDeleteMessageClickListener(this,
						dataBean, position));
	}

	/**
	 * Service rows have no right icon or clickable item layout, so manage mode only toggles the
	 * checkbox and delete icon here.
	 */
	private void setServiceData(ServiceMsgHolder holder, MsgAllBean dataBean,
			int position) {
		String key = gson.toJson(dataBean);
		// 进行管理
		if (isManage) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(position);
			if (MyMessageAct.selectedMsgs.contains(key)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		// Shows the message's own creation time; the service text itself comes from
		// dataBean.content below.
		CommonUtils.setTime(dataBean.dateCreated, holder.timeText);

		if (dataBean.behavior.portrait.equals("")) {
			holder.headIcon.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mActivity.getApplicationContext())
					.load(dataBean.behavior.portrait)
					.transform(new GlideCircleTransform(mActivity))
					.into(holder.headIcon);
		}

		// 新消息
		if (dao.getReadIds().contains(String.valueOf(dataBean.id))) {
			holder.tagText.setVisibility(View.GONE);
		} else {
			holder.tagText.setVisibility(View.VISIBLE);
		}

		if (dataBean.behavior.type == 1) {// 医生
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.nameText.setText(dataBean.behavior.realName);
			holder.tagIcon.setImageResource(R.drawable.doctor_small);
		} else if (dataBean.behavior.type == 3) {// 工程师
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.setImageResource(R.drawable.engineer);
			holder.nameText.setText(dataBean.behavior.nickname);
		} else {// 其他用户
			holder.tagIcon.setVisibility(View.GONE);
			holder.nameText.setText(dataBean.behavior.nickname);
		}

		holder.contentText.setText(dataBean.content);

		holder.headIcon
				.setOnClickListener(new ServiceAvatarProfileClickListener(this,
						dataBean));
		holder.nameText
				.setOnClickListener(new ServiceNameProfileClickListener(this,
						dataBean));
		holder.deleteIcon
				.setOnClickListener(new ServiceDeleteMessageClickListener(this,
						dataBean, position));
	}

	/**
	 * Binds a teaching-video row from dataBean.eduVedio, with the same manage-mode, avatar and
	 * unread handling as the news rows.
	 */
	private void setTeachData(TeachVideoMsgHolder holder, MsgAllBean dataBean,
			int position) {
		String key = gson.toJson(dataBean);
		if (isManage) {
			// 选择框的选择状态根据MyMessageAct.selectedMsgs动态设置
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(position);
			if (MyMessageAct.selectedMsgs.contains(key)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// 设置右边图标视图的状态
			holder.rightIcon.setVisibility(View.GONE);
			holder.itemLayout.setClickable(false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.rightIcon.setVisibility(View.VISIBLE);
		}

		if (dataBean.behavior.portrait.equals("")) {
			holder.headIcon.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mActivity.getApplicationContext())
					.load(dataBean.behavior.portrait)
					.transform(new GlideCircleTransform(mActivity))
					.into(holder.headIcon);
		}
		// The video thumbnail is loaded without a circular crop.
		Glide.with(mActivity.getApplicationContext())
				.load(dataBean.eduVedio.icon).into(holder.picIcon);

		if (dao.getReadIds().contains(String.valueOf(dataBean.id))) {
			holder.msgTagText.setVisibility(View.GONE);
		} else {
			holder.msgTagText.setVisibility(View.VISIBLE);
		}
		// 阅读次数
		holder.readText.setText(dataBean.eduVedio.browse + "");
		holder.titleText.setText(dataBean.eduVedio.title);
		holder.tagText.setText(dataBean.eduVedio.category);
		holder.favoriteText.setText(dataBean.eduVedio.approNum + "");
		CommonUtils.setTime(dataBean.eduVedio.dateCreated,
				holder.itemTimeText);
		// Cleared on every bind so a recycled row never keeps the previous author's title.
		holder.msgTitleText.setText("");

		// Only doctor authors with a non-empty title get it in parentheses; for example, a title
		// of X is shown as "(X)". This row type uses tagIconR rather than tagIcon for the badge.
		if (dataBean.behavior.type == 1) {// 医生
			holder.nameText.setText(dataBean.behavior.realName);
			holder.tagIconR.setVisibility(View.VISIBLE);
			holder.tagIconR.setImageResource(R.drawable.doctor_small);
			if (!dataBean.eduVedio.author.title.equals("")) {
				holder.msgTitleText.setText("(" + dataBean.eduVedio.author.title
						+ ")");
			}
		} else if (dataBean.behavior.type == 3) {// 工程师
			holder.tagIconR.setVisibility(View.VISIBLE);
			holder.tagIconR.setImageResource(R.drawable.engineer);
			holder.nameText.setText(dataBean.behavior.nickname);
		} else {// 其他用户
			holder.tagIconR.setVisibility(View.GONE);
			holder.nameText.setText(dataBean.behavior.nickname);
		}
		holder.itemLayout.setTag(position);
		CommonUtils.setTime(dataBean.dateCreated, holder.postTimeText);

		holder.itemLayout.setOnClickListener(new OpenVideoClickListener(this,
				holder));
		// Same ordering as the news rows: clickability is set after the listener so that manage
		// mode can switch it off.
		holder.itemLayout.setClickable(!isManage);

		holder.headIcon
				.setOnClickListener(new TeachVideoAvatarProfileClickListener(this,
						dataBean));
		holder.nameText
				.setOnClickListener(new TeachVideoNameProfileClickListener(this,
						dataBean));
		holder.deleteIcon
				.setOnClickListener(new TeachVideoDeleteMessageClickListener(this,
						dataBean, position));
	}

	// 链接服务器
	final void connServer(String key, final FocusMsgHolder holder,
			final int position) {
		// When no network is available nothing happens: no dialog is shown and no request is sent.
		if (CheckNetWork.isOpenNetwork(mActivity)) {
			// key is used as the request URL, and the loading dialog opens just before the request
			// is sent.
			KJHttp http = new KJHttp();
			LoadingDialog.loadDialog(mActivity);
			LogUtils.w("我的消息的dialog打开了");
			// MyMsgFollowCallback receives this adapter, the holder and the position, so it can
			// update this row when the response arrives.
			http.get(key, new MyMsgFollowCallback(this, holder, position));
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the five type constants; a smaller count would not cover SERVICE_TYPE (4)
		// when ListView recycles views.
		return 5;
	}

	/**
	 * 发送广播
	 */
	protected void sendBroadCast() {
		// Receivers must register the exact action string "updataInfo"; the isUpdate extra is
		// always true.
		Intent intent = new Intent("updataInfo");
		intent.putExtra("isUpdate", true);
		mActivity.sendBroadcast(intent);
	}

	public void setData(ArrayList<MsgAllBean> allMsgLists) {
		// Keeps the caller's list by reference and refreshes the view right away.
		this.listsData = allMsgLists;
		LogUtils.i("全部适配器得到的数据长度" + allMsgLists.size());
		notifyDataSetChanged();
	}

	public void setManager(boolean isManage) {
		// Only stores the flag; the caller must trigger a refresh so rows rebind with the new
		// checkbox and icon states.
		this.isManage = isManage;
		LogUtils.i("notifyDataSetChanged,这个方法运行了");
	}

}
