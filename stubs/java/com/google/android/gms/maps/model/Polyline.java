/*
 * Stand-in for the Google Maps Android API of Play services, which can't be had here: a line on the map, such as a route.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

public final class Polyline {
	private final GoogleMap map;
	private final PolylineOptions options;

	public Polyline(GoogleMap map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	/**
	 * Live list here; Google Maps returns a snapshot copy.
	 */
	public List<LatLng> getPoints() {
		return options.points;
	}

	public void remove() {
		map.getPolylines().remove(this);
	}
}
