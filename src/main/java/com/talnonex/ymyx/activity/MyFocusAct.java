/*
 * Lists the users the current user follows, sorted by the first pinyin letter of each name and
 * filterable by a search box, a side letter bar and a doctor or netizen category popup. initViews
 * takes the followed ids from the launching intent and wires the views and listeners. initDate
 * either shows an empty-state hint or starts a background request for those ids.
 * handleFocusResponse parses the JSON reply into focusUsers, assigns sort letters, sorts the list
 * and installs a fresh SortAdapter. Filtering and the category choices then rebuild the adapter's
 * contents from focusUsers without a new request. A broadcast receiver is registered in initViews
 * and unregistered in onDestroy.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.SortAdapter;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.FocusUserInfo;
import com.talnonex.ymyx.utils.CharacterParser;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.MyThreadUtils;
import com.talnonex.ymyx.utils.PinyinComparator;
import com.talnonex.ymyx.view.ClearEditText;
import com.talnonex.ymyx.view.SideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 我的关注列表界面
 */
public class MyFocusAct extends BaseActivity implements OnClickListener {
	private View focusView;
	private RadioButton allRadio, doctorRadio, friendRadio;
	private RadioGroup categoryGroup;
	private PopupWindow popupWindow;
	private LinearLayout contentLayout;
	private final int requestCodeFirst = 0x110;
	private final int requestCodeAddFriend = 0x111;
	/**
	 * onActivityResult compares only against this code; a result carrying it adds the returned
	 * user id and reloads.
	 */
	private final int requestCodeFocus = 0x111;
	private SideBar sideBar;
	/** 更新关注用户UI的广播 */
	private FocusUpdateReceiver updateReceiver;
	private TextView hintView;

	ListView listView;
	SortAdapter adapter;
	private ClearEditText filterEdit;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	/**
	 * Set only by handleFocusResponse, so it stays null until the first reply is parsed; filtering
	 * and the category choices read it.
	 */
	ArrayList<FocusUserInfo> focusUsers;
	/**
	 * Ids sent to the server. The same list object is put into requestParams, so ids added later
	 * are seen there as well.
	 */
	ArrayList<Integer> focusIds;
	HashMap<String, ArrayList<Integer>> requestParams;
	String responseJson;

	/**
	 * 为列表数据设置排序首字母
	 * 
	 * @param users
	 * @return
	 */
	private ArrayList<FocusUserInfo> buildSortLetters(ArrayList<FocusUserInfo> users) {
		// Returns a new list but modifies the original objects in place by setting sortLetters on
		// each one. Doctors (type 1) are keyed by realName and everyone else by nickname. A name
		// whose pinyin begins "zhang" gets "Z", and one whose first character is not A–Z after
		// upper-casing gets "#". The name's pinyin must not be empty, because substring(0, 1)
		// needs at least one character.
		ArrayList<FocusUserInfo> sortLetters = new ArrayList<FocusUserInfo>();
		for (int i = 0; i < users.size(); i++) {
			FocusUserInfo info = users.get(i);
			// 汉字转换成拼音
			String pinyin ;
			if (info.type==1) {
				pinyin = characterParser.getSelling(info.realName);
			} else {
				pinyin = characterParser.getSelling(info.nickname);
			}
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				info.sortLetters = sortString.toUpperCase();
			} else {
				info.sortLetters = "#";
			}
			sortLetters.add(info);
		}
		return sortLetters;

	}

	Handler handler = new FocusMessageHandler(this);

	private void loadFocusData(String url) {
		// With no network nothing is sent, and the current list and adapter stay as they are.
		if (CheckNetWork.isOpenNetwork(this)) {
			requestParams = new HashMap<String, ArrayList<Integer>>();
			requestParams.put("idlist", focusIds);
			Runnable run= new FocusRequestRunnable(this, url);
			MyThreadUtils.createThread(run);
		}
	}
	
	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param text
	 */
	final void filterList(String text) {
		// Quietly ignores typing before the first reply has built focusUsers and the adapter.
		if (focusUsers == null || adapter == null) {
			return;
		}
		List<FocusUserInfo> filterDateList = new ArrayList<FocusUserInfo>();
		if (TextUtils.isEmpty(text)) {
			// Empty text reuses focusUsers itself, so the sort below reorders the source list in
			// place rather than a copy.
			filterDateList = focusUsers;
		} else {
			filterDateList.clear();
			String name2;
			for (FocusUserInfo sortModel : focusUsers) {
				if (sortModel.type==1) {
					name2 = sortModel.realName;
				} else {
					name2 = sortModel.nickname;
				}
				// A user matches if the text appears anywhere in the display name or starts its
				// pinyin. For example, "zh" matches a name whose pinyin is "zhangsan", and "三"
				// matches it by substring.
				if (name2.indexOf(text.toString()) != -1
						|| characterParser.getSelling(name2).startsWith(
								text.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// When nothing matches, the adapter shows an empty list.
		adapter.updateListView(filterDateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without an Intent are ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == requestCodeFocus) {
				// A missing "id" extra yields -1, which is still added to the list.
				int userId = data.getIntExtra("id", -1);
				focusIds.add(userId);// 将用来作为参数的id列表中添加添加好友返回的用户id
				initDate();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Shared scratch list for the doctor and netizen cases, which collect type 1 and type 0
		// users respectively; users of any other type appear only under "all".
		ArrayList<FocusUserInfo> type = new ArrayList<FocusUserInfo>();
		switch (v.getId()) {
		case R.id.tv_title:
			// Tapping the title toggles the popup: it closes an open one, otherwise it builds and
			// shows a new one.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				showCategoryPopup(v);
			}
			break;
		case R.id.tv_all:
			if (adapter == null) {
				break;
			}
			adapter.updateListView(focusUsers);
			tvTitle.setText("全部关注");
			break;
		case R.id.tv_doctor:
			if (focusUsers == null || adapter == null) {
				break;
			}
			tvTitle.setText("全部医师");
			for (int i = 0; i < focusUsers.size(); i++) {
				if (focusUsers.get(i).type == 1) {
					type.add(focusUsers.get(i));
				}
			}
			adapter.updateListView(type);
			break;
		case R.id.tv_friend:
			if (focusUsers == null || adapter == null) {
				break;
			}
			tvTitle.setText("全部网友");

			for (int i = 0; i < focusUsers.size(); i++) {
				if (focusUsers.get(i).type == 0) {
					type.add(focusUsers.get(i));
				}
			}
			adapter.updateListView(type);
			break;
		case R.id.iv_add_friend:
			// Started with startActivity and no request code, so this screen's onActivityResult
			// receives nothing from it.
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	protected void showCategoryPopup(View v) {
		// Inflates a new popup on each call, and the first radio button is checked each time,
		// whatever filter is currently applied.
		final View popupView = LayoutInflater.from(this).inflate(
				R.layout.focus_popup_window, null);

		categoryGroup = (RadioGroup) popupView.findViewById(R.id.focus_category);
		allRadio = (RadioButton) popupView.findViewById(R.id.tv_all);
		doctorRadio = (RadioButton) popupView.findViewById(R.id.tv_doctor);
		friendRadio = (RadioButton) popupView.findViewById(R.id.tv_friend);
		categoryGroup
				.check(categoryGroup.getChildAt(0).getId());
		doctorRadio.setOnClickListener(this);
		allRadio.setOnClickListener(this);
		friendRadio.setOnClickListener(this);
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int width = CommonUtils.dip2px(this, 90);

		popupWindow = new PopupWindow(popupView, width, height, true);
		popupWindow.update();
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setTouchable(true);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置此参数获得焦点
		popupWindow.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		// Together with outside-touchable, the background drawable lets taps outside the popup
		// dismiss it; a transparent color keeps the layout's own look.
		popupWindow.setBackgroundDrawable(dw);

		int bottom = mTabTitle.getBottom();

		// Shifts the popup 15 px left and moves it vertically by half the tab bar's bottom edge
		// minus the title height minus 1. With a bottom of 100 and a title height of 40, that is
		// 50 − 40 − 1 = 9 px.
		popupWindow.showAsDropDown(v, -15, bottom / 2 - tvTitle.getHeight() - 1);
	}

	@Override
	public void initDate() {
		super.initDate();
		// An empty id list never reaches the server and shows the hint. Otherwise the content area
		// becomes visible before the data arrives.
		if (focusIds!=null&&focusIds.size()>0) {
			String usersketchUrl = RequestSigner.getInstance().buildRequestUrl(
					this, "user/usersketch?");
			hintView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			LogUtils.e("关注的id集合url是" + usersketchUrl);
			loadFocusData(usersketchUrl);
		} else {			
			hintView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			hintView.setText("您还没有关注任何人 \n\r赶紧去关注喜欢的人吧...");
		}
		
	}

	/**
	 * Called with the raw JSON reply. A null or empty result leaves any previous adapter and list
	 * view unchanged.
	 */
	public void handleFocusResponse(String t) {
		Gson gson = new Gson();
		Type type = new FocusUserListType(this).getType();
		focusUsers = gson.fromJson(t, type);
		LogUtils.e("关注的focusUserList用户数据集合是"
				+ (focusUsers == null ? 0 : focusUsers.size()));

		if (focusUsers != null && focusUsers.size() > 0) {
			// A single user needs no sort, so only its letter is computed here, using the same
			// rules as buildSortLetters.
			if (focusUsers.size() == 1) {
				String pinyin ;
				if (focusUsers.get(0).type == 1) {
					pinyin = characterParser.getSelling(focusUsers.get(0).realName);
				} else {
					pinyin = characterParser.getSelling(focusUsers.get(0).nickname);
				}
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					focusUsers.get(0).sortLetters = sortString.toUpperCase();
				} else {
					focusUsers.get(0).sortLetters = "#";
				}
			} else {
				focusUsers=buildSortLetters(focusUsers);
				// 根据a-z进行排序源数据
				Collections.sort(focusUsers, pinyinComparator);
			}	
			
			// A fresh adapter is created for each successful reply and replaces the one that
			// filterList and onClick use.
			adapter = new SortAdapter(this);
			adapter.updateListView(focusUsers);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("全部关注");
		addFriend.setVisibility(View.VISIBLE);
		focusView = View.inflate(this, R.layout.act_my_focus, null);
		// 注册广播接收器
		updateReceiver = new FocusUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("updataInfo");
		// Listens for the "updataInfo" action until onDestroy unregisters the receiver.
		registerReceiver(updateReceiver, filter);

		focusIds = getIntent().getIntegerArrayListExtra("focusList");
		// A missing extra becomes an empty list, so initDate shows the "not following anyone" hint
		// instead of requesting.
		if (focusIds == null) {
			focusIds = new ArrayList<Integer>();
		}
		hintView = (TextView) focusView.findViewById(R.id.focus_hint);
		contentLayout = (LinearLayout) focusView.findViewById(R.id.ll_content);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		tvTitle.setOnClickListener(this);
		addFriend.setOnClickListener(this);

		listView = (ListView) focusView.findViewById(R.id.list_focus);
		sideBar = (SideBar) focusView.findViewById(R.id.sidebar);
		sideBar.setOnTouchingLetterChangedListener(new FocusSideBarListener(this));
		listView.setOnItemClickListener(new FocusItemClickListener(this));
		filterEdit = (ClearEditText) focusView.findViewById(R.id.filter_edit);
		filterEdit.addTextChangedListener(new FocusSearchWatcher(this));

		flContent.addView(focusView);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
