/*
 * Stand-in for Google Play services, which can't be had here: the result that a failed
 * connection reports. The location stand-in never fails, so nothing is held.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
