/*
 * Shows one tab of the message list. The constructor copies the messages for this tab out of the
 * caller's full list into its own list. initViews inflates the list and its empty-state layout.
 * initData then binds MyMsgListAdapter for type 0, or MsgSinglePagerAdapter for any other type.
 * updateMessages, notifyDataChanged and setManagerMode all use the adapter that initData created,
 * so they must run after initViews and initData.
 */
package com.talnonex.ymyx.base.pager;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.MsgSinglePagerAdapter;
import com.talnonex.ymyx.adapter.MyMsgListAdapter;
import com.talnonex.ymyx.base.BasePager;
import com.talnonex.ymyx.bean.MsgAllBean;
import com.talnonex.ymyx.utils.LogUtils;

import java.util.ArrayList;

/**
 * 消息页面数据填充界面
 * 
 */
public class MessagePager extends BasePager implements AdapterView.OnItemClickListener {

	private ListView listView;
	private LinearLayout emptyLayout;

	/**
	 * List owned by this pager. It is cleared and refilled by filterMessages, and the same
	 * instance is handed to whichever adapter initData creates.
	 */
	private ArrayList<MsgAllBean> messages;
	private MyMsgListAdapter myMsgAdapter;
	private MsgSinglePagerAdapter singleAdapter;
	private View rootView;
	/**
	 * Manage-mode flag. setManagerMode writes it and passes it to the adapter; nothing else here
	 * reads it.
	 */
	private boolean manager;
	/**
	 * Tab type (0 to 5, as in filterMessages). It fixes which adapter initData creates and which
	 * one setManagerMode uses.
	 */
	private int type;

	public MessagePager(Activity activity, int type,
			ArrayList<MsgAllBean> messages) {
		super(activity);
		this.type = type;
		manager= false;
		// A fresh list, so filtering and clearing never touch the caller's list.
		this.messages = new ArrayList<MsgAllBean>();
		filterMessages(type, messages);

	}

	/**
	 * 根据消息的类型, 从传递过来的数据源中取出对应的消息
	 * 
	 * @param type
	 *            消息类型: 0:全部, 1:关注, 2:评论, 3:资讯, 4:教学, 5:服务
	 */
	private void filterMessages(int type, ArrayList<MsgAllBean> allMessages) {
		// Cleared first so that repeated updates replace the contents rather than appending
		// duplicates. For tabs 1 to 5, tab n keeps beans whose type is n-1. For example, tab 2
		// (评论) keeps beans with type 1. Any tab value outside 0 to 5 matches no case and leaves
		// the list empty.
		messages.clear();
		switch (type) {
		case 0: // 全部
			messages.addAll(allMessages);
			LogUtils.i("全部页面收到的数据长度是=="+messages.size());
			break;
		case 1: // 关注
			for (int i = 0; i < allMessages.size(); i++) {
				if (allMessages.get(i).type == 0) {
					messages.add(allMessages.get(i));
				}
			}
			LogUtils.i("关注页面收到的数据长度是=="+messages.size());
			break;
		case 2: // 评论
			for (int i = 0; i < allMessages.size(); i++) {
				if (allMessages.get(i).type == 1) {
					messages.add(allMessages.get(i));
				}
			}
			LogUtils.i("评论页面收到的数据长度是=="+messages.size());
			break;
		case 3: // 资讯
			for (int i = 0; i < allMessages.size(); i++) {
				if (allMessages.get(i).type == 2) {
					messages.add(allMessages.get(i));
				}
			}
			LogUtils.i("资讯页面收到的数据长度是=="+messages.size());
			break;
		case 4: // 教学
			for (int i = 0; i < allMessages.size(); i++) {
				if (allMessages.get(i).type == 3) {
					messages.add(allMessages.get(i));
				}
			}
			LogUtils.i("教学页面收到的数据长度是=="+messages.size());
			break;
		case 5: // 服务
			for (int i = 0; i < allMessages.size(); i++) {
				if (allMessages.get(i).type == 4) {
					messages.add(allMessages.get(i));
				}
			}
			LogUtils.i("服务页面收到的数据长度是=="+messages.size());

			break;
		}
	}

	/**
	 * 传递过来最新的消息数据源, filter出对应的类型的数据, 传入适配器
	 */
	public void updateMessages(int pagerType, ArrayList<MsgAllBean> beans) {

		// 从数据源里面根据界面的类型筛选出对应的数据, 添加到要显示的数据集合里
		filterMessages(pagerType, beans);
		// Both views are toggled in each direction, so a later non-empty update brings the list
		// back after an empty one. initData, by contrast, only sets them for the empty case.
		listView.setVisibility(messages.size() == 0 ? View.GONE : View.VISIBLE);
		emptyLayout.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);

		// initData created the adapter for this type.
		if (pagerType == 0) {
			// 传入筛选好的数据到对应的适配器
			myMsgAdapter.setData(messages);
		} else {
			// 传入筛选好的数据到对应的适配器 
			singleAdapter.setData(messages);
		}
	}

	/**
	 * 显示新到的消息,通知界面刷新
	 */
	public void notifyDataChanged(int pagerType, boolean add) {

		// Only redraws. It does not filter again, so the data must already have been given to the
		// adapter, for example through updateMessages.
		if (pagerType == 0) {
			LogUtils.i("全部页面收到了评论的通知");
			myMsgAdapter.notifyDataSetChanged();
		} else {
			singleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View initViews() {
		// emptyLayout is shown in place of the list whenever the filtered list is empty.
		rootView = View.inflate(mContext, R.layout.act_msg_list, null);
		listView = (ListView) rootView.findViewById(R.id.lv_msg);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.tv_message);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	/**
	 * 设置是否是管理状态
	 * @param mode true 管理模式
	 */
	public void setManagerMode(boolean mode){
		manager = mode;
		
		// Picks the adapter by the pager's own type field rather than by a parameter, matching the
		// adapter that initData built.
		if (type == 0) {
			myMsgAdapter.setManager(manager);
			myMsgAdapter.notifyDataSetChanged();
		}else {
			singleAdapter.setManager(manager);
			singleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initData() {
		super.initData();
		// 如果是全部页面,那么适配器选择通用的适配器,如果非全部页面,那么选择使用判断点击进入详情页面的适配器

		if (type == 0) {
			// An empty list shows emptyLayout; the adapter is set all the same, since manage mode
			// and updates reach every page.
			myMsgAdapter = new MyMsgListAdapter(mContext, type);
			myMsgAdapter.setData(messages);
			listView.setAdapter(myMsgAdapter);
			// Only the empty case is handled here; the views start in their layout-defined
			// visibility otherwise.
			if (messages.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			singleAdapter = new MsgSinglePagerAdapter(mContext, type);
			singleAdapter.setData(messages);
			listView.setAdapter(singleAdapter);
			if (messages.size() == 0) {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}

}
