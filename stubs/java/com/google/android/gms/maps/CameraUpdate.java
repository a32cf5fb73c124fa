/*
 * Stand-in for the Google Maps Android API of Play services, which can't be had here: a move of the camera, to a whole new position or to a point at a zoom, keeping
 * the tilt and the bearing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	private final CameraPosition position;
	private final LatLng target;
	private final float zoom;

	CameraUpdate(CameraPosition position, LatLng target, float zoom) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition applyTo(CameraPosition current) {
		if (position != null)
			return position;
		return new CameraPosition(target, zoom, current.tilt, current.bearing);
	}
}
