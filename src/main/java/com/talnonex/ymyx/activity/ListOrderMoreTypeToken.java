/*
 * Gson type token for reading a JSON array into a List of OrderListInfo; the subclass keeps the
 * generic type.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.OrderListInfo;

import java.util.List;

class ListOrderMoreTypeToken extends TypeToken<List<OrderListInfo>> {
	final ActFinishOrder order;

	ListOrderMoreTypeToken(ActFinishOrder act) {
		order = act;
	}
}
