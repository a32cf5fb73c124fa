/*
 * Stand-in for Google Play services, which can't be had here: the callbacks of a client that
 * connects to the services.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Declares no connect or disconnect, unlike the Play services interface.
 */
public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
