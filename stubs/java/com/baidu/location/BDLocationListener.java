// Stand-in for Baidu location's BDLocationListener: hears each location found.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
