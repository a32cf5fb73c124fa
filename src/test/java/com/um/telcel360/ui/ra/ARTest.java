/*
 * Opens AR360View at the test position with the feed loaded, collects the overlay's centres by
 * title and turns the compass to 270°, facing west. The tests check which centres are drawn and on
 * which side of the screen's middle. They also check that the camera preview and the compass
 * listener go away on pause. Finally, they check that a tap on a centre opens its dialog, whose
 * buttons start directions or a share.
 */
package com.um.telcel360.ui.ra;

import static com.um.telcel360.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.um.telcel360.AppTest;
import com.um.telcel360.R;
import com.um.telcel360.model.Estados;
import com.um.telcel360.ui.WVActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ARTest extends AppTest {
	private AR360View ar;
	private AR360View.AugmentedView overlay;
	/**
	 * Keyed by title, so two centres with the same title would leave only the last.
	 */
	private final Map<String, Estados.CAC> cacs = new HashMap<String, Estados.CAC>();

	private void openFacingWest() throws Exception {
		loadFeed();
		ar = (AR360View) launch(new Intent(RuntimeEnvironment.getApplication(), AR360View.class)
				.putExtra("latitude", LATITUDE).putExtra("longitude", LONGITUDE));
		overlay = (AR360View.AugmentedView) ar.findViewById(R.id.augmentedView1);
		for (Estados.CAC cac : overlay.points)
			cacs.put(cac.title, cac);
		// The compass is set after the centres are collected, so the positions read in the tests
		// are for the west heading.
		compass(270);
	}

	@Test
	public void placesTheCentresAheadByTheirBearingAndDrawsNoOthers() throws Exception {
		openFacingWest();
		assertEquals(3, cacs.size());
		// Screen x grows to the right, so when facing west a centre north of west lands right of
		// the middle and one south of it lands left.
		float middle = overlay.getWidth() / 2f;
		assertTrue("north of west: right", cacs.get("CAC Centro").isDrawn() && cacs.get("CAC Centro").getX() > middle);
		assertTrue("south of west: left", cacs.get("CAC Reforma").isDrawn() && cacs.get("CAC Reforma").getX() < middle);
		assertFalse("south-west, outside the field", cacs.get("CAC Del Valle").isDrawn());
		assertEquals(834, cacs.get("CAC Centro").getDistance(), 5);

		// Facing east puts CAC Centro behind, so it is no longer drawn.
		compass(90);
		assertFalse(cacs.get("CAC Centro").isDrawn());
	}

	@Test
	public void showsTheCameraPreviewAndFollowsTheCompassOnlyWhileOnScreen() throws Exception {
		openFacingWest();
		ViewGroup cameraFrame = (ViewGroup) ar.findViewById(R.id.cameraFrame);
		assertTrue(cameraFrame.getChildAt(0) instanceof SurfaceView);
		assertTrue(shadowOf(service(SensorManager.class)).hasListener(ar));
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(ar);
		assertEquals(0, cameraFrame.getChildCount());
		assertFalse(shadowOf(service(SensorManager.class)).hasListener(ar));
	}

	@Test
	public void aTapOnACentreShowsItsDialogAndElsewhereNothing() throws Exception {
		openFacingWest();
		Estados.CAC centro = cacs.get("CAC Centro");
		// A tap 100 px below the centre's point misses it, while one 10 px right and down selects
		// it.
		tap(overlay, centro.getX(), centro.getY() + 100);
		assertNull(shownDialog());

		tap(overlay, centro.getX() + 10, centro.getY() + 10);
		assertTrue(centro.isSelected());
		assertFalse(cacs.get("CAC Reforma").isSelected());
		Dialog dialog = shownDialog();
		assertEquals(" [CAC Centro] [" + centro.toStringResumed().replace('\n', ' ') + "] [Cómo llegar] [Compartir]",
				texts(dialog.findViewById(android.R.id.content)));

		dialog.findViewById(R.id.buttonComollegar).performClick();
		// Cómo llegar starts WVActivity with the user's position as doubles and the centre's as
		// strings, the same extras the directions page reads.
		Intent route = started(ar);
		assertEquals(WVActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(LATITUDE, route.getDoubleExtra("fromlat", 0), 1e-9);
		assertEquals("19.434", route.getStringExtra("tolat"));
		assertEquals("-99.141", route.getStringExtra("tolong"));

		dialog.findViewById(R.id.buttonShare).performClick();
		// Share starts a chooser, and the intent it wraps carries the title directly followed by
		// the summary; the dialog is closed afterwards.
		Intent share = started(ar).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("CAC Centro" + centro.toStringResumed(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
	}
}
