/*
 * Gson TypeToken fixing the type List<NewsListItemBean>, so getType() lets Gson read a JSON array
 * as news items.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsListItemBean;

import java.util.List;

class NewsListItemListType extends TypeToken<List<NewsListItemBean>> {
    final ActUserMainInfo activity;

    NewsListItemListType(ActUserMainInfo activity) {
        this.activity=activity;
    }
}
