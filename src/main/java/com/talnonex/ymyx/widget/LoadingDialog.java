package com.talnonex.ymyx.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.talnonex.ymyx.R;

/**
 * 全局唯一的加载中对话框
 */
public class LoadingDialog {
	private static Dialog dialog;

	/** 显示加载框 */
	public static void loadDialog(Context context) {
		closeDialog();
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(new ProgressBar(context));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 关闭加载框, 可在子线程中调用 */
	public static void closeDialog() {
		final Dialog current = dialog;
		dialog = null;
		if (current == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			current.dismiss();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					current.dismiss();
				}
			});
		}
	}

	public static boolean isShow() {
		return dialog != null && dialog.isShowing();
	}
}
