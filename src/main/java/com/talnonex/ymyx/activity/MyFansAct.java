/*
 * Shows a list of users whose ids arrive in the "followerList" intent extra. initDate first parses
 * any cached JSON and then, when ids exist, starts FansRequestRunnable on a background thread.
 * parseFollowers turns the JSON into focusUsers, gives each entry an upper-case initial or "#",
 * sorts with PinyinComparator and installs a fresh SortAdapter. The text watcher filters by name
 * substring or pinyin prefix, and a popup under the title filters by user type. focusUsers and
 * adapter are the shared state, and both stay null until a parse succeeds.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.SortAdapter;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.FocusUserInfo;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.utils.CacheUtils;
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
 * 粉丝界面
 */
public class MyFansAct extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private ClearEditText filterEdit;// 根据拼音来过滤ListView显示

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private LinearLayout contentLayout;// 内容布局
	private TextView hintView;// 提示显示的View

	private View contentView;// 内容显示View
	private PopupWindow filterPopup;// 筛选PopupWindow
	private RadioGroup categoryGroup;// 类别组
	private RadioButton allButton;// 全部
	private RadioButton doctorButton;// 医生
	private RadioButton friendButton;// 网友
	/**
	 * Null or empty ids make initDate show the hint text instead of the list.
	 */
	private ArrayList<Integer> followerIds;// 关注的人的id集合
	private final int codeFirst = 0x110;// 请求码1
	private final int codeSecond = 0x111;// 请求码2

	private SideBar sideBar;
	ListView listView;

	String responseJson;

	/**
	 * 填充汉字对应的拼音字符
	 * 
	 * @param datas
	 * @return
	 */
	private ArrayList<FocusUserInfo> assignSortLetters(
			ArrayList<FocusUserInfo> datas) {
		// The returned list holds the same objects in the same order. Users of type 1 are keyed by
		// realName and all others by nickname.
		ArrayList<FocusUserInfo> mList = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			FocusUserInfo userInfo = datas.get(i);

			// 汉字转换成拼音
			String pinyin = null;
			if (userInfo.type == 1) {
				pinyin = characterParser.getSelling(userInfo.realName);
			} else {
				pinyin = characterParser.getSelling(userInfo.nickname);
			}
			// The pinyin must be non-empty for substring(0, 1). "zhang" gives "Z", which matches
			// [A-Z], while "123" gives "1", which is stored as "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				userInfo.sortLetters = sortString.toUpperCase();
			} else {
				userInfo.sortLetters = "#";
			}
			mList.add(userInfo);
		}
		return mList;

	}

	// 粉丝用户集合对象
	ArrayList<FocusUserInfo> focusUsers;

	/**
	 * 向服务器请求关注的用户集合
	 * 
	 * @param url
	 */
	private void loadFollowers(String url) {
		// When offline nothing is requested and no hint changes. requestParams is rebuilt under
		// "idlist" on each call before the thread starts.
		if (CheckNetWork.isOpenNetwork(MyFansAct.this)) {
			requestParams = new HashMap<>();
			requestParams.put("idlist", followerIds);
			MyThreadUtils.createThread(
					new FansRequestRunnable(this, url));
		}
	}

	SortAdapter adapter;// 适配器

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	final void filterByKeyword(String filterStr) {
		List<FocusUserInfo> filterDataList = new ArrayList<>();// 过滤之后的数据
		// Before the first successful parse, typing in the filter does nothing.
		if (focusUsers == null) {
			return;
		}
		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter uses focusUsers itself, so the sort below reorders the full list in
			// place.
			filterDataList = focusUsers;
		} else {
			filterDataList.clear();
			for (FocusUserInfo info : focusUsers) {
				String name;
				if (info.type == 1) {
					name = info.realName;// 选取真实姓名
				} else {
					name = info.nickname;// 选取用户昵称
				}
				// The filter is matched as typed, without case folding, either as a substring of
				// the shown name or as a prefix of its pinyin.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDataList.add(info);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDataList, pinyinComparator);
		if (adapter != null) {
			adapter.updateListView(filterDataList);
		}
	}

	protected void showCategoryPopup(View parent) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.focus_popup_window, null);
		categoryGroup = (RadioGroup) contentView
				.findViewById(R.id.focus_category);
		allButton = (RadioButton) contentView.findViewById(R.id.tv_all);
		doctorButton = (RadioButton) contentView.findViewById(R.id.tv_doctor);
		friendButton = (RadioButton) contentView.findViewById(R.id.tv_friend);

		// The first button is checked before the listener is attached, so this check does not call
		// onCheckedChanged.
		categoryGroup.check(categoryGroup.getChildAt(0).getId());
		// 绑定监听器
		categoryGroup.setOnCheckedChangeListener(this);
		doctorButton.setOnClickListener(this);
		allButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);

		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容
		// 参数2：width 指定PopupWindow的width
		// 参数3：height 指定PopupWindow的height
		int width = CommonUtils.dip2px(this, 90);
		// The popup is 90 dp wide converted to pixels, with wrap-content height, and is focusable.
		filterPopup = new PopupWindow(contentView, width,
				WindowManager.LayoutParams.WRAP_CONTENT, true);

		filterPopup.update();// 更新时的状态
		// 设置PopupWindow的输入模式为INPUT_METHOD_NEEDED，否则PopupWindow将会获取焦点，
		// 但是输入法并不会弹出来，既看不见也键入不了。

		filterPopup
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 设置PopupWindow可触
		filterPopup.setTouchable(true);
		// 设置PopupWindow外部区域是否可触
		filterPopup.setOutsideTouchable(true);
		// 让该PopupWindow获取焦点
		filterPopup.setFocusable(true);

		// 0x000000 has alpha zero, so the background drawable is fully transparent.
		ColorDrawable cd = new ColorDrawable(0x000000);
		filterPopup.setBackgroundDrawable(cd);
		// 显示该PopupWindow
		// 设置PopupWindow显示在parent之下，X方向移动
		// x:正：向右 负：向左 y:正：向下 负：向上
		// 得到主界面标题条的位置
		int h = mTabTitle.getBottom();// 标题栏底部位置
		// The y offset is half the bottom of mTabTitle minus the title height minus 1. For
		// example, a bottom of 100 and a height of 40 give 50 - 40 - 1 = 9 pixels down and 15
		// pixels left.
		filterPopup.showAsDropDown(parent, -15, h / 2
				- tvTitle.getHeight() - 1);
	}

	/**
	 * 解析关注的用户集合
	 * 
	 * @param jsonStr
	 */
	public void parseFollowers(String jsonStr) {
		Gson gson = new Gson();
		// 关注的用户集合
		Type jsonType = new FansUserListType(this).getType();
		// FansUserListType supplies the generic list type that Gson needs to build the ArrayList
		// of FocusUserInfo.
		focusUsers = gson.fromJson(jsonStr, jsonType);
		LogUtils.e("关注的focusUserList用户数据集合是"
				+ (focusUsers == null ? 0 : focusUsers.size()));

		// Null or empty data returns early and leaves any existing adapter and list untouched.
		if (focusUsers == null || focusUsers.size() <= 0) {
			return;
		} else if (focusUsers.size() == 1) {
			// A single user gets its initial computed inline here, with no sort step.
			String pinyin = null;
			if (focusUsers.get(0).type == 1) {

				pinyin = characterParser
						.getSelling(focusUsers.get(0).realName);

			} else {
				pinyin = characterParser
						.getSelling(focusUsers.get(0).nickname);
			}

			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				focusUsers.get(0).sortLetters = sortString.toUpperCase();

			} else {
				focusUsers.get(0).sortLetters = "#";

			}
		} else {
			// 将数据填充sortletters得到姓名拼音首字符大写
			focusUsers = assignSortLetters(focusUsers);

			// 排序有限级
			Collections.sort(focusUsers, pinyinComparator);
		}
		// 实例化适配器
		adapter = new SortAdapter(this);

		adapter.updateListView(focusUsers);

		// 绑定会绑定数据
		listView.setAdapter(adapter);

	}

	@Override
	public void initDate() {
		super.initDate();
		// The cache key appends the id list's toString form, for example "[3, 7]". Cached data is
		// shown before any network request.
		String cache = CacheUtils.getCache(
				"http://edu.cheaspeer.com:8080/ymys-server/user/usersketch?idlist=" + followerIds, MyFansAct.this);
		if (!TextUtils.isEmpty(cache)) {
			parseFollowers(cache);
		}
		if (followerIds != null) {
			String url = RequestSigner.getInstance().buildRequestUrl(this,
					"user/usersketch?");
			// 向服务器请求集合
			if (followerIds.size() > 0) {
				hintView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				LogUtils.e("粉丝的id集合url是" + url);
				loadFollowers(url);
			} else {
				hintView.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				hintView.setText("您还没有关注任何人 \n\r赶紧去关注喜欢的人吧...");

			}

		} else {
			hintView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			hintView.setText("您还没有关注任何人 \n\r赶紧去关注喜欢的人吧...");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("全部粉丝");
		contentView = View.inflate(this, R.layout.act_my_focus, null);
		Intent intent = getIntent();
		// 得到关注的人的id集合
		followerIds = intent
				.getIntegerArrayListExtra("followerList");

		hintView = (TextView) contentView.findViewById(R.id.focus_hint);// 提示显示的文本
		contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);

		characterParser = CharacterParser.getInstance();// 实例化汉字转拼音工具类对象
		pinyinComparator = new PinyinComparator();// 实例化比较器对象
		tvTitle.setOnClickListener(this);
		sideBar = (SideBar) contentView.findViewById(R.id.sidebar);
		// 实现字母条目索引改变监听器
		sideBar.setOnTouchingLetterChangedListener(new FansSideBarListener(this));

		listView = (ListView) contentView.findViewById(R.id.list_focus);
		// 实现条目点击事件监听器
		listView.setOnItemClickListener(new FansItemClickListener(this));
		filterEdit = (ClearEditText) contentView.findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		filterEdit.addTextChangedListener(new FilterTextWatcher(this));

		flContent.addView(contentView);
	}

	public void onCheckedChanged(RadioGroup view, int checkedId) {

	}

	@Override
	public void onClick(View v) {
		// A fresh list is built on each click, so the doctor and friend filters never alter
		// focusUsers.
		ArrayList<FocusUserInfo> mList = new ArrayList<>();
		switch (v.getId()) {

		case R.id.tv_title:
			if (filterPopup != null) {
				if (filterPopup.isShowing()) {
					filterPopup.dismiss();
				} else {
					showCategoryPopup(v);
				}
			} else {
				showCategoryPopup(v);
			}
			break;
		case R.id.tv_all:// 全部粉丝
			if (adapter == null) {
				break;
			}
			adapter.updateListView(focusUsers);

			tvTitle.setText("全部粉丝");
			break;
		case R.id.tv_doctor:// 全部医师
			if (focusUsers == null || adapter == null) {
				break;
			}
			tvTitle.setText("全部医师");
			for (int i = 0; i < focusUsers.size(); i++) {
				// Type 1 is shown under doctors and type 0 under friends. Users of any other type
				// appear only under the all view.
				if (focusUsers.get(i).type == 1) {
					mList.add(focusUsers.get(i));

				}
			}
			adapter.updateListView(mList);
			break;
		case R.id.tv_friend:// 全部网友
			if (focusUsers == null || adapter == null) {
				break;
			}
			tvTitle.setText("全部网友");
			for (int i = 0; i < focusUsers.size(); i++) {
				if (focusUsers.get(i).type == 0) {
					mList.add(focusUsers.get(i));

				}
			}
			adapter.updateListView(mList);
			break;
		default:
			break;
		}
	}

	/**
	 * Built when the activity object is constructed and bound to this instance.
	 */
	Handler handler = new FansMessageHandler(this);
	/**
	 * Filled in loadFollowers with the follower ids under the "idlist" key.
	 */
	HashMap<String, ArrayList<Integer>> requestParams;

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
