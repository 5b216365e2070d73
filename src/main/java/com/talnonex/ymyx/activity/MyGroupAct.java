/*
 * Shows the signed-in user's own posts as a paged list and offers a button to post a new short
 * video or photo entry. initViews inflates the layout and reads the user id. initDate builds the
 * list URL from that id and loads the first page. The HTTP callback fills the list through
 * showGroupList or appends to it through appendGroupMsgs. Scrolling to the last row requests the
 * next page with a "since" parameter, and the loadingMore flag prevents overlapping page requests.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.adapter.GroupFocusAdapter;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.alertdialog.AlertItemListener;
import com.talnonex.ymyx.widget.alertdialog.AlertView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 我的朋友圈列表
 */
public class MyGroupAct extends BaseActivity implements OnClickListener,
		OnScrollListener, AlertItemListener {
	private View groupView;
	private Button postButton;
	private String userId;
	@SuppressWarnings("unchecked")
	private ArrayList<GroupFocusUserMsg> groupMsgs;
	/**
	 * Base URL without paging, kept so later page requests can append "&since=".
	 */
	String listUrl;
	private Gson gson;
	private GroupFocusAdapter groupAdapter;
	private ListView groupListView;
	LinearLayout emptyLayout;
	boolean loadingMore = false;

	/**
	 * Clears any cached response for the URL so each request fetches fresh data, and shows a
	 * loading dialog before sending. The more flag is handed to the callback for that request.
	 * With no network, nothing is sent.
	 */
	final void loadGroupList(String url, boolean more) {
		if (CheckNetWork.isOpenNetwork(this)) {
			KJHttp kjh = new KJHttp();
			kjh.removeCache(url);
			LoadingDialog.loadDialog(this);
			HttpCallBack callBack = new GroupHttpCallBack(this, more);
			kjh.get(url, callBack);
		}
	}

	/**
	 * Reuses the gson and adapter that showGroupList creates, so it works only after a first page
	 * has loaded. The selection is moved to the old last row before the new items are added; for
	 * example, with 20 messages it selects row 19. An empty page changes nothing.
	 */
	protected void appendGroupMsgs(String t) {
		ArrayList<GroupFocusUserMsg> msgs;
		Type type = new GroupMsgTypeToken(this).getType();
		msgs = gson.fromJson(t, type);
		if (msgs != null && msgs.size() > 0) {
			groupListView.setSelection(groupMsgs.size() - 1);
			groupMsgs.addAll(msgs);
			groupAdapter.setListView(groupMsgs, 2);
		}

	}

	/**
	 * Offers two choices whose indexes reach onItemClick: 0 for a short video and 1 for a photo
	 * post.
	 */
	public void alertShow(View v) {
		AlertView alert = new AlertView(null, null, "取消", null, new String[] {
				"小视频", "照片" }, this, AlertView.Style.ActionSheet,
				MyGroupAct.this);
		alert.setCancelable(true).show();

	}

	protected void showGroupList(String t) {
		gson = new Gson();
		Type type = new GroupMsgListTypeToken(this).getType();
		// Replaces any earlier list. An empty or null reply shows the empty layout, which the
		// listener set in initDate turns into a tap target for reloading.
		groupMsgs =  (ArrayList<GroupFocusUserMsg>) gson.fromJson(t, type);
		if (groupMsgs != null && groupMsgs.size() > 0) {
			groupAdapter = new GroupFocusAdapter(this, 2);
			groupAdapter.setListView(groupMsgs, 2);
			groupListView.setAdapter(groupAdapter);
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void initDate() {
		super.initDate();

		postButton.setOnClickListener(this);
		groupListView.setOnScrollListener(this);

		// The signed query string comes from RequestSigner, and userId is then appended to it as
		// the first page request.
		listUrl = RequestSigner.getInstance().buildRequestUrl(this,
				"beautyZone/myBeautyZone?");
		listUrl += "userId=" + userId;
		LogUtils.i("我的圈文url===" + listUrl);
		loadGroupList(listUrl, false);

		emptyLayout.setOnClickListener(new GroupRefreshClickListener(this));
	}

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("我的圈子");
		groupView = View.inflate(this, R.layout.activity_me_group, null);
		UserDao dao = new UserDao(this);
		// The user id is taken from the stored login state and used in every list request.
		userId = (String) dao.getLoginState().get("id");
		groupListView = (ListView) groupView.findViewById(R.id.lv_my_group);
		emptyLayout = (LinearLayout) groupView.findViewById(R.id.ll_group);
		postButton = (Button) groupView.findViewById(R.id.btn_post_artical);
		flContent.addView(groupView);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post_artical:
			alertShow(v);
			break;
		}

	}

	@Override
	public void onItemClick(Object o, int position) {
		// Position 0 opens video recording. Position 1 opens the article editor in non-video mode,
		// and any other position is ignored.
		switch (position) {
		case 0:
			// 录制小视频
			Intent intent = new Intent(this, ActivityRecordVideo.class);
			startActivity(intent);
			break;
		case 1:
			// 发表图文
			Intent intentVideo = new Intent(this, ReleaseArtical.class);
			intentVideo.putExtra("videoMode", false);
			startActivity(intentVideo);
			break;
		}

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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only idle and fling states are checked; touch scrolling never triggers paging.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			// Fires when the last row is visible. For example, with 20 messages that is position
			// 19. loadingMore blocks a second request while one is pending; GroupHttpCallBack clears
			// it. "since" carries the id of the last loaded message.
			if (groupListView.getLastVisiblePosition() == (groupMsgs
					.size() - 1)) {
				if (!loadingMore && CheckNetWork.isOpenNetwork(this)) {
					loadingMore = true;
					loadGroupList(listUrl + "&since="
							+ groupMsgs.get(groupMsgs.size() - 1).id, true);
				}

			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
