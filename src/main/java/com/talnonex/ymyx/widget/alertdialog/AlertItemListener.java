package com.talnonex.ymyx.widget.alertdialog;

/**
 * AlertView 条目点击回调: position 为条目序号, 取消为 -1
 */
public interface AlertItemListener {
	void onItemClick(Object o, int position);
}
