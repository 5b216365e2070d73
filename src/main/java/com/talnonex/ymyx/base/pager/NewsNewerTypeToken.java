/*
 * Captures List<NewsListItemBean> as a generic type, so that NewsHandler can parse pull-down
 * results with Gson.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsListItemBean;

import java.util.List;

class NewsNewerTypeToken extends TypeToken<List<NewsListItemBean>> {
    final NewsHandler handler;

    NewsNewerTypeToken( NewsHandler handler) {
        super();
        this.handler = handler;
    }
}
