/*
 * Plain stand-in for the AMap location SDK, which can't be had here: a location is an android.location.Location.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(String provider) {
		super(provider);
	}
}
