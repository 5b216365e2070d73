/*
 * Drives the splash screen from three messages. Message 1 parses the guide reply and message 2
 * warns about the network, and both schedule message 0 after 2000 ms. Message 0 opens
 * GuideActivity when guide images exist, and otherwise routes by the stored login state to
 * MainActivity or LoginActivity.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.util.HashMap;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity2) {
        activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (activity.imageUrls == null || activity.imageUrls.size() == 0) {
                activity.cacheHelper = new UserDao(activity);
                HashMap<String, String> loginState = activity.cacheHelper
                        .getLoginState();
                LogUtils.i("返回的登录信息的map长度=" + loginState.size());
                String isLogin = "false";
                // isLogin stays "false" when no login state is stored, which sends the user to
                // LoginActivity.
                if (loginState != null && loginState.size() > 0) {
                    isLogin = loginState.get("isLogin");
                }
                // 已登录进入主页，否则跳转至登录页面
                if (isLogin.equals("true")) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                // Only this branch finishes the splash activity; the guide branch leaves it in
                // place.
                activity.finish();
            } else {
                Intent intent = new Intent(activity, GuideActivity.class);
                intent.putStringArrayListExtra("picLists",
                        activity.imageUrls);
                activity.startActivity(intent);
            }
        } else if (msg.what == 1) {
            Gson gson = new Gson();
            // A reply starting with "[" is taken as a JSON string array, so ["a.png","b.png"]
            // gives two image URLs and leads to the guide. Anything else is read as a
            // ResultInfoObject and its message is toasted.
            if (activity.logoPath.startsWith("[")) {
                activity.imageUrls = gson.fromJson(activity.logoPath,
                        new StringListTypeToken(this).getType());
            } else {
                ResultInfoObject resultInfoObject = gson.fromJson(
                        activity.logoPath, ResultInfoObject.class);
                ToastUtils.show(activity, resultInfoObject.message);
            }
            activity.handler.sendEmptyMessageDelayed(0, 2000);
        } else if (msg.what == 2) {
            ToastUtils.show(activity, "请检查当前网络状态");
            activity.handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
