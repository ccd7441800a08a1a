/*
 * Plain stand-in for the AMap search SDK, which can't be had here.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	private final LatLonPoint point;
	private final float radius;

	/**
	 * Drops latLonType; AMap's RegeocodeQuery keeps it and returns it from getLatLonType.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public float getRadius() {
		return radius;
	}
}
