/*
 * Handles the sign-up reply: the loading dialog closes when the request finishes and a null reply
 * is ignored. Any reply without the text "error" goes to showDetail; otherwise the body is read as
 * ErrorInfo and its code picks the toast.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

//点报名的请求回调接口
class SportsDetailHttpCallBack extends HttpCallBack {
	
	final SportsDetail detail;
	
	SportsDetailHttpCallBack(SportsDetail detail) {
		this.detail=detail;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		if(t==null)
			return;
		// This is a plain substring test, so "error" anywhere in the body sends it to the error
		// branch.
		if(!t.contains("error"))
			detail.showDetail(t);
		else {
			ErrorInfo error = new Gson().fromJson(t, ErrorInfo.class);
			if(error.code==50100)
				ToastUtils.show(detail, "当前网络状态较差...");
			else if(error.code==30100 || error.code==30101) {
				if(MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity))
					detail.startActivity(new Intent(detail,LoginActivity.class));
				ToastUtils.show(detail, "请重新登陆...");
			} else
				ToastUtils.show(detail, error.message);
		}
	}

	
}
