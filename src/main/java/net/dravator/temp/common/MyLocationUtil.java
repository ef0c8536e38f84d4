/*
 * Listens to every enabled location provider and stores each location it receives in the
 * application's "location" parameter, where other code reads the latest fix. startLocation first
 * seeds that parameter from each provider's last known fix and then subscribes, and stopListener
 * unsubscribes from all providers at once.
 */
package net.dravator.temp.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import net.dravator.temp.application.UIApplication;

/**
 * 定位：监听已开启的定位源，最新位置放在UIApplication的参数"location"里；没有定位权限时不定位
 */
public class MyLocationUtil implements LocationListener {

	private final Context context;
	private final LocationManager manager;

	public MyLocationUtil(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocation() {
		if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
			}
			// Updates are requested with a 60000 ms minimum interval and a 100 m minimum distance.
			manager.requestLocationUpdates(provider, 60000, 100, this);
		}
	}

	public void stopListener() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		UIApplication.application.setParam("location", location);
	}
}
