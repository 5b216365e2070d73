/*
 * Gson TypeToken for List<List<Object>>, so nested JSON arrays parse with Gson's default types,
 * with numbers as Double.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListListTypeA extends TypeToken<List<List<Object>>> {
    final ActUserMainInfo activity;

    ObjectListListTypeA(ActUserMainInfo activity) {
        this.activity=activity;
    }
}
