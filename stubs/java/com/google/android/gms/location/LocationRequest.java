/*
 * Stand-in for Google Play services, which can't be had here: how often LocationClient asks for
 * fixes. The priority is taken and dropped: the stand-in always uses the GPS provider.
 */
package com.google.android.gms.location;

public class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	long interval;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	/**
	 * The fastest interval is dropped; only setInterval reaches LocationManager.
	 */
	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}
}
