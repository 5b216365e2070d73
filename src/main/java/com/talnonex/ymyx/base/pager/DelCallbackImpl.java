/*
 * Applies the outcome of a favorite-deletion dialog to FavPager. On success it removes the entry
 * from the local store (kind 2 for news, 3 for video) and from the pager's list by position,
 * refreshes the adapter and broadcasts an update. On failure it only shows a toast.
 */
package com.talnonex.ymyx.base.pager;

import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.CustomDeleteDialog;

class DelCallbackImpl implements CustomDeleteDialog.DelCallBack {

	final FavPager pager;
	private final int type;

	DelCallbackImpl(FavPager favPager, int type) {
		super();
		pager = favPager;
		this.type = type;
	}

	@Override
	public void delReturn(boolean isSuccess, int position) {
		if (isSuccess) {
			UserDao dao = new UserDao(pager.mContext);
			if (type == 0) {
				LogUtils.v("当前会被移除的list集合位置为==" + position);
				// The id must be read before the list removal below, because removal shifts later
				// positions.
				dao.deleteListItem(pager.account, 2, ((NewsListItemBean) pager.newsItems.get(position)).id + "");
				pager.newsItems.remove(position);
			} else if (type == 1) {
				dao.deleteListItem(pager.account, 3, ((VideoListBean) pager.videoItems.get(position)).id + "");
				pager.videoItems.remove(position);
			}
			pager.adapter.notifyDataSetChanged();
			pager.sendUpdateBroadcast();
		} else {
			ToastUtils.show(pager.mContext, "删除失败，请重试...");
		}
	}
}
