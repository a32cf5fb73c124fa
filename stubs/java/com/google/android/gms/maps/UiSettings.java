/*
 * Stand-in for the Google Maps Android API of Play services, which can't be had here: the map's own controls. Nothing is drawn, so the settings are taken and dropped.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
