/*
 * Supplies Gson with the generic type List<TopServiceBean>, so a JSON array can be parsed into
 * service beans.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.TopServiceBean;

import java.util.List;

class ServiceListTypeToken extends TypeToken<List<TopServiceBean>> {
	final ActServiceList activity;
	
	ServiceListTypeToken(ActServiceList host) {
		super();
		this.activity = host;
	}

}
