/*
 * Gson type token for reading a JSON array into a List of OrderListInfo; the subclass keeps the
 * generic type.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.OrderListInfo;

import java.util.List;

class ListOrderTypeToken extends TypeToken<List<OrderListInfo>> {
	final ActFinishOrder order;

	ListOrderTypeToken(ActFinishOrder act) {
		order = act;
	}
}
