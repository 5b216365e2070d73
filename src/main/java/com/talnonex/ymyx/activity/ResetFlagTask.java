/*
 * Timer task that clears the static MainActivity.exitPending flag when it fires. The activity
 * reference is kept but never read.
 */
package com.talnonex.ymyx.activity;

import java.util.TimerTask;

/**
 * 定时将退出标志重置
 */
class ResetFlagTask extends TimerTask {
	/* MainActivity引用 */
	final MainActivity activity;

	ResetFlagTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		/* 标志复位 */
		MainActivity.exitPending = false;
	}
}
