/*
 * Gives Gson the element type List<VideoListBean> so FavPager.parseResponse can parse a video
 * favorites array.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

class FavVideoListTypeToken extends TypeToken<List<VideoListBean>> {

	final FavPager pager;

	FavVideoListTypeToken(FavPager favPager) {
		super();
		pager = favPager;
	}
}
