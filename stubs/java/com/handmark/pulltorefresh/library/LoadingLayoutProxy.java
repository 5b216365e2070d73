// Stand-in for the pull-to-refresh library's loading layout proxy: hands each label to the chosen layouts.
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

class LoadingLayoutProxy implements ILoadingLayout {
	final List<ILoadingLayout> layouts = new ArrayList<ILoadingLayout>();

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		for (ILoadingLayout layout : layouts) {
			layout.setPullLabel(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		for (ILoadingLayout layout : layouts) {
			layout.setRefreshingLabel(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		for (ILoadingLayout layout : layouts) {
			layout.setReleaseLabel(releaseLabel);
		}
	}
}
