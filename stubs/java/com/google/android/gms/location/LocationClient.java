/*
 * Stand-in for Google Play services, which can't be had here: a location client that hands on
 * to Android's own LocationManager and its GPS provider.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient implements GooglePlayServicesClient {
	private final LocationManager manager;
	private final ConnectionCallbacks callbacks;
	private LocationListener listener;
	private final android.location.LocationListener gpsListener = new android.location.LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * failedListener is dropped, so no failure is ever reported.
	 */
	public LocationClient(Context context, ConnectionCallbacks callbacks,
			OnConnectionFailedListener failedListener) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	public void connect() {
		// Calls onConnected at once on the caller's thread with a null hint, while Play services
		// connects asynchronously.
		callbacks.onConnected(null);
	}

	public void disconnect() {
		manager.removeUpdates(gpsListener);
	}

	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		this.listener = listener;
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, gpsListener);
	}

	public Location getLastLocation() {
		return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
}
