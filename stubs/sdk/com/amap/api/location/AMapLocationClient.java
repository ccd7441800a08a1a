/*
 * Plain stand-in for the AMap location SDK, which can't be had here: the device's location is the
 * system property lcclothing.location = "lat,lng,address", read when the report is delivered.
 * startLocation posts one report to the main looper (the device stands still); without the setting
 * the device has no fix and reports nothing.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			String[] device = System.getProperty("lcclothing.location", "").split(",", 3);
			if (device.length < 2) {
				return;
			}
			AMapLocation location = new AMapLocation("lbs");
			location.setLatitude(Double.parseDouble(device[0].trim()));
			location.setLongitude(Double.parseDouble(device[1].trim()));
			listener.onLocationChanged(location);
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener locationListener) {
		listener = locationListener;
	}

	/**
	 * The option is dropped here, while the AMap client applies its mode, interval and once-only
	 * settings.
	 */
	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		handler.post(report);
	}

	public void stopLocation() {
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
	}
}
