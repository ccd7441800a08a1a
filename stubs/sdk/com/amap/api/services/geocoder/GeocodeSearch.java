/*
 * Plain stand-in for the AMap search SDK, which can't be had here: reverse geocoding answers the address
 * of the device's setting lcclothing.location = "lat,lng,address" for a point within the query's radius
 * of it and an empty address elsewhere, posted to the main looper with code 0 (success).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener searchListener) {
		listener = searchListener;
	}

	/**
	 * Asks no server; AMap's GeocodeSearch looks the point up over the network.
	 */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String[] device = System.getProperty("lcclothing.location", "").split(",", 3);
				String address = "";
				if (device.length == 3) {
					float[] distance = new float[1];
					Location.distanceBetween(Double.parseDouble(device[0].trim()), Double.parseDouble(device[1].trim()),
							query.getPoint().getLatitude(), query.getPoint().getLongitude(), distance);
					if (distance[0] <= query.getRadius()) {
						address = device[2].trim();
					}
				}
				listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 0);
			}
		});
	}

	public interface OnGeocodeSearchListener {

		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
