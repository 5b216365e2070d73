/*
 * Collects stateless helpers that size views from display metrics, check user input with regular
 * expressions and format server times for display.
 */
package com.talnonex.ymyx.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnonex.ymyx.view.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常用工具: 尺寸换算、屏幕宽高、格式校验、时间显示
 */
public class CommonUtils {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel; for example, 3dp at density 1.5 gives 4.5 + 0.5
		// = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenH(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 11位手机号 */
	public static boolean isTelNum(String num) {
		// Matches a 1, then a digit from 3 to 9, then nine more digits, 11 in all; null fails the
		// check.
		return num != null && num.matches("^1[3-9]\\d{9}$");
	}

	/** 昵称以字母或汉字开头，总长度为2-10个 */
	public static boolean isNickName(String name) {
		// After the leading letter or Chinese character, any 1 to 9 further characters are
		// accepted.
		return name != null && name.matches("^[a-zA-Z\u4e00-\u9fa5].{1,9}$");
	}

	/**
	 * 服务器时间(yyyy-MM-dd HH:mm:ss)显示为: 刚刚 / N分钟前 / N小时前 / 日期
	 */
	public static void setTime(String dateCreated, TextView textView) {
		try {
			long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.CHINA).parse(dateCreated).getTime();
			// Counts whole minutes since creation; a creation time in the future gives a negative
			// count and also shows 刚刚.
			long minutes = (System.currentTimeMillis() - created) / 60000;
			if (minutes < 1) {
				textView.setText("刚刚");
			} else if (minutes < 60) {
				textView.setText(minutes + "分钟前");
			} else if (minutes < 24 * 60) {
				// Uses integer division, so 150 minutes shows 2小时前.
				textView.setText(minutes / 60 + "小时前");
			} else {
				// Anything older than a day shows only the yyyy-MM-dd part.
				textView.setText(dateCreated.substring(0, 10));
			}
		} catch (Exception e) {
			// A string that cannot be parsed is shown unchanged.
			textView.setText(dateCreated);
		}
	}

	/** 横向列表的宽度设为所有条目宽度之和 */
	public static void setListViewWidth(HorizontalListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalWidth = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is built fresh and measured with no constraint, so the sum uses each
			// item's natural width.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalWidth += item.getMeasuredWidth();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.width = totalWidth;
		listView.setLayoutParams(params);
	}
}
