/* Stand-in for the location device (see LocationClient): receives each location result. */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
