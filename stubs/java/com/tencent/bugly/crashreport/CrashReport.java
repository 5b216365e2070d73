// Stand-in for Tencent's Bugly CrashReport: no crash reports are gathered or sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
	}

	public static void setUserSceneTag(Context context, int tagId) {
	}
}
