package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.VideoListBean;

import java.util.List;

/**
 * Subclassed so that Gson keeps the generic type List<VideoListBean> when parsing.
 */
class VideoListTypeToken2 extends TypeToken<List<VideoListBean>> {

	final FavPager pager;

	VideoListTypeToken2(FavPager favPager) {
		super();
		pager = favPager;
	}
}
