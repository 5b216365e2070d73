/*
 * Finds a user by phone number. onClick checks the input, builds a signed user/search URL with the
 * number as account, and searchUser sends the GET with SearchCallBack. parseUserList turns the
 * JSON reply into userInfo, which is stored before a new SearchResultAdapter is built with this
 * activity and set on the list, so the field must be set first.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.FocusUserInfo;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.KJHttp;

/**
 * 发现界面关注更多好友
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private View rootView;
	ListView resultList;
	private EditText searchEdit;
	private TextView searchButton;
	TextView hintView;// 没有关注用户的显示
	FocusUserInfo userInfo;

	private void searchUser(String searchUrl) {
		// When offline nothing happens: no dialog and no message.
		if (CheckNetWork.isOpenNetwork(this)) {
			KJHttp kjh = new KJHttp();
			// The loading dialog opens only when a request is actually sent.
			LoadingDialog.loadDialog(this);
			kjh.get(searchUrl, new SearchCallBack(this));
		}
	}

	/**
	 * 解析后台返回的用户列表数据
	 */
	protected void parseUserList(String userListJSON) {
		// 得到集合信息
		Gson gson = new Gson();
		// Replaces the result of any earlier search; each reply gets a new adapter.
		userInfo = gson.fromJson(userListJSON, FocusUserInfo.class);
		SearchResultAdapter adapter = new SearchResultAdapter(this);
		adapter.notifyDataSetChanged();
		resultList.setAdapter(adapter);
	}

	@Override
	public void initDate() {
		super.initDate();

	}

	@Override
	public void initViews() {
		super.initViews();
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setText("添加朋友");
		rootView = View.inflate(this, R.layout.activity_search, null);
		resultList = (ListView) rootView.findViewById(R.id.lv_search);
		searchEdit = (EditText) rootView.findViewById(R.id.et_search);
		searchButton = (TextView) rootView.findViewById(R.id.tv_search);
		hintView = (TextView) rootView.findViewById(R.id.tv_search_hint);
		searchButton.setOnClickListener(this);
		flContent.addView(rootView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_search) {
			String account = searchEdit.getText().toString().trim();
			// The input is trimmed first, so a field of only spaces counts as empty.
			if (account.isEmpty()) {
				ToastUtils.show(this, "请输入要添加的朋友的手机号码");
			} else {
				// Only input that CommonUtils.isTelNum accepts is sent; anything else shows the
				// wrong-number toast.
				if (CommonUtils.isTelNum(account)) {
					String url = RequestSigner.getInstance().buildRequestUrl(
							this, "user/search?");
					// 搜索用户
					String searchUrl = url + "account=" + account;
					LogUtils.d("搜索的链接==" + searchUrl);
					searchUser(searchUrl);
				} else {
					ToastUtils.show(this, "请输入正确的手机号码");
				}
			}

		}
	}

}
