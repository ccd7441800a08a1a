/*
 * Plain stand-in for the AMap map SDK, which can't be had here.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	public interface OnLocationChangedListener {

		void onLocationChanged(Location location);
	}
}
