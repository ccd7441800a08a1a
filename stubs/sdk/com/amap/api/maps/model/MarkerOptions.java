/*
 * Plain stand-in for the AMap map SDK, which can't be had here: a marker keeps its place and title;
 * nothing is drawn or dragged, so its picture and draggability are not kept.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions title(String markerTitle) {
		title = markerTitle;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
