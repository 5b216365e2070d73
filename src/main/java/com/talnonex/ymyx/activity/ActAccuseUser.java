/*
 * Lets the logged-in user report another account by choosing one of a fixed list of reasons.
 * initViews inflates the list layout into the base content frame, reads the stored user id and the
 * "accuseId" extra, and shows the title-bar button as "提交". initDate fills five reasons, attaches
 * the reason adapter and wires the button and list-row clicks; it uses commentList, so initViews
 * must run first. requestData sends a GET, and parseSubmitResult turns the JSON reply into a
 * toast.
 */
package com.talnonex.ymyx.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJHttp;

/**
 * 举报用户
 */
public class ActAccuseUser extends BaseActivity {

	private ListView commentList;
	String userId;
	/**
	 * Starts at -1, which is not a valid index into accuseReasons.
	 */
	int selectedIndex = -1;
	ArrayList<String> accuseReasons;
	int accuseId;
	AccuseReasonAdapter reasonAdapter;

	/**
	 * 发送举报请求
	 * 
	 * @param url
	 */
	protected void requestData(String url) {
		// With the network off, nothing is sent and no loading dialog appears.
		if (CheckNetWork.isOpenNetwork(this)) {
			LoadingDialog.loadDialog(this);
			new KJHttp().get(url, new AccuseHttpCallBack(this));
		}
	}

	/**
	 * 解析举报结果
	 * 
	 * @param result
	 */
	protected void parseSubmitResult(String result){
		ResultInfoObject obj = new Gson().fromJson(result, ResultInfoObject.class);
		// Any status other than "success" shows the server's own message instead of the fixed
		// confirmation.
		if (obj.status.equals("success")) {
			ToastUtils.show(this, "你的举报已提交审核，我们会尽快处理");
		} else {
			ToastUtils.show(this, obj.message);
		}
	}
	
	@Override
	public void initDate() {
		super.initDate();
		accuseReasons = new ArrayList<String>();
		accuseReasons.add("色情低俗");
		accuseReasons.add("广告骚扰");
		accuseReasons.add("政治敏感");
		accuseReasons.add("欺诈骗钱");
		accuseReasons.add("违法(暴力恐怖，违禁品等)");
		reasonAdapter = new AccuseReasonAdapter(this);
		commentList.setAdapter(reasonAdapter);
		tvAddFocus.setOnClickListener(new AccuseSubmitClickListener(this));

		commentList.setOnItemClickListener(new AccuseReasonItemClickListener(this));
	}

	
	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("举报原因");
		View view = View.inflate(this, R.layout.act_comment, null);
		tvAddFocus.setText("提交");
		UserDao userDao = new UserDao(this);
		HashMap<String, String> result = userDao.getLoginState();
		userId = result.get("id");
		accuseId = getIntent().getIntExtra("accuseId", 0);
		commentList = (ListView) view.findViewById(R.id.lv_comment);
		tvAddFocus.setVisibility(View.VISIBLE);
		flContent.addView(view);
	}
}
