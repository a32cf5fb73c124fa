/*
 * Reads and writes rows of the cacs table that CACDBHelper creates, turning them into CAC records.
 * The queries list distinct states, distinct municipalities of a state, centre titles, full
 * records of a municipality, and records inside a latitude/longitude box around a point. openDB
 * must run first, because query, insertar and DBFlush all use the static dbHelper it sets. db is
 * opened lazily by query or by the write methods and is shared until it is closed. insertar and
 * DBFlush leave db open, so a loader can insert many rows before calling closeDB. CAC holds one
 * centre's columns plus the screen position and flags the Point interface requires.
 */
package com.um.telcel360.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.renralin.android.location.LocationFactory;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each public query builds a new helper, runs one rawQuery and closes its cursor and the
 * database before returning.
 */
public class Estados {
	SQLiteDatabase db = null;
	private Context context;
	public static CACDBHelper dbHelper;
	/**
	 * Half-width of the search box in degrees. Around latitud 19.40, rows from about 19.35 to
	 * 19.45 match, both ends included since BETWEEN is inclusive.
	 */
	private static final double DELTA_LAT = 0.05;
	private static final double DELTA_LONG = 0.05;
	
	public Estados(Context c){
		this.context = c;
	}	
	public String[] getMunicipios(String estado) {
		// GROUP BY yields each municipio once. The array is sized from the cursor count, so a
		// state with no rows gives an empty array; the result is null only if no cursor was
		// returned.
		String sqlquery = "SELECT municipio FROM cacs WHERE estado=? GROUP BY municipio";
		String[] datos = null;
		openDB();
		Cursor c = query(sqlquery, new String[] { estado });
		if (c != null) {
			datos = new String[c.getCount()];
			int n = 0;
			if (c.moveToFirst()) {
				do {
					datos[n] = c.getString(0);
					n++;
				} while (c.moveToNext());
			}
			c.close();
		}
		// db was opened by query. After this close, the next call opens it again through openDB
		// and query.
		db.close();
		return datos;
	}//getMunicipios
	public String[] getCACSFROM(String municipio, String estado) {
		String sqlquery = "SELECT title FROM cacs WHERE municipio=? and estado=?";
		String[] datos = null;
		openDB();
		Cursor c = query(sqlquery, new String[] { municipio, estado });
		if (c != null) {
			datos = new String[c.getCount()];
			int n = 0;
			if (c.moveToFirst()) {
				do {
					datos[n] = c.getString(0);
					n++;
				} while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return datos;
	}//getCACSFROM

	public String[] getEstados() {
		String sqlquery = "SELECT estado FROM cacs GROUP BY estado";
		String[] datos = null;
		openDB();
		Cursor c = query(sqlquery, null);
		if (c != null) {
			datos = new String[c.getCount()];
			int n = 0;
			if (c.moveToFirst()) {
				do {
					datos[n] = c.getString(0);
					n++;
				} while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return datos;
	}//getEstados
	
	public CAC[] informacionDeMunicipio(String municipio, String estado) {
		String sqlquery = "SELECT * FROM cacs WHERE municipio=? and estado=?";
		CAC[] datos = null;
		openDB();
		Cursor c = query(sqlquery, new String[] { municipio, estado });		
		if (c != null) {
			datos = new CAC[c.getCount()];
			// n counts stored records, not rows read, and also serves as each CAC's id.
			int n = 0;
			if (c.moveToFirst()) {
				do {					
					// Columns 12 and 13 are latitud and longitud. A centre stored without them, as
					// "---" for a missing tag, can't be placed and is left out.
					Location newlocation;
					try {
						newlocation = LocationFactory.createLocation(Double.parseDouble(c.getString(12)), Double.parseDouble(c.getString(13)) , 100);
					} catch (NumberFormatException e) {
						// continue inside a do-while jumps to the moveToNext test, so the bad row
						// is skipped and the loop still advances.
						continue;
					}
					datos[n] = new CAC(n, newlocation, null, "");
					datos[n].ID = c.getInt(0);
					datos[n].title = c.getString(1);
					datos[n].numero = c.getString(2);
					datos[n].colonia = c.getString(3);
					datos[n].atm = c.getString(4);
					datos[n].kiosco = c.getString(5);
					datos[n].horario = c.getString(6);
					datos[n].municipio = c.getString(7);
					datos[n].calle = c.getString(8);
					datos[n].referencias = c.getString(9);
					datos[n].estado = c.getString(10);
					datos[n].codigo_postal = c.getString(11);
					datos[n].latitud = c.getString(12);
					datos[n].longitud = c.getString(13);
					n++;
				} while (c.moveToNext());
			}
			// Trims the null slots left by skipped rows. For example, 5 rows with 1 unparsable
			// give an array of 5 that is copied down to 4.
			datos = Arrays.copyOf(datos, n);
			c.close();
		}// if c!=null
		db.close();
		return datos;
	}//informacionDeMunicipio
	/**
	 * Obtiene todos las CACs cercanas para mostrar los datos tal cual padre
	 * @param latitud
	 * @param longitud
	 * @return
	 */
	public CAC[] filtrarCACPorCercania(Double latitud,Double longitud) {
		// Delegates with no renderer and returns the resulting list as an array.
		List<CAC> cacs = filtrarCACPorCercania(latitud,longitud,null);
		return cacs.toArray(new CAC[cacs.size()]);
	}
	
	public List<CAC> filtrarCACPorCercania(double latitud,double longitud, PointRenderer aRenderer){
		// The bounds are written into the SQL text as doubles, so query gets no args.
		String sqlquery = "SELECT * FROM cacs WHERE latitud BETWEEN " + (latitud - DELTA_LAT) + " AND " + (latitud + DELTA_LAT) + " AND longitud BETWEEN " + (longitud - DELTA_LONG) + " AND " + (longitud + DELTA_LONG);
		List<CAC> datos = null;
		openDB();		
		Cursor c = query(sqlquery, null);
		if (c != null) {
			datos = new ArrayList<CAC>();
			int n = 0;
			if (c.moveToFirst()) {
				do {
					Location newlocation = LocationFactory.createLocation(Double.parseDouble(c.getString(12)), Double.parseDouble(c.getString(13)) , 100);
					// The renderer and the title, used as the name, are attached so these records
					// can act as drawable points. n is the position in the result list.
					CAC dato = new CAC(n, newlocation, aRenderer, c.getString(1));
					dato.ID = c.getInt(0);
					dato.title = c.getString(1);
					dato.numero = c.getString(2);
					dato.colonia = c.getString(3);
					dato.atm = c.getString(4);
					dato.kiosco = c.getString(5);
					dato.horario = c.getString(6);
					dato.municipio = c.getString(7);
					dato.calle = c.getString(8);
					dato.referencias = c.getString(9);
					dato.estado = c.getString(10);
					dato.codigo_postal = c.getString(11);
					dato.latitud = c.getString(12);
					dato.longitud = c.getString(13);
					datos.add(dato);
					n++;
				} while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return datos;
		
	}

	/**
	 * Opens the database.
	 * @return
	 */
	public boolean openDB() {
		// A new helper is made on each call, and db is reset so the next query or write opens a
		// fresh connection. The result is always true, since a just-constructed helper is never
		// null.
		dbHelper = new CACDBHelper(context,
				CACDBHelper.DB_NAME, null, 1);
		db = null;
		return (dbHelper != null);
	}
	
	/**
	 * Closes the database.
	 */
	public void closeDB() {
		// Requires an open connection. Right after openDB, with no query or write since, db is
		// null.
		db.close();
		db = null;
	}
	
	/**
	 * Inserts a new CAC into the database.
	 * @param cac
	 * @return
	 */
	public boolean insertar(CAC cac) {
		boolean insertado = false;
		ContentValues newCacValues = new ContentValues();
		
		newCacValues.put("title", cac.title);
		newCacValues.put("numero", cac.numero);
		newCacValues.put("colonia",cac.colonia);
		newCacValues.put("atm", cac.atm);
		newCacValues.put("kiosco",cac.kiosco);
		newCacValues.put("horario",cac.horario);
		newCacValues.put("municipio", cac.municipio);
		newCacValues.put("calle",cac.calle);
		newCacValues.put("referencias",cac.referencias);
		newCacValues.put("estado",cac.estado);
		newCacValues.put("codigo_postal", cac.codigo_postal);
		// Coordinates are trimmed of whitespace taken from the XML text, so both must be non-null.
		newCacValues.put("latitud", cac.latitud.trim());
		newCacValues.put("longitud",cac.longitud.trim());
		
		if (db == null)
			db = dbHelper.getWritableDatabase();

		// SQLiteDatabase.insert returns the new row id or -1. A duplicate title, rejected by the
		// UNIQUE column, therefore gives false.
		insertado = (db.insert(CACDBHelper.TABLE_NAME, "", newCacValues) > 0);

		return insertado;
	}

	/**
	 * Drop all the elements of the database.
	 */
	public void DBFlush() {
		// Opens for writing if no connection is held, and leaves it open for the inserts that
		// follow.
		if (db == null)
			db = dbHelper.getWritableDatabase();
		// "1" as the WHERE clause matches every row, so all rows are deleted.
		db.delete(CACDBHelper.TABLE_NAME, "1", null);
		// context must be an Activity, whose own preferences hold ITEMS_COUNT. -1 marks the table
		// as empty, so EstadosParser parses again even when the feed is unchanged.
		SharedPreferences prefs = ((Activity) context).getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(EstadosParser.ITEMS_COUNT, -1);
		edit.commit();
	}
	
	

	protected void finalize() throws Throwable {
		// Closes a connection left open by insertar or DBFlush when no closeDB followed.
		if (db != null)
			db.close();
		super.finalize();
	}

	 /**
	  * Make a query to the data base
	  * @param query
	  * @param args
	  * @return
	  */
	 private Cursor query(String query, String[] args) {
		 Cursor c = null;
		 // Opens a readable connection lazily; the public queries close it again afterwards.
		 if(this.db == null)
			 this.db=dbHelper.getReadableDatabase();
		 // Si hay base de datos disponible
		 if(this.db != null){
			 c = this.db.rawQuery(query,args);
		 }
		 return c;
	 }//query

	 /**
	  * One centre: its string columns as stored, its Location, and the screen position, id, drawn
	  * and selected flags that the Point interface uses.
	  */
	 public static class CAC implements Point{
		 public static int MILLION = 1000000;
		 private float x;
		 private float y;
		 private Location location;
		 private PointRenderer renderer;
		 private double distance;

		 
		 private boolean selected;
		 public String title = "titulo";
		 public String numero ="numero";
		 public String colonia = "colonia";
		 public String atm = "atm";
		 public String kiosco ="kiosco";
		 public String horario = "horario";
		 public String municipio = "municipio";
		 public String calle = "calle";
		 public String referencias = "referencias";
		 public String estado = "estado";
		 public String codigo_postal = "cp";	
		 /**
		  * Coordinates stay strings, as read from the XML or the cursor. The Location holds the
		  * parsed values.
		  */
		 public String latitud ="0";
		 public String longitud ="0";
		  
		 private String name;
		 /**
		  * id is the index given at construction. ID is the database _ID, which stays -1 until it
		  * is read from a row.
		  */
		 private int id;
		 public int ID =-1;
		 /**
		  * Points start drawn and unselected.
		  */
		 private boolean drawn = true;
		 
		 
		 public CAC(int id, Location location, PointRenderer renderer, String name) {
			 setLocation(location);
			 this.id = id;
			 this.renderer = renderer;
			 this.name = name;
		 }
		 public String toString() {
			 // Multi-line text with address, postcode, hours and references. toStringResumed
			 // leaves out the references and starts with a newline.
			 return "Dirección: "+calle+", "+colonia +", " +municipio +". C.P. " +codigo_postal+"\n" +
			 "Horario: "+horario+"\n"+
			 "Referencias: "+referencias; 
		 }
		 public String toStringResumed() {
			 return "\nDirección: "+calle+", "+colonia +", " +municipio +". C.P. " +codigo_postal+"\n" +
			 "Horario: "+horario; 
		 }
		 public double getDistance() {
		     return distance;
		 }

		 public void setDistance(double distance) {
		     this.distance = distance;
		 }
		 public String getName() {
			 return name;
		 }
		 
		 public void setName(String name) {
			 this.name = name;
		 }
		 public PointRenderer getRenderer() {
			 return renderer;
		 }
		 
		 public void setRenderer(PointRenderer renderer) {
			 this.renderer = renderer;
		 }

		 @Override
		 public int getId() {
			 return id;
		 }

		 @Override
		 public void setId(int id) {
			 this.id = id;
		 }

		 @Override
		 public float getX() {
			 return x;
		 }

		 @Override
		 public void setX(float x) {
			 this.x = x;
		 }

		 @Override
		 public float getY() {
			 return y;
		 }

		 @Override
		 public void setY(float y) {
			 this.y = y;
		 }
		 
		 public Location getLocation() {
			 return location;
		 }

		 public void setLocation(Location location) {
			 this.location = location;
		 }

		 @Override
		 public boolean isDrawn() {
			 return drawn;
		 }

		 @Override
		 public void setDrawn(boolean bool) {
			 this.drawn = bool;
		 }

		 @Override
		 public boolean isSelected() {
			 return selected;
		 }

		 @Override
		 public void setSelected(boolean bool) {
			 this.selected = bool;
		 }
		 
	 }
}
