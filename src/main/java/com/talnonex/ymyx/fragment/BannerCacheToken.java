/*
 * Captures the generic type List<NewsBannerDomain> in a subclass so Gson can parse cached banner
 * JSON.
 */
package com.talnonex.ymyx.fragment;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsBannerDomain;

import java.util.List;

class BannerCacheToken extends TypeToken<List<NewsBannerDomain>> {
    final BannerCallback callback;

    BannerCacheToken(BannerCallback callback) {
        super();
        this.callback = callback;
    }
}
