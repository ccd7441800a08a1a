/*
 * Plain stand-in for the AMap map SDK, which can't be had here: maps points and screen positions
 * linearly about the camera's target at the centre of the map view.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

	private final CameraPosition camera;
	private final int width;
	private final int height;
	private final double pixelsPerDegree;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
		pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;// 缩放级别 z 时整个世界宽 256*2^z 像素
	}

	public Point toScreenLocation(LatLng latLng) {
		// Latitude scales like longitude here; AMap's Mercator map stretches latitude toward the
		// poles.
		return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * pixelsPerDegree),
				(int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * pixelsPerDegree));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(camera.target.latitude - (point.y - height / 2.0) / pixelsPerDegree,
				camera.target.longitude + (point.x - width / 2.0) / pixelsPerDegree);
	}
}
