/*
 * Plain stand-in for the AMap map SDK, which can't be had here.
 */
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	/**
	 * Ignores the resource id; AMap's fromResource loads that image.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
