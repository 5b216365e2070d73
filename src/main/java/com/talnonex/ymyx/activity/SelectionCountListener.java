/*
 * Updates the confirm button label as the selection changes. A count of 0 shows plain 完成, and any
 * other count is added in brackets, so 3 gives 完成(3).
 */
package com.talnonex.ymyx.activity;

import com.talnonex.ymyx.adapter.SelectCountCallback;

/**
 * 选中图片个数变化时更新完成按钮文字
 */
class SelectionCountListener implements SelectCountCallback {
	
	/*ImageGridActivity的外部类引用*/
	final ImageGridActivity activity;

	SelectionCountListener(ImageGridActivity imageGridActivity) {
		this.activity = imageGridActivity;
	}

	@Override
	public void onSelectCountChanged(int selectCount) {
		if (selectCount == 0) {
			activity.okButton.setText("完成");
		} else {
			activity.okButton.setText("完成(" + selectCount + ")");
		}
	}
}
