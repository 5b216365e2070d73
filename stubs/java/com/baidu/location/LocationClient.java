// Stand-in for Baidu location's LocationClient: no positioning. Where the system property
// ymyx.location holds "城市,区" (e.g. 深圳市,南山区), start() and requestLocation() of a started
// client report that city and district to the listeners on the main looper; otherwise nothing is
// reported.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		String setting = System.getProperty("ymyx.location");
		if (!started || setting == null || !setting.contains(",")) {
			return;
		}
		String[] parts = setting.split(",", 2);
		final BDLocation location = new BDLocation(parts[0].trim(), parts[1].trim());
		handler.post(() -> {
			if (started) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
