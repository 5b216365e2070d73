/*
 * Runs the profile screen's UI steps for messages from its network and upload listeners. Message
 * 17 parses and shows the user info. Message 555 asks for a signature. Message 19 uploads the
 * photo with the returned sign. Message 3 stores and shows the new portrait URL. Messages 1 and 18
 * report failures.
 */
package com.talnonex.ymyx.activity;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.SPUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends Handler {
	final ActUpdateUserInfo activity;

	UserInfoHandler(ActUpdateUserInfo activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.closeDialog();
		// Every message overwrites cachedInfo with msg.obj. Message 1 has no payload, so it sets
		// cachedInfo to null.
		activity.cachedInfo = (String) msg.obj;
		switch (msg.what) {
		case 1:// 联网失败
			// Shows the message from the last stored resultInfo, not from this message.
			ToastUtils.show(activity, activity.resultInfo.message);
			break;
		case 17:// 联网返回数据,解析数据成功
			activity.userInfoJson = activity.cachedInfo;
			activity.userInfo = OkHttpUtils.gson.fromJson(activity.cachedInfo,
					LoginUserInfoObject.class);
			activity.showUserInfo(activity.userInfo);
			break;
		case 18:// 返回的错误了,或者是token失效
			SPUtils.setErrorResult(activity, OkHttpUtils.gson,
					activity.cachedInfo);
			break;
		case 3:// 更新头像
			// The new URL is saved for the account before the image is loaded. The success toast
			// depends only on that save, not on the image loading.
			boolean result = activity.infoStore.updateUserField(activity.account, "portrait",activity.cachedInfo);
			if (activity.cachedInfo != null) {
				Glide.with(activity)
						.load(activity.cachedInfo)
						.transform(new GlideCircleTransform(activity))
						.into(activity.headImage);
			} else {
				activity.headImage.setImageResource(R.drawable.default_head);
			}
			if (result) {
				ToastUtils.show(activity, "修改成功");
			}
			break;
		case 555:
			// The signature URL ends with "type=0" and is passed to updateAvatar.
			String Url = RequestSigner.getInstance().buildRequestUrl(
					activity, "surcurity/sign?");
			Url += "type=0";
			LogUtils.v("修改图片的网络请求=" + Url);
			activity.updateAvatar(Url);
			break;
		case 19:
			// A reply without a "sign" field shows a failure toast, and no upload starts.
			try {
				JSONObject json = new JSONObject(activity.cachedInfo);
				String strSign = json.getString("sign");
				activity.uploadPhoto(strSign);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.show(activity, "修改失败");
			}
			break;
		default:
			break;
		}
	}
}
