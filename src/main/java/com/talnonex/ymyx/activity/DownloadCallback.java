/*
 * Receives the APK download events. Progress is formatted as a one-decimal percentage and posted
 * to the activity's handler. Failure and success both close the update dialog if it is showing and
 * show a toast, and success also hands the file at the saved path to installApk.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 下载apk后的回调函数
 */
class DownloadCallback extends HttpCallBack {
	
	/**
	 * 本地保存apk的全路径
	 */
	private final String savePath;
	/* MainActivity引用 */
	final MainActivity activity;

	DownloadCallback(MainActivity mainActivity, String str) {
		this.activity = mainActivity;
		this.savePath = str;
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		LogUtils.e("下载失败 " + strMsg);
		/* 如果正在下载则取消下载对话框 */
		if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
			activity.updateDialog.dismiss();
		}
		ToastUtils.show(activity, "下载失败,网络超时");

	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.updateDialog.dismiss();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
		DecimalFormat df3 = new DecimalFormat("##0.0");
		// The float factor keeps the division from truncating to an integer: 512 of 2048 bytes
		// gives 25.0. If count is 0 the result is Infinity or NaN rather than an exception.
		double percent = current / (count * 1.0f) * 100;
		LogUtils.e(count + "" + "下载进度" + percent + "百分比" + df3.format(percent)
				+ "当前进度" + current);
		// A what 0 message carries the formatted string, so the dialog text is set by the handler
		// on its own looper rather than inside this callback.
		Message msg = Message.obtain(activity. handler, 0, df3.format(percent));
		msg.sendToTarget();
	}

	@Override
	public void onSuccess(byte[] t) {
		super.onSuccess(t);
		/* 如果正在下载则取消下载对话框 */
		if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
			activity.updateDialog.dismiss();
		}
		ToastUtils.show(activity, "下载成功");
		/* 创建文件 */
		File apkfile = new File(savePath);
		/* 安装apk */
		activity.installApk(apkfile);
	}
}
