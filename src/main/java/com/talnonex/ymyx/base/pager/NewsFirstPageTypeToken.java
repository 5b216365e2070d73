/*
 * Captures the generic type List<NewsListItemBean> so that NewsHandler can pass getType() to Gson
 * when parsing the first page.
 */
package com.talnonex.ymyx.base.pager;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsListItemBean;

import java.util.List;

class NewsFirstPageTypeToken extends TypeToken<List<NewsListItemBean>> {
    final NewsHandler handler;

    NewsFirstPageTypeToken(NewsHandler newshandler) {
        super();
        this.handler = newshandler;
    }
}
