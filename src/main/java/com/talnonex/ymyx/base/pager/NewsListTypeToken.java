/*
 * Gives Gson the element type List<NewsListItemBean> so FavPager.parseResponse can parse a news
 * favorites array.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsListItemBean;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<NewsListItemBean>> {

	final FavPager pager;

	NewsListTypeToken(FavPager favPager) {
		super();
		pager = favPager;
	}
}
