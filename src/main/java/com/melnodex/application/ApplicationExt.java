package com.melnodex.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.melnodex.GetsetDate.SetData;
import com.melnodex.service.NetReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * What the old screens read from the application: the Universal-Image-Loader they show images with,
 * the network state (1 connected, 0 not; kept up to date by NetReceiver, registered here for the
 * whole life of the app) and the device position, stored with SetData.setaddress as "#lat,lng"
 * whenever the system knows one.
 */
public class ApplicationExt extends Application
{
	public static ImageLoader imageLoader;
	public static int mNetWorkState;

	@Override
	public void onCreate()
	{
		super.onCreate();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
		{
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		mNetWorkState = getNetWorkState(this);
		registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		initLocation();
	}

	/** 1 when a network is connected, 0 otherwise. */
	public static int getNetWorkState(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? 1 : 0;
	}

	private void initLocation()
	{
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (manager == null)
		{
			return;
		}
		try
		{
			for (String provider : manager.getProviders(true))
			{
				Location last = manager.getLastKnownLocation(provider);
				if (last != null)
				{
					saveLocation(last);
					break;
				}
			}
			for (String provider : manager.getProviders(true))
			{
				manager.requestLocationUpdates(provider, 60000, 100, mLocationListener);
			}
		} catch (SecurityException e)
		{
			// No location permission: the old screens that need a position show nothing.
			e.printStackTrace();
		}
	}

	private void saveLocation(Location location)
	{
		SetData.setaddress(this, "#" + location.getLatitude() + "," + location.getLongitude());
	}

	private LocationListener mLocationListener = new LocationListener()
	{
		@Override
		public void onLocationChanged(Location location)
		{
			saveLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}
	};
}
