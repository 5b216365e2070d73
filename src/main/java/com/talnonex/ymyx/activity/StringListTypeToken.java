/*
 * Captures List<String> for Gson to parse guide image URLs; also holds the SplashHandler.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final SplashHandler handler;

    StringListTypeToken(SplashHandler splashHandler) {
        handler = splashHandler;
    }
}
