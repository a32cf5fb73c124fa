/*
 * Stand-in for Google Play services, which can't be had here: receives the fixes that
 * LocationClient hands on.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
