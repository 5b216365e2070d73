/*
 * Runs the evaluation dialog's main-thread steps after its worker tasks: it refreshes the photo
 * grid, starts the photo uploads once a sign arrives, and reports sign, network and follow errors.
 * The sign request task posts 17, 18 or 19, and the follow task posts 16, 18 or 20. Cases 16 and
 * 18 both remove the dialog through the application.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.talnonex.ymyx.application.MyApplication;
import com.talnonex.ymyx.bean.ErrorInfo;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ClientAssessHandler extends Handler {
    final ClientAssessDialog dialog;

    ClientAssessHandler(final ClientAssessDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(final Message message) {
        // Payloads are read from the dialog, not the message. signReply holds the raw sign reply
        // for what 17 and 19, and resultInfo holds the focus result for what 20.
        switch (message.what) {
            case 1: {
            	// What 1 redraws the photo grid from its adapter's current data.
            	dialog.gridAdapter.notifyDataSetChanged();
                break;
            }
            case 16: {
                // On success, RESULT_OK is set before the dialog is removed through the
                // application.
                dialog.setResult(Activity.RESULT_OK);
                MyApplication.getInstance().removeActivity(dialog);
                break;
            }
            case 17: {
                try {
                    // The sign is parsed here from signReply. A reply without "sign" is only
                    // printed, so no upload starts and the dialog stays open.
                    final String string = new JSONObject(dialog.signReply).getString("sign");
                    dialog.uploadPhotos(string);
                    LogUtils.e("sign==" + string);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 18: {
                ToastUtils.show(dialog, "网络异常，请稍后再试");
                MyApplication.getInstance().removeActivity(dialog);
                break;
            }
            case 19: {
                final ErrorInfo errorInfo = new Gson().fromJson(dialog.signReply, ErrorInfo.class);
                // For the parsed ErrorInfo, 50100 shows a poor-network toast. Codes 30100 and
                // 30101 show the server's message and open login only when exitAllUnlessOpen
                // accepts the foreground activity. Any other code shows the server's message.
                if (errorInfo.code == 50100) {
                    ToastUtils.show(dialog, "当前网络状态较差...");
                    break;
                }
                if (errorInfo.code == 30100 || errorInfo.code == 30101) {
                    if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                        dialog.startActivity(new Intent(dialog, LoginActivity.class));
                    }
                    ToastUtils.show(dialog, errorInfo.message);
                    break;
                }
                ToastUtils.show(dialog, errorInfo.message);
                break;
            }
            case 20: {
                // Case 20 is a follow result that was not a success; it maps codes the same way as
                // case 19, but reads them from resultInfo.
                if (dialog.resultInfo.code == 50100) {
                    ToastUtils.show(dialog, "当前网络状态较差...");
                    break;
                }
                if (dialog.resultInfo.code == 30100 || dialog.resultInfo.code == 30101) {
                    if (MyApplication.getInstance().exitAllUnlessOpen(LoginActivity.foregroundActivity)) {
                        dialog.startActivity(new Intent(dialog, LoginActivity.class));
                    }
                    ToastUtils.show(dialog, dialog.resultInfo.message);
                    break;
                }
                ToastUtils.show(dialog, dialog.resultInfo.message);
                break;
            }
        }
    }
}
