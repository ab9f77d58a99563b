/*
 * Stand-in for the location device: it reports the position given in its settings, either the system
 * property "stub.location" ("latitude,longitude[,radius[,address]]") or setLocation (for tests); with
 * neither it has no fix. start() and requestLocation() post the result to the registered listeners on
 * the main looper, again every scan span while started. The satellite type (61) needs Device_Sensors,
 * or Hight_Accuracy with GPS open; otherwise a fix is a network one (161). Coordinates are reported as
 * set, whatever the coordinate type.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final int TypeUnset = 0;
	private static BDLocation setting;

	/** Sets the position this device reports; a null address reports none. */
	public static synchronized void setLocation(double latitude, double longitude, float radius, String address) {
		setting = new BDLocation(TypeUnset, latitude, longitude, radius, address);
	}

	public static synchronized void clearLocation() {
		setting = null;
		System.clearProperty("stub.location");
	}

	private static synchronized BDLocation setting() {
		if (setting != null)
			return setting;
		String p = System.getProperty("stub.location");
		if (p == null || p.trim().length() == 0)
			return null;
		String[] f = p.split(",", 4);
		return new BDLocation(TypeUnset, Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()),
				f.length > 2 ? Float.parseFloat(f[2].trim()) : 0f, f.length > 3 ? f[3].trim() : null);
	}

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		public void run() {
			if (!started)
				return;
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(location);
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	private BDLocation locate() {
		BDLocation s = setting();
		if (s == null)
			return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null);
		boolean gps = option.mode == LocationClientOption.LocationMode.Device_Sensors
				|| option.mode == LocationClientOption.LocationMode.Hight_Accuracy && option.openGps;
		return new BDLocation(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
				s.getLatitude(), s.getLongitude(), s.getRadius(), option.needAddress ? s.getAddrStr() : null);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one result now; 0 when started, 1 when not. */
	public int requestLocation() {
		if (!started)
			return 1;
		handler.removeCallbacks(report);
		handler.post(report);
		return 0;
	}
}
