/*
 * Posts the certification form to submitUrl with submitParams and stores the parsed reply in
 * resultInfo before signalling the handler, so the handler can read it: code 1 when there is a
 * reply, code 2 when there is none.
 */
package com.talnonex.ymyx.activity;

import android.os.Message;

import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.Utils;

class AuthTeachnicianSubmitRunnable implements Runnable {
	
	final ActAuthTeachnician teachnician;
	
	AuthTeachnicianSubmitRunnable(ActAuthTeachnician teachnician) {
		this.teachnician=teachnician;
	}

	@Override
	public void run() {
		//解析结果
		teachnician.resultInfo = Utils.postAuthTeachnician(teachnician.submitUrl, teachnician.submitParams);
		if (teachnician.resultInfo != null) {// 拿到结果
				Message.obtain(teachnician.handler, 1).sendToTarget();
		} else {
			LogUtils.e("拿到了==空的返回结果");
			Message.obtain(teachnician.handler, 2).sendToTarget();
		}
	}

}
