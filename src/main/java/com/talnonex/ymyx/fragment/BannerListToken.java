/*
 * Gives Gson the full type List<NewsBannerDomain>, held by this subclass, for a freshly downloaded
 * banner response.
 */
package com.talnonex.ymyx.fragment;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.NewsBannerDomain;

import java.util.List;

class BannerListToken extends TypeToken<List<NewsBannerDomain>> {
    final BannerCallback callback;

    BannerListToken(BannerCallback callback) {
        super();
        this.callback = callback;
    }
}
