// Stand-in for Baidu location's com.baidu.location.LocationClientOption (location service, not available here): kept, not used.
package com.baidu.location;

public class LocationClientOption {
    private boolean mIsNeedAddress;
    private String mCoorType;

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }
}
