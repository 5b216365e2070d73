/*
 * Handles the server reply to a delete request from the zone list. A non-empty reply without the
 * text "error" goes to the adapter's parseDelJson, along with the holder, position and extra value
 * given at construction. A reply that contains that text is read as an ErrorInfo and turned into a
 * toast or a return to login. The loading dialog closes in onFinish whether the request succeeded
 * or failed.
 */
package com.talnonex.ymyx.adapter;

import android.content.Intent;

import com.google.gson.Gson;
import com.talnonex.ymyx.activity.LoginActivity;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class GroupFocusDeleteCallBack extends HttpCallBack {
    private final GroupFocusViewHolder holder;
    private final int position;
    private final int extra;
    final GroupFocusAdapter adapter;

    GroupFocusDeleteCallBack(GroupFocusAdapter adapter,
            GroupFocusViewHolder holder, int position, int extra) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.extra = extra;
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
        // A null or empty reply does nothing and shows no toast.
        if (null != t && t.length() > 0) {
            // Success is recognised only by this substring test, so a body that contains "error"
            // anywhere takes the error branch.
            if (!t.contains("error")) {
                adapter.parseDelJson(holder, t, position, extra);
            } else {
                ErrorInfo error = new Gson().fromJson(t, ErrorInfo.class);
                // Code 50100 shows a poor-network message, and codes 30100 and 30101 ask the user
                // to log in again. Any other code shows the server's own message text.
                if (error.code == 50100) {
                    ToastUtils.show(adapter.mActivity, "当前网络状态较差...");
                } else if (error.code == 30100 || error.code == 30101) {
                    // The login screen opens only when exitAllUnlessOpen reports true. The re-login
                    // toast shows either way.
                    if (MyApplication.getInstance().exitAllUnlessOpen(
                            LoginActivity.foregroundActivity)) {
                        Intent toLogin = new Intent(adapter.mActivity,
                                LoginActivity.class);
                        adapter.mActivity.startActivity(toLogin);
                    }
                    ToastUtils.show(adapter.mActivity, "请重新登陆...");
                } else {
                    ToastUtils.show(adapter.mActivity, error.message);
                }
            }
        }
    }

}
