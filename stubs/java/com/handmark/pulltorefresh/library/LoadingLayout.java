// Stand-in for the pull-to-refresh library's loading layout: a line of text at the start or end of
// a PullToRefreshBase, shown while pulling and refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class LoadingLayout extends TextView implements ILoadingLayout {
	private CharSequence pullLabel = "下拉刷新...";
	private CharSequence refreshingLabel = "正在刷新...";
	private CharSequence releaseLabel = "松开刷新...";

	LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(20, 20, 20, 20);
		setVisibility(View.GONE);
	}

	/** While dragging: the release label once the pull is far enough, else the pull label. */
	void pulled(boolean farEnough) {
		show(farEnough ? releaseLabel : pullLabel);
	}

	void refreshing() {
		show(refreshingLabel);
	}

	void reset() {
		setVisibility(View.GONE);
	}

	private void show(CharSequence label) {
		setText(label);
		setVisibility(View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
}
