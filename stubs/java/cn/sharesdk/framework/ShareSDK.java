// Stand-in for ShareSDK's ShareSDK: no sharing service is started.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context, String appKey) {
	}
}
