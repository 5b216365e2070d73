/*
 * Handles the follow request results on the page. Message 17 reads page.resultInfo, and message 18
 * shows a network error toast.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;

/********************
 * 
 * 收藏
 *
 */
class FollowResultHandler extends Handler {
	final ActTechnicianMainPage page;

	FollowResultHandler(ActTechnicianMainPage activity) {
		super();
		this.page = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:// 联网返回数据,解析数据成功
			// On success the follow state flips. Following adds the technician id to userStore and
			// broadcasts "updataInfo" with isAdd true. Unfollowing always clears isFollowed, but
			// it changes the label and broadcasts only if deleteListItem returns true.
			if ("success".equals(page.resultInfo.status)) {
				if (!page.isFollowed) {
					page.isFollowed = true;
					page.userStore.addListItem(page.account, 0,
							page.technicianInfo.id);
					page.tvAddFocus.setText("已关注");
					Intent intent = new Intent("updataInfo");
					intent.putExtra("id", page.technicianInfo.id);
					intent.putExtra("isAdd", true);
					intent.putExtra("isUpdate", true);
					page.sendBroadcast(intent);
				} else {
					page.isFollowed = false;
					boolean result = page.userStore.deleteListItem(page.account,
							0, page.technicianInfo.id + "");
					if (result) {
						page.tvAddFocus.setText("加关注");
						Intent intent = new Intent("updataInfo");
						intent.putExtra("id", page.technicianInfo.id);
						intent.putExtra("isAdd", false);
						intent.putExtra("isUpdate", true);
						page.sendBroadcast(intent);
					}
				}
				ToastUtils.show(page, page.resultInfo.message);

			} else if ("error"
					.equals(page.resultInfo.status)) {// 错误
				// Code 50100 shows a timeout toast. Codes 30100 and 30101 ask for a new login, and
				// any other code shows the server message. A status other than "success" or
				// "error" shows nothing.
				if (page.resultInfo.code == 50100) {
					ToastUtils.show(page, "当前网络状态较差,网络请求超时");
				} else if (page.resultInfo.code == 30100
						|| page.resultInfo.code == 30101) {
					if (MyApplication.getInstance().exitAllUnlessOpen(
							LoginActivity.foregroundActivity)) {
						page.startActivity(new Intent(page, LoginActivity.class));
					}
					ToastUtils.show(page, "请重新登陆...");
				} else {
					ToastUtils.show(page, page.resultInfo.message);
				}
			}
			break;
		case 18:
			ToastUtils.show(page, "网络异常，请重试");
			break;
		default:
			break;
		}
	}
}
