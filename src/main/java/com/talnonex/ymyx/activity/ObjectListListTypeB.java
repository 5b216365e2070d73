/*
 * Gson TypeToken for the same List<List<Object>> type as ObjectListListTypeA, with its own
 * activity reference.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListListTypeB extends TypeToken<List<List<Object>>> {
        final ActUserMainInfo activity;

        ObjectListListTypeB(ActUserMainInfo activity) {
            this.activity=activity;
        }
    }
