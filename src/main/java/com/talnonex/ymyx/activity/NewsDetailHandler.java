/*
 * Turns message codes from the news-detail requests into UI changes on ActNewsDetail: 0 is a
 * collect result, 1 a failure, 2 a server error body, 3 a like result and 4 a detail body. Every
 * message first closes the loading dialog. Detail bodies are cached under detailUrl on success and
 * read back from that cache when a failure message carries arg1 4.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.CacheUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class NewsDetailHandler extends Handler {
	final ActNewsDetail detail;

	NewsDetailHandler(ActNewsDetail actNewsDetail) {
		detail = actNewsDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.closeDialog();
		switch (msg.what) {
		case 0:// 收藏结果
			detail.resultInfo = OkHttpUtils.gson.fromJson(
					(String) msg.obj, ResultInfoObject.class);
			if (detail.resultInfo.status.equals("success")) {
				detail.btnCollect.setText("已收藏");
				// The collect is stored in userStore under list kind 2 and the button is made
				// unclickable, then "updataInfo" is broadcast with isUpdate true.
				detail.userStore.addListItem(detail.account, 2, detail.detailBean.id);
				detail.btnCollect.setClickable(false);
				Intent intent = new Intent("updataInfo");
				intent.putExtra("isUpdate", true);
				detail.sendBroadcast(intent);
				ToastUtils.show(detail, "收藏成功");
			}
			break;
		case 1:// 请求失败
			if (msg.arg1 == 4) {// 详情请求失败时读取缓存
				String json = CacheUtils.getCache(detail.detailUrl,
						detail);
				if (!TextUtils.isEmpty(json)) {
					detail.showDetail(json);
				}
			}
			// This toast shows even when cached detail was just displayed.
			ToastUtils.show(detail, "网络异常，请重试");
			break;
		case 2:
			SPUtils.setErrorResult(detail, OkHttpUtils.gson,
					(String) msg.obj);
			break;
		case 3:
			detail.resultInfo = OkHttpUtils.gson.fromJson((String) msg.obj,
					ResultInfoObject.class);
			// 第一次点赞，改变数量
			if (detail.resultInfo.status.equals("success")
					&& detail.favoriteStore.addApproInfo(detail.account, detail.detailBean.id, 0)) {
				// The count shown is approNum plus one, computed locally: approNum 7 shows 8. If
				// addApproInfo returns false, nothing here changes.
				detail.tvItemFav.setText(String.valueOf(detail.detailBean.approNum+1));
				detail.tvItemFav.setSelected(true);
				detail.tvItemFav.setClickable(false);
				detail.tvItemFav.invalidate();
				ToastUtils.show(detail, detail.resultInfo.message);
			}
			break;
		case 4:
			detail.showDetail((String) msg.obj);
			CacheUtils.setCache(detail.detailUrl,
					(String) msg.obj, detail);
			break;
		default:
			break;
		}
	}
}
