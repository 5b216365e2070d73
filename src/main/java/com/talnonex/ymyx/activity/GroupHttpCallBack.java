/*
 * Handles the group-post list request: a success either replaces the list and caches the body or
 * appends a further page, depending on refresh, while a failure falls back to the cached body.
 * Every finish closes the loading dialog and clears loadingMore.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

 class GroupHttpCallBack extends HttpCallBack {
	MyGroupAct groupActivity;
	/**
	 * False means a first load that replaces the list; true means a next-page load that appends to
	 * it.
	 */
	private final boolean refresh;
	GroupHttpCallBack(MyGroupAct activity,boolean refresh) {
		groupActivity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		//读取缓存
		String cache = CacheUtils.getCache("http://edu.cheaspeer.com:8080/ymys-server/beautyZone/myBeautyZone?",groupActivity);
		if(!TextUtils.isEmpty(cache)){
			 groupActivity.showGroupList(cache);
		}
	
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after both success and failure, so the loading dialog always closes and
		// the next page may be asked for.
		LoadingDialog.closeDialog();
		groupActivity.loadingMore = false;
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// An exact "[]" body means no posts: on a refresh it only reports that there is no more
		// data, and on a first load it reveals emptyLayout.
		if (!t.equals("[]")) {
			if (!t.contains("error") || t.trim().startsWith("[")) {
				if(!refresh){
	        		// Only first-page bodies are cached, so appended pages are never restored from
	        		// the cache.
	        		CacheUtils.setCache("http://edu.cheaspeer.com:8080/ymys-server/beautyZone/myBeautyZone?", t, groupActivity);
	    			groupActivity.showGroupList(t);
				}else{
					groupActivity.appendGroupMsgs(t);
				}
					 				
			} else {
				// A non-array body containing "error" is parsed as ErrorInfo. For 30100 and
				// 30101, LoginActivity opens only when exitAllUnlessOpen allows it.
				ErrorInfo info = new Gson().fromJson(t, ErrorInfo.class);
				if (info.code == 50100) {
					ToastUtils.show(groupActivity, "当前网络状态较差...");
				} else if (info.code == 30100 || info.code == 30101) {
					if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
						groupActivity.startActivity(new Intent(groupActivity, LoginActivity.class));
					}
					ToastUtils.show(groupActivity, info.message);
				} else {
					ToastUtils.show(groupActivity, info.message);
				}
				
			}
			LogUtils.i("我的圈文的结果" + t);
		} else {
			if (refresh) {
				ToastUtils.show(groupActivity, "没有更多数据");
			} else {
				groupActivity.emptyLayout.setVisibility(View.VISIBLE);
				ToastUtils.show(groupActivity, "您还没有发布任何圈文...");
			}
		}

	}
    
}
