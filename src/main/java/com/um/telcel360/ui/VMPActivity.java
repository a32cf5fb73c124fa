/*
 * Shows service centres on a Google map and lets the user route to them, rotate the map by
 * compass, or open an augmented-reality view. The location client connects on every resume, and
 * onConnected reads the MAP_MODE extra. In MAP_GO_SELECTED_PLACE it loads the centres of a
 * municipality and state and flies to the one named by "centerat". In MAP_USER_PLACE it loads the
 * centres near the user. The first location fix sets locationUpdated, which stays true and gates
 * the AR view, the my-position button and routing. Background tasks fetch data off the UI thread
 * and draw pins or a route polyline in onPostExecute.
 */
package com.um.telcel360.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.um.telcel360.R;
import com.um.telcel360.model.Estados;
import com.um.telcel360.ui.maps.GMapV2Direction;
import com.um.telcel360.ui.ra.AR360View;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class VMPActivity extends FragmentActivity implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, LocationListener, SensorEventListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
	/**
	 * Intent extra key read in onConnected; its int value must be MAP_USER_PLACE or
	 * MAP_GO_SELECTED_PLACE, and any other value makes onConnected skip all loading and camera
	 * moves.
	 */
	public static final String MAP_MODE="mapmode";
	public static final int MAP_USER_PLACE = 0;
	public static final int MAP_GO_SELECTED_PLACE = 1;

	GoogleMap mapa;
	LocationClient locationClient;
	private boolean locationUpdated = false;
	/**
	 * Cleared only in selected-place mode, so the first location fix there does not clear the map
	 * and jump away from the chosen centre.
	 */
	private boolean moveToPositionOnUpdated = true;
	private SensorManager mSensorManager;
	private Sensor mCompass;
	/**
	 * Last compass azimuth in degrees that was applied as map bearing; onSensorChanged compares
	 * new readings against it.
	 */
	private float rotation = 0;
	boolean rotateMapEnabled = false;
	/**
	 * Title of the centre to highlight and fly to; it stays empty unless the activity was opened
	 * in MAP_GO_SELECTED_PLACE mode.
	 */
	private String selectedCac="";
	/**
	 * The route polyline currently drawn, kept so MapDirections can remove it before a new route
	 * is drawn.
	 */
	private Polyline ruta = null;
	/**
	 * The pins that showPinsCACs added last; each reconnect shows the pins again, so these go first.
	 */
	private ArrayList<Marker> pines = new ArrayList<Marker>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapa);

		// sensores
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Orientation sensor whose values[0] is the azimuth that onSensorChanged uses as the map
		// bearing.
		mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lr);
		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.mapa_menu_layer);
		menuLayout.startAnimation(animation2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
		setUpLocationClientIfNeeded();
		// Connecting here and disconnecting in onPause means onConnected runs again after every
		// resume, which re-requests updates and reloads pins.
		locationClient.connect();
		// onPause stops the compass, so rotation that is still on starts it again.
		if (rotateMapEnabled)
			mSensorManager.registerListener(this, mCompass, SensorManager.SENSOR_DELAY_UI);
		Log.v("tag", "OnResume "+ locationUpdated);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationClient != null) {
			locationClient.disconnect();
		}
		mSensorManager.unregisterListener(this);
		Log.v("TAG", "OnPause. LocationUpdated: " + locationUpdated);
	}
	
	/**
	 * Only the first successful call configures the map; if getMap returns null, the next onResume
	 * tries again.
	 */
	private void setUpMapIfNeeded() {
		// configura el mapa solo si es necesario
		if (mapa == null) {
			mapa = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapaFragment)).getMap();
			// si el mapa fue bien inicializado configura el fragmento del mapa
			if (mapa != null) {
				// muestra la capa de mi ubicacion
				mapa.setMyLocationEnabled(true);
				// muestra el boton my location
				mapa.getUiSettings().setMyLocationButtonEnabled(true);
				// oculta el boton del compass
				mapa.getUiSettings().setCompassEnabled(false);
				// Clicks on markers and info windows are routed back to this activity, which
				// drives camera centring and routing.
				mapa.setInfoWindowAdapter(new CustomInfoWindowAdapter());
				mapa.setOnMarkerClickListener(this);
				mapa.setOnInfoWindowClickListener(this);
			}
		}
	}
	
	
	// calcula la ruta entre dos puntos y la dibuja en el mapa
	class MapDirections extends AsyncTask<LatLng, Integer, PolylineOptions>{

		/**
		 * Runs on the UI thread before the fetch, so the previous route disappears as soon as a
		 * new one is requested.
		 */
		@Override
		protected void onPreExecute() {
			if(ruta != null)
				ruta.remove();
			
			super.onPreExecute();
		}
		
		@Override
		protected PolylineOptions doInBackground(LatLng... params) {
			PolylineOptions rectLine=null;
			LatLng destino = params[0];
			LatLng origen = params[1];
			GMapV2Direction gMapDirection = new GMapV2Direction();
	        Document doc = gMapDirection.getDocument(origen, destino , "driving");
	        ArrayList<LatLng> directionPoint = gMapDirection.getDirection(doc);
	        rectLine = new PolylineOptions().width(5).color(Color.BLUE);
	        for(int i = 0 ; i < directionPoint.size() ; i++) 
	        	rectLine.add(directionPoint.get(i));
			return rectLine;
		}
		
		@Override
		protected void onPostExecute(PolylineOptions result) {
			// Keeps the new polyline in ruta so the next request can remove it.
			ruta = mapa.addPolyline(result);
			super.onPostExecute(result);
		}
	}
	
	private void setUpLocationClientIfNeeded() {
		if (locationClient == null) {
			locationClient = new LocationClient(getApplicationContext(), this, // ConnectionCallbacks
					this); // OnConnectionFailedListener
		}
	}

	/**
	 * Loads the centres for a municipality and state (params[0] and params[1]), pins them, then
	 * flies to the one whose title equals selectedCac at zoom 14 or shows a toast when none
	 * matches.
	 */
	class getData extends AsyncTask<String, Void, Estados.CAC[]>{
		@Override
		protected Estados.CAC[] doInBackground(String... params) {
			Estados estados=new Estados(getApplicationContext());
			return estados.informacionDeMunicipio(params[0], params[1]);
		}
		
		@Override
		protected void onPostExecute(Estados.CAC[] result) {
			showPinsCACs(result);
			
			for (Estados.CAC cac: result) {
				Log.v("t360", ">"+cac.title + "< Vs >" + selectedCac+"<");
				if ( cac.title.equals(selectedCac ) ) {
					//mover mapa a seleccion
					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
							new LatLng(Double.parseDouble(cac.latitud),Double.parseDouble(cac.longitud)),
							14.0f);
					mapa.animateCamera(cu);
					// Stops at the first match, so the "not found" toast below only shows when no
					// title matched.
					return;
				}
			}
			Toast.makeText(getApplicationContext(), "CAC no encontrado", Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Reads the client's last location on the background thread and pins the centres that Estados
	 * filters as near it.
	 */
	class getNearCACs extends AsyncTask<Void, Void, Estados.CAC[]> {
		@Override
		protected Estados.CAC[] doInBackground(Void... params) {
			Estados estados = new Estados(getApplicationContext());
			return estados.filtrarCACPorCercania(locationClient.getLastLocation().getLatitude(),
					locationClient.getLastLocation().getLongitude());
		}

		@Override
		protected void onPostExecute(Estados.CAC[] result) {
			showPinsCACs(result);
			super.onPostExecute(result);
		}
	}

	/**
	 * Replaces the current pins with one per centre; a null list leaves the existing pins
	 * untouched and shows no toast.
	 */
	private void showPinsCACs(Estados.CAC[] lista) {
		if(lista != null) {
			for (Marker pin : pines)
				pin.remove();
			pines.clear();
			Toast.makeText(getApplicationContext(), "Haga zoom en el mapa para ver otros centros de atención de la zona", Toast.LENGTH_LONG).show();
			for (int i = 0; i < lista.length; i++) {
				// crea la ubicación del CAC y le añade un pin
				Double lat = Double.valueOf(lista[i].latitud.trim());
				Double lon = Double.valueOf(lista[i].longitud.trim());
				LatLng locationMarker = new LatLng(lat, lon);
				BitmapDescriptor mapPin;
				// The selected centre gets a distinct icon so it stands out among the others.
				if(lista[i].title.equals(selectedCac))
					 mapPin = BitmapDescriptorFactory.fromResource(R.drawable.pin_ra_single);
				else
					mapPin = BitmapDescriptorFactory.fromResource(R.drawable.mapa_pin);
				// The centre's toString text becomes the snippet that CustomInfoWindowAdapter
				// shows as the description.
				String mensaje = lista[i].toString();
				// anade el marcador
				pines.add(mapa.addMarker(new MarkerOptions().position(locationMarker).title(lista[i].title)
						// se añade la "descripcion" oculta
						.snippet(mensaje)
						// y el pin
						.icon(mapPin)));
			}
		}
	}
	
	/**
	 * Dispatches the menu buttons by view id; the AR view and my-position actions need a first
	 * location fix.
	 */
	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.btnGoToRAView:
			// verifica disponibilidad de ubicación
			if (locationUpdated) {
				Intent intent = new Intent(VMPActivity.this, AR360View.class);
				Bundle b = new Bundle();
				b.putDouble("latitude", locationClient.getLastLocation()
						.getLatitude());
				b.putDouble("longitude", locationClient.getLastLocation()
						.getLongitude());
				intent.putExtras(b);
				startActivity(intent);
			} else {
				Toast.makeText(VMPActivity.this, "Esperando ubicación",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnEnableRotate:
			// Turning rotation off resets the bearing to 0 and stops compass events; turning it on
			// starts them at UI rate.
			if (rotateMapEnabled) {
				rotateMap(0);
				mSensorManager.unregisterListener(this);
			} else
				mSensorManager.registerListener(this, mCompass,
						SensorManager.SENSOR_DELAY_UI);
			rotateMapEnabled = !rotateMapEnabled;
			break;
		case R.id.btnGoToMyPos:
			if (locationUpdated) {
				focusCurrentUserPosition();
			} else
				Toast.makeText(this, "Esperando ubicación", Toast.LENGTH_SHORT)
						.show();
			break;
		case R.id.btnShowInstructions:
			Intent i = new Intent(this, MPRActivity.class);
			startActivity(i);
			break;
		case R.id.btnInfo:
			Intent infoIntent = new Intent(this, INFOWVActivity.class);
			startActivityForResult(infoIntent, 1);
			break;
		}
	}

	/**
	 * Rebuilds the camera with the same target, tilt and zoom, changing only the bearing.
	 */
	private void rotateMap(float rotation) {
		CameraPosition cameraPosition = mapa.getCameraPosition();
		// Specify where the camera will now point at:
		CameraPosition place = new CameraPosition.Builder()
				.target(cameraPosition.target).bearing(rotation)
				.tilt(cameraPosition.tilt).zoom(cameraPosition.zoom).build();
		mapa.animateCamera(CameraUpdateFactory.newCameraPosition(place));
	}

	/**
	 * Scans every network the system reports and returns true if any of type WIFI or MOBILE is
	 * connected.
	 */
	private boolean isNetworkAvailable() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	private void focusCurrentUserPosition() {
		// no proceder si la ubicación es nula
		if (locationClient.getLastLocation() != null) {
			// obtenemos la ubicación actual
			CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(
					locationClient.getLastLocation().getLatitude(),
					locationClient.getLastLocation().getLongitude()), 14);
			// y movemos la cámara a ese punto
			mapa.animateCamera(cu);
		}
	}

	/**
	 * Algo Salio Mal
	 */
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		Log.v("Tag", "Connection Failed");
	}

	/**
	 * Servicios de Google fueron conectados
	 */
	@Override
	public void onConnected(Bundle arg0) {
		// Asks for high-accuracy fixes about every 5 seconds, accepting them as often as every 16
		// ms when another client gets them.
		LocationRequest request = LocationRequest.create()
				.setInterval(5 * 1000)
				.setFastestInterval(16)
				.setPriority(
				LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationClient.requestLocationUpdates(request, this);
		// si la aplicacion se abrio para mostrar un CAC en especifico 
		if (getIntent().getExtras().getInt(MAP_MODE, -1) == MAP_GO_SELECTED_PLACE ) {
			moveToPositionOnUpdated = false;
			selectedCac = getIntent().getExtras().getString("centerat");
			new getData().execute(getIntent().getExtras().getString("municipio"),getIntent().getExtras().getString("estado") );
		} else if(getIntent().getExtras().getInt(MAP_MODE, -1) == MAP_USER_PLACE) {
			Log.v("t360", "Location updated? "+locationUpdated);
			// If a fix already arrived, load nearby centres now; otherwise onLocationChanged will
			// do it on the first fix.
			if( locationUpdated ) {
				new getNearCACs().execute();
				focusCurrentUserPosition();
			} else {
				// obtener ultima ubicación conocida
				if (locationClient.getLastLocation() != null) {
					focusCurrentUserPosition();
				} else {
					Toast.makeText(getApplicationContext(), "Esperando ubicación", Toast.LENGTH_LONG).show();
					// poner por default el DF
					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(
							new LatLng(19.43171, -99.131752), 14);
					mapa.animateCamera(cu);
				}
			}
		}
	}

	/**
	 * Servicios de Google desconectados
	 */
	@Override
	public void onDisconnected() {
	}

	/**
	 * Ubicacion actualizada
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		// Only the first fix, and only outside selected-place mode, clears the map, loads nearby
		// centres and centres the camera; later fixes just keep locationUpdated true.
		if (locationUpdated == false && moveToPositionOnUpdated==true) {
			mapa.clear();
			new getNearCACs().execute();
			focusCurrentUserPosition();
		}
		locationUpdated = true;
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// azimut; solo rota si cambia mas de 5 grados
		if (rotateMapEnabled
				&& (Math.abs(Math.abs(event.values[0]) - Math.abs(rotation)) > 5)) {
			rotation = event.values[0];
			rotateMap(rotation);
		}
	}
	
	/** Escucha por click en un marcador **/
	@Override
    public boolean onMarkerClick(Marker marker) {
       
		// Returning true below consumes the click, so the map's default handling is skipped and
		// the info window must be opened here.
		marker.showInfoWindow();
		
		// captura posicion marcador
		LatLng latLng = marker.getPosition();
 	   double d=0.00008;
 		float zoomCurrent= mapa.getCameraPosition().zoom;
 		Log.d("Telcel360", "Curr Zoom: "+ zoomCurrent);
		// desplazamiento en latitud escalado segun el zoom actual
		d *= Math.pow(2.0,  21 - mapa.getCameraPosition().zoom);
		Log.d("T360","lat "+latLng.latitude);
		// centra el mapa por encima
		double newlatbyZoom = latLng.latitude + d;
		latLng = new LatLng(newlatbyZoom, latLng.longitude);
		// mueva la cámara hacia la ubicación
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, zoomCurrent);
		// y agregar un efecto suave para la cámara de deslizamiento
		mapa.animateCamera(cu);
		return true;
	}
	
	/** dibuja ruta cuando se hace clic en infowindow **/
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Routing needs both a location fix and a network connection; each missing one shows its
		// own toast instead.
		if(!locationUpdated)
			Toast.makeText(getApplicationContext(), "Esperando ubicación", Toast.LENGTH_LONG).show();
		else if(!isNetworkAvailable())
			Toast.makeText(getApplicationContext(), "Red no disponible", Toast.LENGTH_LONG).show();
		else {
			LatLng destino = marker.getPosition();
			LatLng origen = new LatLng(locationClient.getLastLocation().getLatitude(), locationClient.getLastLocation().getLongitude());
			MapDirections directions = new MapDirections();
			// Argument order is destination, origin, as MapDirections.doInBackground expects.
			directions.execute(destino, origen);
		}
	}

	/**
	 * Supplies the whole info window from one inflated layout that is reused for every marker and
	 * refilled by render on each call.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		
		private final View mLayout;
		
		CustomInfoWindowAdapter(){
 
			mLayout = getLayoutInflater().inflate(R.layout.marker_info, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );  
			// Fixed width and height overwrite the WRAP_CONTENT values passed just above.
			params.width = 50;	
			params.height = 270;	
			mLayout.setLayoutParams(params);
		}
		
		@Override
		public View getInfoWindow(Marker marker) {
 
			render(marker, mLayout);
			return mLayout;
 
		}
 
		@Override
		public View getInfoContents(Marker marker) {
 
			// Never consulted while getInfoWindow returns a non-null view.
			return null;
		}
		
		private void render(Marker marker, View view){
	        // Configura valores
	        String titleStr = marker.getTitle();
	        TextView titleUi = ((TextView) view.findViewById(R.id.titulo_marcador));
			// A null title is shown as empty text so the reused view does not keep the previous
			// marker's title.
			if (titleStr != null) {				
				titleUi.setText(titleStr);
			} else {	            
				titleUi.setText("");  
			}	        
	        String snippetStr = marker.getSnippet();
	        TextView snippetUi = ((TextView) view.findViewById(R.id.descripcion_marcador));
	        	snippetUi.setText(snippetStr);
		}
	}
}
