/*
 * Two stateless static helpers. One asks ConnectivityManager for the active network; the other
 * builds a directions address from two coordinate pairs.
 */
package com.um.telcel360.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers for the web pages.
 */
public class Snippets {

	/**
	 * True when a network is connected.
	 */
	public static boolean verificaConexion(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case gives false
		// instead of a NullPointerException.
		return info != null && info.isConnected();
	}

	/**
	 * The web page with the driving directions from one point to the other.
	 */
	public static String getURLDirections(double fromLat, double fromLong, double toLat, double toLong) {
		// The doubles use Java's default formatting, so values below 0.001 in magnitude would
		// appear in exponent form, e.g. 1.0E-4.
		return "https://www.google.com/maps/dir/?api=1&origin=" + fromLat + "," + fromLong
				+ "&destination=" + toLat + "," + toLong + "&travelmode=driving";
	}
}
