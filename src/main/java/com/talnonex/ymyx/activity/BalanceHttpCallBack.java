/*
 * Handles the reply to a bills request for ActAccountBalance. A failure shows a timeout toast, and
 * a non-empty success body goes to handleBillsResponse together with the refresh flag. onFinish
 * ends the list's pull-to-refresh and closes the loading dialog.
 */
package com.talnonex.ymyx.activity;

import android.text.TextUtils;

import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

import org.kymjs.kjframe.http.HttpCallBack;

class BalanceHttpCallBack extends HttpCallBack {

    final ActAccountBalance activity;
    /**
     * Passed unchanged to handleBillsResponse; this callback does not branch on it.
     */
    private final boolean isRefresh;

    BalanceHttpCallBack(ActAccountBalance activity, boolean isRefresh) {


        this.activity = activity;
        this.isRefresh = isRefresh;
    }



    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        ToastUtils.show(activity, "网络超时！");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.onRefreshComplete();
        LoadingDialog.closeDialog();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        if (!TextUtils.isEmpty(t)) {
            activity.handleBillsResponse(t, isRefresh);
        }
    }
}
