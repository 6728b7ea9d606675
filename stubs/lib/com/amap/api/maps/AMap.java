package com.amap.api.maps;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map of a MapView: draws nothing; keeps what is put on it and the last camera
 * move.
 */
public class AMap {
	/** Hears taps on the map. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private CameraUpdate camera;
	private OnMapClickListener mapClickListener;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options);
		circles.add(circle);
		return circle;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
	}

	/** Removes the markers, lines and circles. */
	public void clear() {
		markers.clear();
		polylines.clear();
		circles.clear();
	}

	/**
	 * Returns a copy of every marker added since the last clear, whether or not it would be on
	 * screen; AMap gives only the markers in the visible area.
	 */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}
}
