/*
 * Stand-in for the Google Maps Android API of Play services, which can't be had here: the image of a marker, kept as the drawable resource that it comes from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
