/*
 * Reports the progress of an APK download to the AccountSetting screen and installs the file when
 * the download is done. onLoading turns byte counts into a one-decimal percent string and posts it
 * to the screen's handler as what 0. onFailure and onSuccess close the update dialog if it is
 * showing, and onSuccess then installs the file at path.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.kymjs.kjframe.http.HttpCallBack;

// 从服务器请求APK文件的回调请求
class AccountSettingDownloadCallback extends HttpCallBack {
	private final String path;
	final AccountSetting setting;

	AccountSettingDownloadCallback(
			final AccountSetting accountSetting, final String path) {
		setting = accountSetting;
		this.path = path;
	}

	@Override
	public void onFailure(final int errorNo, final String strMsg) {
		super.onFailure(errorNo, strMsg);
		LogUtils.e(new StringBuilder("下载失败 ").append(strMsg).toString());
		if (setting.updateDialog != null
				&& setting.updateDialog.isShowing()) {
			setting.updateDialog.dismiss();
		}
		ToastUtils.show(setting, "下载失败,网络超时");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		setting.updateDialog.dismiss();
	}

	@Override
	public void onLoading(final long count, final long current) {
		super.onLoading(count, current); // 最终得到的形式 12.4

		final DecimalFormat decimalFormat = new DecimalFormat("##0.0");
		// Example: count 2000 and current 248 give 248 / 2000.0 * 100 = 12.4, formatted as "12.4".
		// A count of 0 gives NaN or Infinity from the float division, not an exception.
		final double percent = current / (count * 1.0F) * 100.0F;
		LogUtils.e(new StringBuilder(
				String.valueOf(count)).append("下载进度")
				.append(percent).append("百分比")
				.append(decimalFormat.format(percent)).append("当前进度")
				.append(current).toString());
		Message
				.obtain(setting.handler, 0,
						decimalFormat.format(percent)).sendToTarget();
	}

	@Override
	public void onSuccess(final byte[] bytes) {
		super.onSuccess(bytes);
		if (setting.updateDialog != null
				&& setting.updateDialog.isShowing()) {
			setting.updateDialog.dismiss();
		}
		// The received bytes are not used; installation reads the file at the path given to the
		// constructor.
		setting.installApk(new File(path)); // 安装apk
	}
}
