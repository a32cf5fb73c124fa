/*
 * Tests VMPActivity against the sample feed in its two modes. The user-place mode pins the centres
 * near a GPS fix and routes to the centre whose info window is clicked. The selected-place mode
 * pins one municipality's centres and centres the camera on a named one. open loads the feed
 * before launching, so the cacs table is filled before the map starts. openNearFix then sends the
 * fix and waits for the pins, which come from background work. Other tests cover waiting for a
 * fix, compass rotation and the menu buttons.
 */
package com.um.telcel360;

import static com.um.telcel360.Phone.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.um.telcel360.ui.INFOWVActivity;
import com.um.telcel360.ui.MPRActivity;
import com.um.telcel360.ui.VMPActivity;
import com.um.telcel360.ui.ra.AR360View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTest {
	private VMPActivity map;
	private GoogleMap googleMap;

	private void open(Intent intent) throws Exception {
		loadFeed();
		// setClass replaces any component already on the intent, so callers pass only extras.
		map = (VMPActivity) launch(intent.setClass(RuntimeEnvironment.getApplication(), VMPActivity.class));
		googleMap = mapOf(map);
	}

	private void openNearFix() throws Exception {
		open(new Intent().putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_USER_PLACE));
		fix(LATITUDE, LONGITUDE);
		waitUntil(() -> !googleMap.getMarkers().isEmpty());
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Marker m : googleMap.getMarkers())
			titles.add(m.getTitle());
		return titles;
	}

	@Test
	public void pinsTheNearbyCentresAndRoutesToTheOneWhoseInfoWindowIsClicked() throws Exception {
		openNearFix();
		// The titles are compared in marker order, and the index 1 used below relies on that entry
		// being CAC Reforma.
		assertEquals(List.of("CAC Centro", "CAC Reforma", "CAC Del Valle"), titles());
		assertEquals(LATITUDE, googleMap.getCameraPosition().target.latitude, 1e-9);

		Marker reforma = googleMap.getMarkers().get(1);
		assertTrue(googleMap.getOnMarkerClickListener().onMarkerClick(reforma));
		String window = texts(googleMap.getInfoWindow());
		// Only the start of the info window's text is checked: the title, then the address line.
		assertTrue(window, window.startsWith(" [CAC Reforma] [Dirección: Paseo de la Reforma 222, Juárez, Cuauhtémoc."));

		googleMap.getOnInfoWindowClickListener().onInfoWindowClick(reforma);
		waitUntil(() -> !googleMap.getPolylines().isEmpty());
		List<LatLng> route = googleMap.getPolylines().get(0).getPoints();
		// The route must start at the fix and end at the clicked pin; at the end only the
		// longitude is compared.
		assertEquals(LATITUDE, route.get(0).latitude, 1e-9);
		assertEquals(reforma.getPosition().longitude, route.get(route.size() - 1).longitude, 1e-9);

		Polyline first = googleMap.getPolylines().get(0);
		googleMap.getOnInfoWindowClickListener().onInfoWindowClick(googleMap.getMarkers().get(0));
		// Clicking another info window replaces the route. The wait ends once the first polyline
		// is gone and a new one exists, and exactly one must remain.
		waitUntil(() -> !googleMap.getPolylines().contains(first) && !googleMap.getPolylines().isEmpty());
		assertEquals(1, googleMap.getPolylines().size());
		assertEquals(-99.141, googleMap.getPolylines().get(0).getPoints().get(2).longitude, 1e-9);
	}

	@Test
	public void beforeAFixItWaits() throws Exception {
		open(new Intent().putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_USER_PLACE));
		// Without a fix the map shows a waiting toast, and the AR button is refused with the same
		// toast and starts nothing.
		assertEquals("Esperando ubicación", ShadowToast.getTextOfLatestToast());
		assertEquals(19.43171, googleMap.getCameraPosition().target.latitude, 1e-9);
		// Clearing the toasts makes the next check see only the toast raised by the AR button.
		ShadowToast.reset();
		click(map, R.id.btnGoToRAView);
		assertEquals("Esperando ubicación", ShadowToast.getTextOfLatestToast());
		assertNull(started(map));
		assertTrue(googleMap.getMarkers().isEmpty());
	}

	@Test
	public void theCompassTurnsTheMapOnlyWhileRotationIsOn() throws Exception {
		openNearFix();
		click(map, R.id.btnEnableRotate);
		// An azimuth of 4 leaves the bearing at 0, while 90 turns it to 90 and keeps zoom 14.
		compass(4);
		assertEquals("under 5 degrees", 0, googleMap.getCameraPosition().bearing, 0);
		compass(90);
		assertEquals(90, googleMap.getCameraPosition().bearing, 0);
		assertEquals(14, googleMap.getCameraPosition().zoom, 0);
		// Turning rotation off resets the bearing to 0, and later readings such as 180 no longer
		// move it.
		click(map, R.id.btnEnableRotate);
		assertEquals(0, googleMap.getCameraPosition().bearing, 0);
		compass(180);
		assertEquals(0, googleMap.getCameraPosition().bearing, 0);
	}

	@Test
	public void theMenuOpensMyPositionTheARViewThePickerAndTheInfoPage() throws Exception {
		openNearFix();
		// A pin is selected before the button, so the position check runs after another camera
		// action.
		googleMap.getOnMarkerClickListener().onMarkerClick(googleMap.getMarkers().get(2));
		click(map, R.id.btnGoToMyPos);
		assertEquals(LONGITUDE, googleMap.getCameraPosition().target.longitude, 1e-9);

		click(map, R.id.btnGoToRAView);
		Intent ar = started(map);
		assertEquals(AR360View.class.getName(), ar.getComponent().getClassName());
		// The AR intent carries the fix in the latitude and longitude extras that
		// AR360View.onCreate reads.
		assertEquals(LATITUDE, ar.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(LONGITUDE, ar.getDoubleExtra("longitude", 0), 1e-9);
		click(map, R.id.btnShowInstructions);
		assertEquals(MPRActivity.class.getName(), started(map).getComponent().getClassName());
		click(map, R.id.btnInfo);
		assertEquals(INFOWVActivity.class.getName(), started(map).getComponent().getClassName());
	}

	@Test
	public void fromThePickerItPinsTheMunicipalityAndCentresOnTheChosenCentre() throws Exception {
		open(new Intent().putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_GO_SELECTED_PLACE)
				.putExtra("municipio", "Cuauhtémoc").putExtra("estado", "Distrito Federal").putExtra("centerat", "CAC Reforma"));
		waitUntil(() -> !googleMap.getMarkers().isEmpty());
		assertEquals(List.of("CAC Centro", "CAC Reforma"), titles());
		// Unchosen centres use mapa_pin, and the centre named by centerat uses pin_ra_single.
		assertEquals(R.drawable.mapa_pin, googleMap.getMarkers().get(0).getIcon().getResourceId());
		assertEquals(R.drawable.pin_ra_single, googleMap.getMarkers().get(1).getIcon().getResourceId());
		assertEquals(-99.162, googleMap.getCameraPosition().target.longitude, 1e-9);

		fix(LATITUDE, LONGITUDE);
		assertEquals("a fix keeps the chosen centre", -99.162, googleMap.getCameraPosition().target.longitude, 1e-9);
	}

	@Test
	public void aCentreWithoutCoordinatesIsLeftOffTheMapOfItsMunicipality() throws Exception {
		open(new Intent().putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_GO_SELECTED_PLACE)
				.putExtra("municipio", "Benito Juárez").putExtra("estado", "Distrito Federal").putExtra("centerat", "CAC Del Valle"));
		waitUntil(() -> !googleMap.getMarkers().isEmpty());
		assertEquals(List.of("CAC Del Valle"), titles());
		// Even with one centre left out, the camera still goes to the chosen centre.
		assertEquals(-99.166, googleMap.getCameraPosition().target.longitude, 1e-9);
	}

	@Test
	public void anUnknownCentreIsNotFound() throws Exception {
		open(new Intent().putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_GO_SELECTED_PLACE)
				.putExtra("municipio", "Cuauhtémoc").putExtra("estado", "Distrito Federal").putExtra("centerat", "CAC Otro"));
		// The toast comes after background work, so the test polls for it. The municipality's two
		// pins are still placed.
		waitUntil(() -> "CAC no encontrado".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("CAC no encontrado", ShadowToast.getTextOfLatestToast());
		assertEquals(2, googleMap.getMarkers().size());
	}
}
