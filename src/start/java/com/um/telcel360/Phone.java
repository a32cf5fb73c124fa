/*
 * Static helpers that act as the device under Robolectric for AppStart and the tests. fix,
 * compass, click and tap inject an event and then drain the main looper with idle, so the app's
 * handlers have run by the time they return. launch, started and waitForStart work with
 * Robolectric's record of started activities. texts and all flatten a view tree into one printable
 * line. setUp must run before compass, because readings only reach listeners of the sensor it
 * registers.
 */
package com.um.telcel360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.um.telcel360.ui.VMPActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import dalvik.system.CloseGuard;

/**
 * The phone that the app runs on in Robolectric, for the start and the tests: a GPS fix, compass
 * readings, a connected network, taps, and the launch of the activities that the app starts.
 */
public class Phone {
	/** A fix among the sample feed's centres in Mexico City. */
	public static final double LATITUDE = 19.4326;
	public static final double LONGITUDE = -99.1332;

	/**
	 * The single orientation sensor: setUp adds it to the SensorManager and compass sends every
	 * event on it, so listeners registered on the default orientation sensor receive the readings.
	 */
	private static final Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

	/** A compass, and network infos with the type names that a phone's have and Robolectric's lack. */
	public static void setUp() {
		// CloseGuard is disabled so that reports about resources left open do not reach the run.
		CloseGuard.setEnabled(false);
		shadowOf(service(SensorManager.class)).addSensor(compass);
		// Each network info gets its type name from its type: WIFI for Wi-Fi and MOBILE for every
		// other type.
		for (NetworkInfo info : service(ConnectivityManager.class).getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	public static <T> T service(Class<T> type) {
		return RuntimeEnvironment.getApplication().getSystemService(type);
	}

	public static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(service(LocationManager.class)).simulateLocation(location);
		idle();
	}

	public static void compass(float azimuth) {
		shadowOf(service(SensorManager.class)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] { azimuth, 0, 0 }).build());
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A DOWN then an UP at the same point and time, the pair that AR360View.onTouch acts on.
		// The last argument 0 is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so the intent must be explicit. An implicit
		// intent has no component and fails with a NullPointerException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible in order.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The activity that the app started last, or null. */
	public static Intent started(Activity from) {
		// getNextStartedActivity removes the intent from the record, so a second call returns the
		// next intent or null. This is why waitForStart only peeks while waiting.
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Lets the clock run 100 ms at a time, and the background work 50 ms of real time between, until
	 * the activity starts another or the limit passes.
	 */
	public static Intent waitForStart(Activity activity, Duration limit) throws InterruptedException {
		// Each pass advances the main looper's clock 100 ms and sleeps 50 ms so background threads
		// can run. A 15 s limit allows up to 150 passes, about 7.5 s of real time.
		for (long t = 0; t < limit.toMillis() && shadowOf(activity).peekNextStartedActivity() == null; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return started(activity);
	}

	/** Lets the background work run until it is done, six seconds at most. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// 300 passes of 20 ms give the six seconds. The condition is checked before each pass, so
		// an already true condition returns at once. On timeout it returns without failing and
		// leaves the check to the caller.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	public static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is considered. A dismissed one gives null, which the waits in
		// AppStart rely on.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public static GoogleMap mapOf(VMPActivity map) {
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapaFragment)).getMap();
	}

	/** The text that a view shows: its text views, its lists' items and its pages' addresses. */
	public static String texts(View root) {
		StringBuilder out = new StringBuilder();
		for (View v : all(root)) {
			// A hidden view is skipped, but its visible children are still printed, because all
			// has already flattened the tree.
			if (v.getVisibility() != View.VISIBLE)
				continue;
			if (v instanceof WebView)
				out.append(" [page ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(']');
			else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
				for (int i = 0; i < ((AdapterView<?>) v).getAdapter().getCount(); i++)
					out.append(" [item ").append(((AdapterView<?>) v).getAdapter().getItem(i)).append(']');
			else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
				out.append(" [").append(((TextView) v).getText()).append(']');
			else if (v instanceof TextView && ((TextView) v).getHint() != null)
				out.append(" [hint: ").append(((TextView) v).getHint()).append(']');
		}
		// Newlines are flattened so each screen prints on one line.
		return out.toString().replace('\n', ' ');
	}

	public static List<View> all(View root) {
		List<View> views = new ArrayList<View>();
		views.add(root);
		// The list is in depth-first pre-order. AdapterView children are left out because texts
		// prints the adapter's items instead.
		if (root instanceof ViewGroup && !(root instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views.addAll(all(((ViewGroup) root).getChildAt(i)));
		return views;
	}
}
