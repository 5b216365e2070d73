/*
 * Gives Gson the type List<String> so the tab JSON array parses into tab titles.
 */
package com.talnonex.ymyx.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TabListToken extends TypeToken<List<String>> {
    final NewsFragment newsFragment;

    TabListToken(NewsFragment newsFragment) {
        super();
        this.newsFragment = newsFragment;
    }
}
