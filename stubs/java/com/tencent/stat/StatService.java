// Stand-in for Tencent's MTA analytics StatService: no statistics are gathered or sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
	}

	public static void trackCustomEvent(Context context, String eventId, String... args) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onStop(Context context) {
	}

	public static void startNewSession(Context context) {
	}

	public static void stopSession() {
	}
}
