/*
 * Captures List<NewsListItemBean> as a generic type, so that NewsHandler can parse pull-up results
 * with Gson.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsListItemBean;

import java.util.List;

class NewsOlderTypeToken extends TypeToken<List<NewsListItemBean>> {
    final NewsHandler handler;

    NewsOlderTypeToken(NewsHandler handler) {
        super();
        this.handler = handler;
    }
}
