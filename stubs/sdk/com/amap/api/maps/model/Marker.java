/*
 * Plain stand-in for the AMap map SDK, which can't be had here. Made by AMap.addMarker; showInfoWindow
 * shows the map's info window for it, as tapping the marker does on a real map.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

	private final AMap map;
	private LatLng position;
	private final String title;
	private Object object;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		position = options.getPosition();
		title = options.getTitle();
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object markerObject) {
		object = markerObject;
	}

	public LatLng getPosition() {
		return position;
	}

	/**
	 * Stores the place only; on AMap's map the drawn marker moves too.
	 */
	public void setPosition(LatLng latLng) {
		position = latLng;
	}

	public String getTitle() {
		return title;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
