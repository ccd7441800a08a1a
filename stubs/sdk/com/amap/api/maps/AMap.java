/*
 * Plain stand-in for the AMap map SDK, which can't be had here: it keeps its camera.
 * With my-location on it moves the camera to what its LocationSource reports; when the camera's target
 * moves (a location, or moveCamera as when the user pans) it tells the camera listener on the main looper.
 * Marker.showInfoWindow shows the adapter's window in the map view; clicking it tells the info window listener.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private final MapView mapView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private OnCameraChangeListener cameraChangeListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;
	// 定位层: 定位点到了就把镜头移过去
	private final LocationSource.OnLocationChangedListener myLocation = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(myLocation);
			} else {
				locationSource.deactivate();
			}
		}
	}

	// 只用到 LOCATION_TYPE_LOCATE: 定位后把镜头移到定位点, 即上面的定位层所做的
	public void setMyLocationType(int type) {
	}

	// 替身地图不画也不接触摸: 没有加载、拖动、点标记或点地图这些事
	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		LatLng target = update.target == null ? camera.target : update.target;
		// Only a moved target notifies the listener here; in the AMap SDK a change of zoom alone
		// also reaches onCameraChange.
		boolean panned = target.latitude != camera.target.latitude || target.longitude != camera.target.longitude;
		final CameraPosition position = new CameraPosition(target, update.zoom == null ? camera.zoom : update.zoom);
		camera = position;
		if (panned && cameraChangeListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					cameraChangeListener.onCameraChange(position);
					cameraChangeListener.onCameraChangeFinish(position);
				}
			});
		}
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(this, options);
	}

	public Projection getProjection() {
		return new Projection(camera, mapView.getWidth(), mapView.getHeight());
	}

	// 由 Marker.showInfoWindow 调用: 有标题的标记才有信息窗, 放在标记的屏幕位置上
	public void showInfoWindow(final Marker marker) {
		if (marker.getTitle() == null) {
			return;
		}
		mapView.removeView(infoWindow);
		// Only getInfoWindow is asked for a view here. The AMap SDK falls back to getInfoContents
		// in its default frame when getInfoWindow returns null.
		infoWindow = infoWindowAdapter.getInfoWindow(marker);
		Point point = getProjection().toScreenLocation(marker.getPosition());
		infoWindow.setTranslationX(point.x);
		infoWindow.setTranslationY(point.y);
		infoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		mapView.addView(infoWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	// 地图回到前台时, 开着定位层就重新启用定位源
	void resume() {
		if (myLocationEnabled) {
			setMyLocationEnabled(true);
		}
	}

	void destroy() {
		handler.removeCallbacksAndMessages(null);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}
}
