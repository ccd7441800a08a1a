/*
 * Plain stand-in for the AMap map SDK, which can't be had here: the stand-in map draws no markers,
 * so a marker's picture is taken and not kept.
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
