/*
 * Turns the outcome of an order submission into UI. PostOrderRequestTask stores the parsed reply
 * in ActPostOrder.resultInfo, then sends 0 for success, 1 for an error status, or 2 when nothing
 * was parsed. On 0 it opens ActMyOrder and finishes the order screen. On 1 it shows a message or
 * sends the user to login. On 2 it shows a toast that the server could not be reached.
 */
package com.talnonex.ymyx.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.widget.LoadingDialog;

class PostOrderHandler extends Handler {
    final ActPostOrder postOrder;

    PostOrderHandler(ActPostOrder postOrder) {
        this.postOrder = postOrder;
    }

    @Override
    public void handleMessage(Message msg) {
        // Closing the dialog first means every outcome dismisses it, including the early returns
        // below.
        LoadingDialog.closeDialog();
        switch (msg.what) {
            case 0:
                ToastUtils.show(postOrder, postOrder.resultInfo.message);
//				跳转到我的订单界面
                Intent intent = new Intent(postOrder, ActMyOrder.class);
                intent.putExtra("flag", 0);
                intent.putExtra("pageType", 0);
                postOrder.startActivity(intent);
                postOrder.finish();
                break;
            case 1:

                // Code 50100 and the login codes 30100/30101 get fixed toasts instead of the
                // server's message; for the login codes, MyApplication decides whether the login
                // screen is opened.
                if (postOrder.resultInfo.code == 50100) {
                    ToastUtils.show(postOrder, "当前网络状态较差...");
                    return;
                }
                if (postOrder.resultInfo.code == 30100 || postOrder.resultInfo.code == 30101) {
//						请重新登陆
                    if (MyApplication.getInstance()
                            .exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                        postOrder.startActivity(new Intent(postOrder, LoginActivity.class));
                    }
                    ToastUtils.show(postOrder, "请重新登陆...");
                    return;
                }
                ToastUtils.show(postOrder, postOrder.resultInfo.message);
                break;
            case 2:
                ToastUtils.show(postOrder, "亲!服务器迷路了,请稍后再试");
                break;

            default:
                break;
        }
    }
}
