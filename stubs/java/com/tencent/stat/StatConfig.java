// Stand-in for Tencent's MTA analytics StatConfig: the settings are taken and have no effect.
package com.tencent.stat;

public class StatConfig {

	public static void setDebugEnable(boolean enable) {
	}

	public static void setAutoExceptionCaught(boolean enable) {
	}

	public static void setEnableSmartReporting(boolean enable) {
	}

	public static void setSendPeriodMinutes(int minutes) {
	}

	public static void setStatSendStrategy(StatReportStrategy strategy) {
	}
}
