// Stand-in for Baidu location's com.baidu.location.BDLocationListener (location service, not available here).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
