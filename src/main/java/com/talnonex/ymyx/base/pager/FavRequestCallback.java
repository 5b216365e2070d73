package com.talnonex.ymyx.base.pager;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Handles the favorites fetch for one type. onFinish closes the loading dialog after either
 * success or failure.
 */
class FavRequestCallback extends HttpCallBack {

	final FavPager pager;
	private final int type;

	FavRequestCallback(FavPager favPager, int type) {
		super();
		pager = favPager;
		this.type = type;

	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		ToastUtils.show(pager.mContext, "糟糕，服务器迷路了！！！");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		LoadingDialog.closeDialog();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		// An exact "[]" means no favorites: the empty view is shown and the cache is left
		// untouched. Any other object body containing "error" is parsed as ErrorInfo.
		if (!result.equals("[]")) {
			if (!(result.trim().startsWith("{") && result.contains("error"))) {
				// The body is parsed first and then cached raw under pager.url, so the next
				// initData can show it.
				pager.parseResponse(result, type);
				CacheUtils
						.setCache(pager.url, result,
								pager.mContext);
			} else {
				ErrorInfo errorInfo;
				Gson gson = new Gson();
				errorInfo = gson.fromJson(result, ErrorInfo.class);
				// 50100 shows a network toast. 30100 and 30101 open the login screen when
				// exitAllUnlessOpen holds, and also show the server message.
				if (errorInfo.code == 50100) {
					ToastUtils.show(pager.mContext, "当前网络状态较差...");
				} else if (errorInfo.code == 30100
						|| errorInfo.code == 30101) {
					if (MyApplication.getInstance().exitAllUnlessOpen(
							LoginActivity.foregroundActivity)) {
						Intent intent = new Intent(pager.mContext,
								LoginActivity.class);
						pager.mContext.startActivity(intent);
					}
					ToastUtils.show(pager.mContext, errorInfo.message);
				} else {
					ToastUtils.show(pager.mContext, errorInfo.message);
				}
			}
		} else {
			pager.listView.setVisibility(View.GONE);
			pager.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
