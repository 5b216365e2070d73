/*
 * Dispatches the video detail screen's network replies on the UI thread, keyed by message what.
 * The cases are 17 for collect, 18 for like, 20 for follow, 22 for a general reply passed to
 * handleResult with its request tag in arg1, 19 for a network failure and 21 for an error body.
 * Cases 17, 18 and 20 parse msg.obj into the shared resultInfo before acting. Replies tagged 273
 * are cached per video id on success and replayed on failure.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class VideoDetailHandler extends Handler {
	final ActVideoDetail activity;

	VideoDetailHandler(ActVideoDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Closing the dialog first means it goes away whichever case runs, including unknown what
		// values.
		LoadingDialog.closeDialog();
		switch (msg.what) {

		// 收藏请求
		case 17:
			activity.resultInfo = activity.gson.fromJson((String) msg.obj,
					ResultInfoObject.class);
			if (activity.resultInfo.status.equals("success")) {
				// Collecting works one way only: once set, isCollected stays true and the button
				// is no longer clickable. The broadcast and the toast still run when the video was
				// already collected.
				if (!activity.isCollected) {
					activity.collectButton.setText("已收藏");
					activity.userDao.addListItem(activity.account,
							3, activity.videoId);
					LogUtils.e("在资讯详情界面往资讯集合添加数据了....");
					activity.isCollected = true;
					activity.collectButton.setClickable(false);
				}
				Intent intent1 = new Intent("updataInfo");
				intent1.putExtra("isUpdate", true);
				activity.sendBroadcast(intent1);
				ToastUtils.show(activity, "收藏成功");
			}
			break;
		case 19:
			// Only replies tagged 273 fall back to cached content, kept per video.
			if (msg.arg1 == 273) {
				String url = "http://server.example:8080/app-server/eduVedio/viewVedio?vedioId=" + activity.videoId; // 用些方法设置的缓存
				String cacheResult = CacheUtils.getCache(url, activity);
				if (!TextUtils.isEmpty(cacheResult)) {
					// 如果获取的缓存数据不为空
					activity.handleResult(cacheResult,
							273);
				}
			}
			// The toast appears even when cached content was shown.
			ToastUtils.show(activity, "网络异常，请重试");
			break;
		case 18:
			activity.resultInfo = activity.gson.fromJson((String) msg.obj,
					ResultInfoObject.class);
			if (activity.resultInfo.status.equals("success")) {
				// The counter shows approNum + 1 only if addApproInfo records the like; the button
				// then stays locked.
				if (activity.approInfoDao.addApproInfo(activity.account,
						activity.videoId, 1)) {
					activity.favView
							.setText(String.valueOf(activity.videoDetail.approNum + 1));
					activity.favView.setSelected(true);
					activity.favView.setClickable(false);
					ToastUtils.show(activity, "已赞");
				}
			}
			break;
		case 22:

			if (msg.arg1 == 273) {
				// Saved under the same per-video key that case 19 reads back. Replies with other
				// tags are shown but not cached.
				CacheUtils.setCache("http://server.example:8080/app-server/eduVedio/viewVedio?vedioId=" + activity.videoId,
						(String) msg.obj, activity);
			}
			activity.handleResult((String) msg.obj, msg.arg1);
			break;
		case 20:
			activity.resultInfo = activity.gson.fromJson((String) msg.obj,
					ResultInfoObject.class);
			if (activity.resultInfo.status.equals("success")) {
				// isFollowing holds the state from before the request and decides follow versus
				// unfollow.
				if (!activity.isFollowing) {
					// 加关注
					activity.isFollowing = true;
					activity.userDao.addListItem(activity.account,
							0, activity.videoDetail.author.id);
					activity.focusView.setText("已关注");
					Intent intent1 = new Intent("updataInfo");
					intent1.putExtra("isUpdate", true);
					activity.sendBroadcast(intent1);
				} else {
					// 取关

					activity.isFollowing = false;
					// Unlike the add branch, the author id is passed as a string here.
					activity.userDao.deleteListItem(activity.account,
							0, activity.videoDetail.author.id + "");
					activity.focusView.setText("+ 关注");
					Intent intent1 = new Intent("updataInfo");
					intent1.putExtra("isUpdate", true);
					activity.sendBroadcast(intent1);
				}

			}
			ToastUtils.show(activity, activity.resultInfo.message);
			break;
		case 21:
			// Error bodies are handed to SPUtils.setErrorResult with the Gson instance from
			// OkHttpUtils; nothing else happens in this case.
			SPUtils.setErrorResult(activity, OkHttpUtils.gson, (String) msg.obj);
			break;
		default:
			break;
		}
	}
}
