package com.torbeto.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Starts and stops Baidu's location client; the fixes go to the given listener.
 */
public class LocationUtil {

    private LocationClient mLocationClient;
    private BDLocationListener mListener;

    public LocationUtil(Context context, BDLocationListener listener) {
        mListener = listener;
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // The callers read the city and show the fix on Baidu's map.
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mListener);
    }

    public void OnLocationStart() {
        mLocationClient.start();
    }

    public void OnLocationStop() {
        mLocationClient.unRegisterLocationListener(mListener);
        mLocationClient.stop();
    }
}
