/*
 * Stand-in for the Google Maps Android API of Play services, which can't be had here: a support Fragment that holds one GoogleMap. Its view is left blank, since the
 * map renderer is not here.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	/**
	 * Never null here, unlike the real fragment before its map is ready.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
