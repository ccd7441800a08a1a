/*
 * Plain stand-in for the AMap map SDK, which can't be had here: the stand-in map draws no buttons.
 */
package com.amap.api.maps;

public class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
