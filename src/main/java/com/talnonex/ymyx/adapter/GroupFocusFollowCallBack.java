/*
 * Handles the server reply to a follow request. When status is success, it records the writer's id
 * in the adapter's dao under the account and marks the follow button as already followed. It then
 * broadcasts the change and shows the server's message. Otherwise it chooses the same toasts and
 * login return as the delete callback. The class keeps no state beyond the message and row holder
 * it was built for.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import org.kymjs.kjframe.http.HttpCallBack;

class GroupFocusFollowCallBack extends HttpCallBack {
    private final GroupFocusUserMsg msg;
    private final GroupFocusViewHolder holder;
    final GroupFocusAdapter adapter;

    GroupFocusFollowCallBack(GroupFocusAdapter adapter,
            GroupFocusUserMsg msg, GroupFocusViewHolder holder) {
        this.adapter = adapter;
        this.msg = msg;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.i("加关注请求成功====");
        ResultInfoObject info = new Gson().fromJson(t, ResultInfoObject.class);
        if (info.status.equals("success")) {
            adapter.dao.addListItem(adapter.account, 0, msg.writer.id);
            holder.addFocusView.setText("已关注");
            // Making the button unclickable keeps a second tap from sending another follow request
            // from this row.
            holder.addFocusView.setClickable(false);
            // Any receiver registered for the "updataInfo" action gets the id, isAdd and isUpdate.
            Intent updata = new Intent("updataInfo");
            updata.putExtra("id", msg.writer.id);
            updata.putExtra("isAdd", true);
            updata.putExtra("isUpdate", true);
            adapter.mActivity.sendBroadcast(updata);
            ToastUtils.show(adapter.mActivity, info.message);
        } else {
            // 50100 gives a poor-network toast, 30100 and 30101 give a re-login prompt, and any
            // other code shows the server's message.
            if (info.code == 50100) {
                ToastUtils.show(adapter.mActivity, "当前网络状态较差...");
            } else if (info.code == 30100 || info.code == 30101) {
                // LoginActivity opens only when exitAllUnlessOpen reports true. The toast shows
                // either way.
                if (MyApplication.getInstance().exitAllUnlessOpen(
                        LoginActivity.foregroundActivity)) {
                    Intent toLogin = new Intent(adapter.mActivity,
                            LoginActivity.class);
                    adapter.mActivity.startActivity(toLogin);
                }
                ToastUtils.show(adapter.mActivity, "请重新登陆...");
            } else {
                ToastUtils.show(adapter.mActivity, info.message);
            }
        }
    }
}
