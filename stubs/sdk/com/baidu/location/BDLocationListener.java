/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): what
 * LocationClient reports each fix to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
