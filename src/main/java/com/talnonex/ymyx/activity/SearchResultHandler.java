/*
 * Applies the follow reply on the adapter's handler thread. Code 20 means SearchRequestTask parsed
 * a result. On status "success" the handler records the follow locally, marks the button as
 * followed, broadcasts an update and toasts the server message; otherwise the code picks a network
 * toast, a login redirect or the server message. Code 19 means nothing could be parsed.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;

class SearchResultHandler extends Handler {
    final SearchResultAdapter adapter;

    SearchResultHandler(SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
        case 20:
            if ("success".equals(adapter.result.status)) {
                // 在本地存储关注信息
                adapter.store.addListItem(adapter.account, 0, adapter.activity.userInfo.id);
                adapter.holder.followView.setText("已关注");
                adapter.holder.followView.setClickable(false);
                // 发送更新信息的广播
                Intent intent = new Intent("updataInfo");
                intent.putExtra("id", adapter.activity.userInfo.id);
                intent.putExtra("isAdd", true);
                intent.putExtra("isUpdate", true);
                adapter.activity.sendBroadcast(intent);
                ToastUtils.show(adapter.activity, adapter.result.message);
            } else {// 服务器处理关注失败了
                if (adapter.result.code == 50100) {// 请求超时，当前网络状态较差
                    ToastUtils.show(adapter.activity, "当前网络状态较差...");
                } else if (adapter.result.code == 30100
                        || adapter.result.code == 30101) {// 需要重新登录
                    if (MyApplication.getInstance()
                            .exitAllUnlessOpen(
                                    LoginActivity.foregroundActivity)) {
                        // 跳转至登录页面
                        Intent intent2 = new Intent(adapter.activity,
                                LoginActivity.class);
                        adapter.activity.startActivity(intent2);
                    }
                    // The re-login toast shows whether or not the login screen opened.
                    ToastUtils.show(adapter.activity, "请重新登陆...");
                } else {// 服务器返回异常信息
                    ToastUtils.show(adapter.activity, adapter.result.message);
                }
            }

            break;
        case 19:
            ToastUtils.show(adapter.activity, "网络异常，请重试");
            break;
        default:
            break;
        }
    }
}
