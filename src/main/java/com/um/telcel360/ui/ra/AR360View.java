/*
 * Ties three inputs together. onCreate fixes the user's location from the intent and loads the
 * nearby CACs with their distances. onSensorChanged uses the azimuth to decide which CACs are
 * visible and where across the screen. AugmentedView.onDraw paints the visible ones. The camera
 * and sensor are taken in onResume and released in onPause, and a new preview surface is built on
 * each resume. onTouch reads the drawn flag and x,y that the sensor path last set, so a tap can
 * only hit what was last drawn.
 */
package com.um.telcel360.ui.ra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renralin.android.location.LocationFactory;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;
import com.um.telcel360.R;
import com.um.telcel360.model.Estados;
import com.um.telcel360.ui.UIEffects;

import java.io.IOException;
import java.util.List;

/**
 * Augmented-reality view: the camera preview with the nearby CACs drawn over it where they lie
 * from the user, turning with the compass. The intent carries the user's position in the extras
 * "latitude" and "longitude". Tapping a drawn CAC shows its dialog.
 */
public class AR360View extends Activity implements SensorEventListener, SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Horizontal field of the view in degrees; a CAC is drawn when its bearing falls within it.
	 */
	private static final float FIELD_OF_VIEW = 60;
	/**
	 * How far, in pixels, a tap may fall from a drawn CAC to select it.
	 */
	private static final float TOUCH_RADIUS = 60;

	private Location location;
	private List<Estados.CAC> cacs;
	private SensorManager mSensorManager;
	private Camera camera;
	private FrameLayout cameraFrame;
	private AugmentedView augmentedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ar_beta_view);

		// A missing extra defaults to 0, which puts the user at 0,0 and measures every distance
		// from there.
		location = LocationFactory.createLocation(getIntent().getDoubleExtra("latitude", 0),
				getIntent().getDoubleExtra("longitude", 0), 0);
		cacs = new Estados(this).filtrarCACPorCercania(location.getLatitude(), location.getLongitude(),
				new CACRenderer());
		// The user's position is fixed here, so each distance is known once. Nothing is drawn
		// before the first compass reading places the CACs.
		for (Estados.CAC cac : cacs) {
			cac.setDistance(location.distanceTo(cac.getLocation()));
			cac.setDrawn(false);
		}

		cameraFrame = (FrameLayout) findViewById(R.id.cameraFrame);
		augmentedView = (AugmentedView) findViewById(R.id.augmentedView1);
		// The view shares this same list, so the flags and positions set on these CACs are exactly
		// what it draws.
		augmentedView.points = cacs;
		augmentedView.setOnTouchListener(this);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
		// Camera.open returns null on a device without a back-facing camera. In that case no
		// preview surface is added and the overlay still runs.
		camera = Camera.open();
		if (camera != null) {
			SurfaceView preview = new SurfaceView(this);
			preview.getHolder().addCallback(this);
			cameraFrame.addView(preview);
		}
	}

	@Override
	protected void onPause() {
		// Releasing the camera frees it for other apps. Removing the preview view lets the next
		// onResume add a fresh one instead of stacking surfaces.
		mSensorManager.unregisterListener(this);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		cameraFrame.removeAllViews();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e("t360", "Camera preview", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * values[0] is the azimuth. Each CAC within the field is placed across the view by its
	 * bearing from the user, the others are not drawn.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float azimuth = event.values[0];
		float halfField = FIELD_OF_VIEW / 2;
		for (Estados.CAC cac : cacs) {
			// Angle from the view's centre, from -180 to 180 degrees.
			float angle = (location.bearingTo(cac.getLocation()) - azimuth + 540) % 360 - 180;
			cac.setDrawn(Math.abs(angle) <= halfField);
			// The angle maps linearly to x: -30 gives 0, 0 the centre and 30 the full width. On a
			// 1080 px view, angle 15 gives 540 * 1.5 = 810. CACs outside the field still get an
			// off-screen x.
			cac.setX(augmentedView.getWidth() / 2f * (1 + angle / halfField));
			cac.setY(augmentedView.getHeight() / 2f);
		}
		augmentedView.invalidate();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Selects the drawn CAC nearest to the tap and shows its dialog.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true on ACTION_DOWN claims the gesture, which the listener needs in order to
		// receive the later ACTION_UP.
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		Estados.CAC nearest = null;
		// Starting the best distance at TOUCH_RADIUS limits hits to 60 px. Because of <=, a later
		// CAC at the same distance replaces an earlier one.
		double nearestDistance = TOUCH_RADIUS;
		for (Estados.CAC cac : cacs) {
			double d = Math.hypot(cac.getX() - event.getX(), cac.getY() - event.getY());
			if (cac.isDrawn() && d <= nearestDistance) {
				nearest = cac;
				nearestDistance = d;
			}
		}
		if (nearest != null) {
			// Exactly one CAC ends up selected, so on the redraw CACRenderer paints it yellow and
			// the rest cyan.
			for (Estados.CAC cac : cacs)
				cac.setSelected(cac == nearest);
			augmentedView.invalidate();
			Dialog dialog = UIEffects.getCustomDialog(this, nearest.title + nearest.toStringResumed(), false,
					location, nearest.latitud, nearest.longitud);
			((TextView) dialog.findViewById(R.id.txtCacTitle)).setText(nearest.title);
			((TextView) dialog.findViewById(R.id.txtCacDescription)).setText(nearest.toStringResumed());
			dialog.show();
		}
		return true;
	}

	/**
	 * Draws a CAC as a circle with its name above and its distance below.
	 */
	static class CACRenderer implements PointRenderer {
		/**
		 * One Paint is reused for every draw, so each call sets alignment, size and colour before
		 * using it.
		 */
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		@Override
		public void drawPoint(Point point, Canvas canvas) {
			Estados.CAC cac = (Estados.CAC) point;
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(24);
			paint.setColor(cac.isSelected() ? Color.YELLOW : Color.CYAN);
			canvas.drawCircle(cac.getX(), cac.getY(), 20, paint);
			paint.setColor(Color.WHITE);
			// The name sits 30 px above the circle's centre and the distance 50 px below. The
			// distance is rounded to whole metres, e.g. 1234.6 becomes 1235 m.
			canvas.drawText(cac.getName(), cac.getX(), cac.getY() - 30, paint);
			canvas.drawText(Math.round(cac.getDistance()) + " m", cac.getX(), cac.getY() + 50, paint);
		}
	}

	/**
	 * The layer over the camera preview, drawn through each CAC's renderer.
	 */
	public static class AugmentedView extends View {
		List<Estados.CAC> points;

		public AugmentedView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// points stays null until AR360View assigns it. Only CACs flagged as drawn by the last
			// sensor reading are painted.
			if (points != null)
				for (Estados.CAC cac : points)
					if (cac.isDrawn())
						cac.getRenderer().drawPoint(cac, canvas);
		}
	}
}
