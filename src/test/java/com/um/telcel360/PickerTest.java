/*
 * Drives the centre picker through a state, a municipality and a centre, then checks the
 * directions and info web pages. The pick helper clicks a list row by its text and returns every
 * text on screen, so each step is asserted as one string. The picker test needs loadFeed before
 * launch, and its taps must keep their order, because each pick changes what the one shared list
 * shows. The last pick starts the map with the three choices as extras and finishes the picker.
 */
package com.um.telcel360;

import static com.um.telcel360.Phone.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.um.telcel360.ui.INFOWVActivity;
import com.um.telcel360.ui.MPRActivity;
import com.um.telcel360.ui.VMPActivity;
import com.um.telcel360.ui.WVActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The centre picker and the two web pages. */
public class PickerTest extends AppTest {

	/**
	 * Scans the adapter for a row whose item equals the text exactly. It clicks that row through
	 * performItemClick, so the activity's item listener runs as it would on a real tap, and then
	 * returns the texts under the content view. An item that is not listed fails the test rather
	 * than returning.
	 */
	private static String pick(Activity picker, String item) {
		ListView list = (ListView) picker.findViewById(R.id.mpr_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(item)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return texts(picker.findViewById(android.R.id.content));
			}
		throw new AssertionError(item + " not listed");
	}

	@Test
	public void picksAStateThenAMunicipalityThenACentreAndOpensTheMapOnIt() throws Exception {
		loadFeed();
		Activity picker = launch(new Intent(RuntimeEnvironment.getApplication(), MPRActivity.class));
		click(picker, R.id.mpr_estado_button);
		// Right after the state button, the list holds only the states that the feed names.
		assertTrue(texts(picker.findViewById(R.id.mpr_list)).equals(" [item Distrito Federal] [item Jalisco]"));
		assertEquals(" [Jalisco] [hint: Municipio] [item Guadalajara] [item Zapopan]", pick(picker, "Jalisco"));

		// Tapping the state field again lists the states once more but keeps the chosen state and
		// the municipality hint.
		click(picker, R.id.mpr_estado_inputtext);
		assertEquals(" [Jalisco] [hint: Municipio] [item Distrito Federal] [item Jalisco]", texts(picker.findViewById(android.R.id.content)));
		pick(picker, "Distrito Federal");
		// Once a municipality is chosen, the list turns to that municipality's centres, and both
		// choices show as labels.
		assertEquals(" [Distrito Federal] [Cuauhtémoc] [item CAC Centro] [item CAC Reforma]", pick(picker, "Cuauhtémoc"));
		pick(picker, "CAC Reforma");

		// Picking a centre starts the map in selected-place mode and closes the picker.
		Intent map = started(picker);
		assertEquals(VMPActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(VMPActivity.MAP_GO_SELECTED_PLACE, map.getIntExtra(VMPActivity.MAP_MODE, -1));
		assertEquals("Cuauhtémoc", map.getStringExtra("municipio"));
		assertEquals("Distrito Federal", map.getStringExtra("estado"));
		assertEquals("CAC Reforma", map.getStringExtra("centerat"));
		assertTrue(picker.isFinishing());
	}

	private static Activity directions(Intent extras) throws Exception {
		return launch(extras.setClass(RuntimeEnvironment.getApplication(), WVActivity.class));
	}

	@Test
	public void theDirectionsPageLoadsTheRouteBetweenTheGivenPoints() throws Exception {
		// fromlat and fromlong go in as doubles and tolat and tolong as strings; both kinds end up
		// in the route URL.
		Activity page = directions(new Intent().putExtra("fromlat", 19.4326).putExtra("fromlong", -99.1332)
				.putExtra("tolat", "19.434").putExtra("tolong", "-99.141"));
		assertEquals(" [page https://www.google.com/maps/dir/?api=1&origin=19.4326,-99.1332&destination=19.434,-99.141&travelmode=driving]",
				texts(page.findViewById(R.id.wvitem)));
		// With only tolat given, the page's URL is null, so a missing point loads nothing.
		assertEquals(" [page null]", texts(directions(new Intent().putExtra("tolat", "19.434")).findViewById(R.id.wvitem)));
	}

	@Test
	public void withoutANetworkTheDirectionsPageSaysSoAndAceptarCloses() throws Exception {
		// With no active network, the page shows its no-connection dialog instead of loading.
		Shadows.shadowOf(service(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		Activity page = directions(new Intent().putExtra("tolat", "19.434").putExtra("tolong", "-99.141"));
		AlertDialog dialog = (AlertDialog) shownDialog();
		assertEquals("No hay conexión a internet", Shadows.shadowOf(dialog).getMessage().toString());
		// The negative button is the one that closes the page; idle lets its click finish the
		// activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void theInfoPageLoadsUrlInfo() throws Exception {
		Activity info = launch(new Intent(RuntimeEnvironment.getApplication(), INFOWVActivity.class));
		assertEquals(" [page " + info.getString(R.string.urlInfo) + "]", texts(info.findViewById(R.id.wvitem)));
		// open throws if info.html is not among the app's assets, so this checks that the asset
		// ships.
		assertNotNull(info.getAssets().open("info.html"));
	}
}
