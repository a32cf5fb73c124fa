/*
 * Splash screen that downloads data in the background, waits for a location fix from Google Play
 * services, and then opens VMPActivity at the user's place. The download result, the first fix and
 * two timers each set a flag under the lock semaforo and may then call tryToGoNext, which decides
 * whether to move on. The screen stays at least MIN_TIME_SPLASH and at most MAX_TIME_SPLASH. At
 * the upper limit it goes on with data but no fix, or closes if data never arrived. onDestroy
 * drops the timers and cancels the download.
 */
package com.um.telcel360.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.um.telcel360.R;
import com.um.telcel360.model.EstadosParser;

public class SCRActivity extends Activity implements
	GooglePlayServicesClient.ConnectionCallbacks,
	GooglePlayServicesClient.OnConnectionFailedListener,LocationListener {
	
	private DataDownloader downloader;
	private LocationClient mLocationClient;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scrlayout);
			
		LocationRequest mLocationRequest = LocationRequest.create();
		// Use high accuracy
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Set the update interval to 5 seconds
		mLocationRequest.setInterval(5000);
		// Set the fastest update interval to 1 second
		mLocationRequest.setFastestInterval(1000);
	
		// The activity itself serves as the connection callback and failure listener, and later as
		// the location listener.
		mLocationClient = new LocationClient(this, this, this);
					
		// semaforo guards the flags, so each check of them and the tryToGoNext that follows run as
		// one step.
		semaforo = new Object();		
		handler=new Handler();
		
		Runnable waitForMinTimeRunnable = new Runnable() {									
			@Override
			public void run() {
				synchronized (semaforo) 
				{
					min_time_elapsed = true;
					Log.v("t360","Try to go next. Min time elapsed");
					tryToGoNext();
				}
			}
		};
		// After 3000 ms min_time_elapsed turns true; until then tryToGoNext does nothing, so even
		// a fast download and fix must wait for it.
		handler.postDelayed(waitForMinTimeRunnable, this.MIN_TIME_SPLASH);
		//-----------------------------------------------------------------------
		waitForMaxTimeRunnable = new Runnable() {									
			@Override
			public void run() {
				synchronized (semaforo) 
				{				
				// At the time limit the screen closes if data never arrived, and proceeds with
				// data even without a location. The download left running then ends in onCancelled,
				// so it neither opens the map nor shows a dialog.
				max_time_elapsed = true;
				if (!data_ready)
				{
					downloader.cancel(false);
					finish();
				}
				else
				{
				
					Log.v("t360","Try to go next. Max time elapsed");
					tryToGoNext();
				}
				}
			}
		};
		handler2=new Handler();
		
		// Fires after 15000 ms unless tryToGoNext removes it first on an early success.
		handler2.postDelayed(waitForMaxTimeRunnable, this.MAX_TIME_SPLASH);
		downloader = new DataDownloader();		
		downloader.execute();
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		// Connect the client.
		mLocationClient.connect();
	}
	
	@Override
	protected void onStop() {
	
	    // Disconnecting when the screen leaves view stops the updates; onStart reconnects and
	    // onConnected requests them again.
	    mLocationClient.disconnect();
		super.onStop();
	}	

	@Override
	protected void onDestroy() {
		// Once the screen is gone, by Back or by finish, no timer or download may open the map.
		handler.removeCallbacksAndMessages(null);
		handler2.removeCallbacks(waitForMaxTimeRunnable);
		downloader.cancel(false);
		super.onDestroy();
	}
		
	
	Handler handler;
	Handler handler2;
	Runnable waitForMaxTimeRunnable;
	private long MIN_TIME_SPLASH = 3000;//3 SEGS
	private long MAX_TIME_SPLASH = 15000;//15 SEGS
	boolean min_time_elapsed =false;
	boolean max_time_elapsed =false;
	/**
	 * Set by a successful download and by the first location fix; both start false.
	 */
	boolean data_ready;
	boolean loc_ready;
	private Object semaforo;
	LocationManager locationManager;
	/**
	 * Latest fix, replaced on every update; if none came it stays null and goNext sends no
	 * coordinates.
	 */
	Location location=null;
	
	/**
	 * Nothing happens before the minimum time. After the maximum time it goes on if data is ready.
	 * Before that it needs both data and a fix, and it removes the pending max timer so that timer
	 * cannot call goNext a second time. Example: data at 2 s and a fix at 5 s; the 3 s timer finds
	 * no fix and does nothing, and the fix at 5 s opens the map.
	 */
	void tryToGoNext()
	{
		if (min_time_elapsed)
		{
			if (max_time_elapsed)
			{
				if (!data_ready)
				{
					Toast.makeText(getApplicationContext(), "No se pudo descargar la informaci\u00f3n", Toast.LENGTH_LONG).show();
					finish();
				}
				else
				{
					goNext();
				}
			}
			else 
			{
				
				if (data_ready && loc_ready)
				{	
					handler2.removeCallbacks(waitForMaxTimeRunnable);
					goNext();
				}
			}
		}		
	}
	
	/**
	 * Opens the map in MAP_USER_PLACE mode, adding latitud and longitud only when a fix exists,
	 * fades between the screens, and finishes so that Back skips the splash.
	 */
	void goNext()
	{
		Intent myIntent = new Intent(this, VMPActivity.class);
		myIntent.putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_USER_PLACE);
		if (location!=null)
		{
			myIntent.putExtra("latitud", location.getLatitude());
			myIntent.putExtra("longitud", location.getLongitude());
		}		
		
		startActivity(myIntent);
		
		overridePendingTransition(R.anim.in_fade_transition,R.anim.fade_transition);
		
		finish();
	}
	
class DataDownloader extends AsyncTask<Void, Void, Boolean>
{
	@Override
	protected Boolean doInBackground(Void... params) {
		EstadosParser parser = new EstadosParser(SCRActivity.this);		
				
		Log.v("T360","Comienza a buscar Datos");
		boolean webResult= parser.BuscarDatos();		
		Log.v("T360","tERMINA DE  buscar Datos");
		
		return webResult;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	
		synchronized (semaforo) 
		{
			// On failure data_ready stays false: the dialog's Aceptar button finishes the
			// activity, and if it is not pressed the max timer closes the screen.
			if (result)
			{
				data_ready = true;
				Log.v("t360","Try to go next. Data downloaded");
				tryToGoNext();
			}
			else
			{
				UIEffects.getDialog(SCRActivity.this, "Error. No hay conexi\u00f3n a internet.", true).show();
			}
		}
		super.onPostExecute(result);
	}		
}//end class


        
        
@Override
	public void onLocationChanged(Location newLocation) {
		Log.d("t360","New Location");
		location = newLocation;
		
		synchronized (semaforo) 
		{
			// Only the first fix within the time limit calls tryToGoNext; by the limit the screen
			// has gone on or closed. Later fixes still refresh location.
			if (!loc_ready && !max_time_elapsed)
			{
				loc_ready = true;			
				Log.v("t360","Try to go next. Location obtained");
				tryToGoNext();
			}
		}
		
	}


@Override
public void onConnected(Bundle connectionHint) {
	
	Log.d("t360","Connected");
	
	// Asks for updates every 5000 ms, no faster than every 16 ms, at high accuracy; they arrive in
	// onLocationChanged.
	final LocationRequest REQUEST = LocationRequest.create().setInterval(5000)
		        .setFastestInterval(16)
		        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	
	mLocationClient.requestLocationUpdates(REQUEST, this);
}

@Override
public void onDisconnected() {
	
}

/**
 * Left empty: if the connection fails no fix ever arrives, and the max timer decides alone.
 */
@Override
public void onConnectionFailed(ConnectionResult result) {
	
}


}
