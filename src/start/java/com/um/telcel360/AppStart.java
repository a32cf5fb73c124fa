/*
 * Drives one scripted session through the app's screens, printing what each step shows instead of
 * asserting. It starts the StandInServer, prepares the phone with Phone.setUp, then follows a
 * fixed path: splash, map pins and a route, compass rotation, the AR view with its dialog,
 * directions and share, the info page, the picker, and a second launch. A serverDown run instead
 * stops at the splash's error dialog. Each action goes through Phone's helpers and then waits on
 * the main looper or on background work.
 */
package com.um.telcel360;

import static com.um.telcel360.Phone.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.um.telcel360.model.Estados;
import com.um.telcel360.ui.VMPActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The README's start: runs the app in Robolectric as a phone runs it. The stand-in server serves
 * the sample feed, the phone gets a location fix near the sample centres and compass readings,
 * and the launcher activity is launched; each activity that the app starts is followed, and each
 * screen is printed with the text that it shows. It asserts nothing and is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer(StandInServer.SAMPLE_FEED);
		server.start();
		setUp();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Boolean.getBoolean reads a JVM system property, so -DserverDown=true selects the offline
		// branch. The server is started first, so both branches share the same setup.
		boolean serverDown = Boolean.getBoolean("serverDown");
		if (serverDown) {
			say("the feed server is down");
			server.stop();
		}

		Activity splash = show(launch(launcher));
		say("location fix " + LATITUDE + "," + LONGITUDE);
		// The fix is sent after launch so that location listeners registered during launch receive
		// it.
		fix(LATITUDE, LONGITUDE);
		if (serverDown) {
			waitUntil(() -> shownDialog() != null);
			Dialog error = shownDialog();
			System.out.println("Dialog:" + texts(error.getWindow().getDecorView()));
			say("tap on Aceptar");
			((android.app.AlertDialog) error).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
			idle();
			System.out.println("Splash closed: " + splash.isFinishing());
			return;
		}
		// The splash moves on by itself after its background work, so the run polls up to 15
		// seconds for the next started activity.
		Intent toMap = waitForStart(splash, Duration.ofSeconds(15));
		System.out.println("States in the cacs table: " + Arrays.toString(new Estados(splash).getEstados()));

		// Robolectric only records started activities, so each one is launched here from the
		// recorded intent.
		VMPActivity map = (VMPActivity) show(launch(toMap));
		say("location fix " + LATITUDE + "," + LONGITUDE);
		fix(LATITUDE, LONGITUDE);
		GoogleMap googleMap = mapOf(map);
		waitUntil(() -> !googleMap.getMarkers().isEmpty());
		printMap(googleMap);

		Marker marker = googleMap.getMarkers().get(0);
		say("tap on the pin " + marker.getTitle());
		// The map is not on a real screen, so its listeners are called directly. Clicking the same
		// marker's info window then requests the route.
		googleMap.getOnMarkerClickListener().onMarkerClick(marker);
		System.out.println("Info window:" + texts(googleMap.getInfoWindow()));
		say("tap on its info window");
		googleMap.getOnInfoWindowClickListener().onInfoWindowClick(marker);
		// The route comes from background work, so the run waits until a polyline appears.
		waitUntil(() -> !googleMap.getPolylines().isEmpty());
		for (Polyline route : googleMap.getPolylines()) {
			StringBuilder points = new StringBuilder();
			for (com.google.android.gms.maps.model.LatLng p : route.getPoints())
				points.append(' ').append(p.latitude).append(',').append(p.longitude);
			System.out.println("Route:" + points);
		}

		say("tap on Brújula, compass at 90 degrees");
		click(map, R.id.btnEnableRotate);
		compass(90);
		printCamera(googleMap);
		say("tap on Brújula again");
		click(map, R.id.btnEnableRotate);
		printCamera(googleMap);
		say("tap on Mi ubicación");
		click(map, R.id.btnGoToMyPos);
		printCamera(googleMap);

		say("tap on Vista 360");
		click(map, R.id.btnGoToRAView);
		Activity ar = show(launch(started(map)));
		// The callbacks on each preview SurfaceView are fired by hand through its fake holder, so
		// surfaceCreated attaches the camera and starts the preview.
		for (View v : all(ar.findViewById(R.id.cameraFrame)))
			if (v instanceof SurfaceView) {
				SurfaceHolder holder = ((SurfaceView) v).getHolder();
				for (SurfaceHolder.Callback callback : Shadows.shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())
					callback.surfaceCreated(holder);
				System.out.println("Camera preview on a surface in cameraFrame");
			}
		say("compass at 270 degrees, facing west");
		compass(270);
		View overlay = ar.findViewById(R.id.augmentedView1);
		float[] centro = new float[2];
		// The overlay is drawn into a Canvas that records drawText calls instead of pixels. This
		// yields each label's x and finds where CAC Centro is drawn.
		overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				System.out.println("Overlay of " + overlay.getWidth() + " px draws '" + text + "' at x=" + Math.round(x));
				if (text.equals("CAC Centro")) {
					centro[0] = x;
					// CACRenderer draws the name 30 px above the circle's centre. Adding 30 gets
					// back to the centre, where the tap must land to be within TOUCH_RADIUS.
					centro[1] = y + 30;
				}
			}
		});
		say("tap on CAC Centro");
		tap(overlay, centro[0], centro[1]);
		Dialog dialog = shownDialog();
		System.out.println("Dialog:" + texts(dialog.getWindow().getDecorView()));
		say("tap on Cómo llegar");
		dialog.findViewById(R.id.buttonComollegar).performClick();
		show(launch(started(ar)));
		say("tap on Compartir");
		dialog.findViewById(R.id.buttonShare).performClick();
		// The share button starts a chooser, and the intent it wraps in EXTRA_INTENT carries the
		// shared text.
		Intent share = started(ar).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		System.out.println("Share: " + share.getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' '));

		say("back on the map, tap on Info");
		click(map, R.id.btnInfo);
		show(launch(started(map)));

		say("tap on Buscar");
		click(map, R.id.btnShowInstructions);
		Activity picker = show(launch(started(map)));
		say("tap on the state button");
		click(picker, R.id.mpr_estado_button);
		show(picker);
		// Each of the three steps picks the first list item. The last click starts an activity
		// instead of refreshing the picker, so the picker is printed only after the first two.
		for (int step = 0; step < 3; step++) {
			ListView list = (ListView) picker.findViewById(R.id.mpr_list);
			View item = list.getAdapter().getView(0, null, list);
			say("tap on " + ((TextView) item).getText());
			list.performItemClick(item, 0, 0);
			if (step < 2)
				show(picker);
		}
		VMPActivity chosen = (VMPActivity) show(launch(started(picker)));
		GoogleMap chosenMap = mapOf(chosen);
		waitUntil(() -> !chosenMap.getMarkers().isEmpty());
		printMap(chosenMap);

		say("the app launched again");
		// Relaunching with the same app data shows which activity the splash opens now, and the
		// ETag it kept under etagcac.xml in its activity preferences.
		Activity again = show(launch(launcher));
		fix(LATITUDE, LONGITUDE);
		System.out.println("Opens " + waitForStart(again, Duration.ofSeconds(15)).getComponent().getShortClassName()
				+ "; stored ETag " + again.getPreferences(0).getString("etagcac.xml", null));
		say("done");
	}

	/**
	 * Number of toasts already seen. say prints a toast only when the shown count has grown since
	 * its last call.
	 */
	private static int toasts;

	/** Prints the toast shown since the last action, then the next action. */
	private static void say(String action) {
		// When several toasts appeared since the last action, only the latest is printed.
		if (ShadowToast.shownToastCount() > toasts)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		toasts = ShadowToast.shownToastCount();
		System.out.println("-- " + action);
	}

	private static Activity show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts(activity.findViewById(android.R.id.content)));
		return activity;
	}

	private static void printMap(GoogleMap map) {
		for (Marker m : map.getMarkers())
			System.out.println("Pin " + m.getTitle() + " at " + m.getPosition().latitude + "," + m.getPosition().longitude
					+ (m.getIcon().getResourceId() == R.drawable.pin_ra_single ? " (chosen)" : "") + ": "
					+ m.getSnippet().replace('\n', ' '));
		printCamera(map);
	}

	private static void printCamera(GoogleMap map) {
		CameraPosition c = map.getCameraPosition();
		System.out.println("Camera at " + c.target.latitude + "," + c.target.longitude + " zoom " + c.zoom
				+ " bearing " + c.bearing);
	}
}
