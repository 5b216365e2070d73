/*
 * Collects complaint text and sends it as an HTTP GET. initViews inflates the form, reads the
 * logged-in user's id and the accused id from the intent, and turns the title bar's add button
 * into the submit button. onClick checks the input, builds a signed URL, opens the loading dialog
 * and passes the reply to ComplainHttpCallBack, which closes the dialog.
 */
package com.talnonex.ymyx.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.KJHttp;

/**
 * 订单投诉(申诉):填写投诉内容后提交
 */
public class ActComplain extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;// 投诉内容
	private String userId;// 投诉人,当前用户
	private int accuseId;// 被投诉人

	@Override
	public void initViews() {
		super.initViews();
		tvTitle.setText("投诉");
		View view = View.inflate(this, R.layout.act_complain, null);
		contentEdit = (EditText) view.findViewById(R.id.et_complain);
		userId = new UserDao(this).getLoginState().get("id");
		// Defaults to 0 when the starter passes no "accuseId".
		accuseId = getIntent().getIntExtra("accuseId", 0);
		tvAddFocus.setText("提交");
		tvAddFocus.setVisibility(View.VISIBLE);
		tvAddFocus.setOnClickListener(this);
		flContent.addView(view);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces is refused here too.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(this, "请输入投诉内容");
			return;
		}
		// With no network nothing is sent and no message is shown.
		if (CheckNetWork.isOpenNetwork(this)) {
			// Only the free-text content is URI-encoded, so characters such as & or = in it cannot
			// split the query; the two ids are appended as they are.
			String url = RequestSigner.getInstance().buildRequestUrl(this, "accusation/accuse?")
					+ "complainant.id=" + userId + "&defendant.id=" + accuseId + "&content="
					+ Uri.encode(content);
			LoadingDialog.loadDialog(this);
			new KJHttp().get(url, new ComplainHttpCallBack(this));
		}
	}
}
