/*
 * Plain stand-in for the AMap map SDK, which can't be had here: a plain view that holds its AMap and
 * the info window that map shows; it draws no map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map = new AMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Empty here; AMap's MapView builds its map in onCreate.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		map.resume();
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.destroy();
	}

	public void onSaveInstanceState(Bundle outState) {
	}
}
