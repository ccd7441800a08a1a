/*
 * Plain stand-in for the AMap map SDK, which can't be had here: a move of the camera's target and/or zoom.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

	final LatLng target;// null: 目标不变
	final Float zoom;// null: 缩放不变

	CameraUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
