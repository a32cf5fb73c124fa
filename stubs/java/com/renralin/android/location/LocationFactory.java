/*
 * Stand-in for the outside augmented-reality library, which can't be had here: makes the Location of a point.
 */
package com.renralin.android.location;

import android.location.Location;

public final class LocationFactory {

	public static Location createLocation(double latitude, double longitude, double altitude) {
		Location location = new Location("LocationFactory");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		return location;
	}
}
