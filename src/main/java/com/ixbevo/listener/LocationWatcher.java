/*
 * Wraps a Baidu LocationClient, configured once when the watcher is built to use GPS, report
 * bd09ll coordinates, request an address and use a scan span of TIME_INTERVAL. Fixes are delivered
 * to the BDLocationListener registered with the client. start and stop pass straight through to
 * the client, and setLocateEnabled calls them only when the flag changes.
 */
package com.ixbevo.listener;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationWatcher {
    private static final String TAG = "LocationWatcher";
    private static final boolean DEBUG = false;
    private static final int TIME_INTERVAL = 0;
    private LocationClient mLocationClient;
    public  BDLocationListener mLocationListener;
    private static LocationWatcher sIntance;
    private LocationClientOption option;
    private boolean locateEnabled = true;

	public LocationWatcher(Context context) {
		this(context, null);
	}
    
	public LocationWatcher(Context context,BDLocationListener listener) {
		init(context,listener);
    }
    /**
     * The class lock makes creation happen once; the context and listener of later calls are
     * ignored, and the constructors stay public, so extra independent watchers can still be made.
     */
    public static LocationWatcher getInstance(Context context,BDLocationListener listener) {
        synchronized (LocationWatcher.class) {
            if (sIntance == null) {
                sIntance = new LocationWatcher(context,listener);
            }
        }
        return sIntance;
    }

    private void init(Context context,BDLocationListener listener) {
    	mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationListener = listener;
        mLocationClient.registerLocationListener(mLocationListener);
        option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(TIME_INTERVAL);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public void start() {
    	mLocationClient.start();
    }

    public void stop() {
    	mLocationClient.stop();
    }

    /**
     * Registers the new listener in addition to any already registered; the previous one is not
     * unregistered here, and only the field is replaced.
     */
    public void setListener(BDLocationListener listener) {
        mLocationListener = listener;
        mLocationClient.registerLocationListener(listener);
    }

    /**
     * Turning locating on asks for a new fix; turning it off stops the client.
     */
    public void setLocateEnabled(boolean enabled) {
        // locateEnabled starts as true even though the client is not started at construction, so a
        // first call with true does nothing; start must be called directly for the first fix.
        if (enabled != locateEnabled) {
            locateEnabled = enabled;
            if (enabled) {
                start();
            } else {
                stop();
            }
        }
    }
  
}
