package com.um.telcel360.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and opens the CAC database.
 */
public class CACDBHelper extends SQLiteOpenHelper {
	/**
	 * The name of the database.
	 */
	public static final String DB_NAME = "TELCEL360";

	/**
	 * The name of the database table.
	 */
	public static final String TABLE_NAME = "cacs";
	
	/**
	 * Column order in sqlCreate is fixed by Estados, which reads by index. _ID is 0, title 1,
	 * numero 2 up to codigo_postal 11, latitud 12 and longitud 13.
	 */
	String titulo = "title";
	String numero ="numero";
	String colonia = "colonia";
	String atm = "atm";
	String kiosco ="kiosco";
	String horario = "horario";
	String municipio = "municipio";
	String calle = "calle";
	String referencias = "referencias";
	String estado = "estado";
	String codigo_postal = "codigo_postal";	
	String latitud ="latitud";
	String longitud ="longitud";
	
	
	/**
	 * SQL statement to create a new database.
	 */
	String sqlCreate = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "( _ID INTEGER primary key autoincrement,"
			+ titulo +" TEXT UNIQUE,"
			+ numero +" TEXT,"
			+ colonia +" TEXT,"
			+ atm +" TEXT,"
			+ kiosco +" TEXT,"
			+ horario +" TEXT,"
			+ municipio +" TEXT,"
			+ calle +" TEXT,"
			+ referencias +" TEXT,"
			+ estado +" TEXT,"
			+ codigo_postal +" TEXT,"
			+ latitud +" FLOAT,"
			+ longitud +" FLOAT)";

	String sqlDelete = "DELETE TABLE " + TABLE_NAME;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            The context where the database belongs.
	 * @param name
	 *            The name of the database.
	 * @param factory
	 *            An optional factory class that is called to instantiate a
	 *            cursor when query is called, or null for default.
	 * @param version
	 *            The database version number.
	 */
	
	public CACDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	/**
	 * Creates the database in the device.
	 */
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. Because title is UNIQUE, inserting a
		// second row with the same title fails.
		db.execSQL(sqlCreate);
	}

	/**
	 * Raising the version leaves the existing table and rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
