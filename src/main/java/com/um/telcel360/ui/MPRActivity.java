/*
 * Lets the user pick a state, then a municipality, then an entry from a third list, and then opens
 * VMPActivity centred on that pick. BUTTONS_STATUS holds the current step: taps on the two buttons
 * or their text fields set it to the state or municipality step, and taps on list rows move it
 * forward. Each step goes through getList, which asks Estados for the rows and replaces the
 * adapter of the one shared ListView. The last tap puts the state, municipality and chosen entry
 * into the Intent and closes this screen.
 */
package com.um.telcel360.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.um.telcel360.R;
import com.um.telcel360.model.Estados;

public class MPRActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Step values kept in BUTTONS_STATUS; its start value 0 matches none of them, so getList shows
	 * nothing until a button or field is tapped.
	 */
	static final int ESTADOS_CLICKED=1;
	static final int MUNICIPIOS_CLICKED=2;
	static final int MUNICIPIO_SELECTED =3;
	int BUTTONS_STATUS = 0;
	static UIEffects fx;
	private Estados estados;
	ListView lista;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpr_layout);
		
		fx = new UIEffects(getApplicationContext());
		estados = new Estados(getApplicationContext());
		ImageView button1 = (ImageView) findViewById(R.id.mpr_estado_button);
		button1.setOnClickListener(this);  
		
		ImageView button2 = (ImageView) findViewById(R.id.mpr_municipio_button);
		button2.setOnClickListener(this); 
				
		EditText edit1 = (EditText) findViewById(R.id.mpr_estado_inputtext);
		// The text fields are tapped rather than typed into here: each acts like the button beside
		// it and selects the same step.
		edit1.setOnClickListener(this);
				
		EditText edit2 = (EditText) findViewById(R.id.mpr_municipio_inputtext);
		edit2.setOnClickListener(this);
		
		lista = (ListView) findViewById(R.id.mpr_list);
		lista.setOnItemClickListener(new litemlistener());
		// A transparent cache hint keeps rows from being painted in a solid colour while the list
		// scrolls over the layout's background.
		lista.setCacheColorHint(Color.TRANSPARENT);
	};	
	
	@Override
	public void onClick(View v) {
		fx.vibrate();
		switch (v.getId()) {
		case R.id.mpr_estado_button:			
			BUTTONS_STATUS=ESTADOS_CLICKED;
			break;
		case R.id.mpr_estado_inputtext:
			BUTTONS_STATUS=ESTADOS_CLICKED;
			break;
		case R.id.mpr_municipio_button:
			BUTTONS_STATUS=MUNICIPIOS_CLICKED;			
			break;
		case R.id.mpr_municipio_inputtext:
			BUTTONS_STATUS=MUNICIPIOS_CLICKED;
			break;
		default:
			break;
		}	
		
		// With an empty filter the state step lists the states, and the municipality step the
		// municipalities of the state in the state field.
		getList("");
	}
	
	/**
	 * Builds the list for the current step. The state step lists all states and clears the
	 * municipality field. The municipality step lists the municipalities of search_filter, or of
	 * the state field when the filter is empty. The selected step lists getCACSFROM results and
	 * needs a non-empty filter. The dimmed button (alpha 100 of 255) marks the active step. When
	 * datos stays null, the previous adapter and its rows stay on screen.
	 */
	void getList(String search_filter)
	{
		String[] datos=null;
		if (BUTTONS_STATUS==ESTADOS_CLICKED)
		{
			ImageView button2 = (ImageView) findViewById(R.id.mpr_municipio_button);
			button2.setAlpha(255);
			
			ImageView button1 = (ImageView) findViewById(R.id.mpr_estado_button);
			button1.setAlpha(100);					
			datos = estados.getEstados();					
			((EditText) findViewById(R.id.mpr_municipio_inputtext)).setText("");				
		}
		else if (BUTTONS_STATUS==MUNICIPIOS_CLICKED)
		{
			ImageView button1 = (ImageView) findViewById(R.id.mpr_estado_button);
			button1.setAlpha(255);
			
			ImageView button2 = (ImageView) findViewById(R.id.mpr_municipio_button);
			button2.setAlpha(100);
			if (search_filter.length()>0)
			{
				button2.setVisibility(View.VISIBLE);				
				datos = estados.getMunicipios(search_filter);
				findViewById(R.id.mpr_municipio_inputtext).setVisibility(View.VISIBLE);
			}
			else
				// With no state chosen this list is empty, so no state can be taken for a municipality.
				datos = estados.getMunicipios(((EditText) findViewById(R.id.mpr_estado_inputtext)).getText().toString());
		}
		else if (BUTTONS_STATUS==MUNICIPIO_SELECTED)
		{
			if (search_filter.length() > 0)
			{
				EditText et = (EditText) findViewById(R.id.mpr_estado_inputtext);				
				// The chosen municipality goes first and the text of the state field second.
				datos = estados.getCACSFROM(search_filter,et.getText().toString());
			}
		}
		
		if (datos!=null)
		{
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
			        android.R.layout.simple_list_item_1, android.R.id.text1, datos);
			lista.setAdapter(adapter);
		}
	}
	
	class litemlistener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			fx.vibrate();
			
			// The else-if chain runs one branch per tap, so setting the next step inside a branch
			// never falls into the following branch. Each row view is cast to TextView, which
			// holds for simple_list_item_1 rows.
			if (BUTTONS_STATUS==MUNICIPIOS_CLICKED)
			{
				EditText et = (EditText) findViewById(R.id.mpr_municipio_inputtext);
				et.setText(((TextView) view).getText().toString());
				String search_filter=((TextView) view).getText().toString();
				
				// The step must change before getList, so that it builds the third list and not
				// the municipalities again.
				BUTTONS_STATUS=MUNICIPIO_SELECTED;
				getList(search_filter);
			}
			else if (BUTTONS_STATUS==ESTADOS_CLICKED)
			{
				BUTTONS_STATUS=MUNICIPIOS_CLICKED;
				String search_filter=((TextView) view).getText().toString();
				EditText et = (EditText) findViewById(R.id.mpr_estado_inputtext);
				et.setText(search_filter);
				getList(search_filter);
			}			
			else if (BUTTONS_STATUS==MUNICIPIO_SELECTED)
			{
				String search_filter=((TextView) view).getText().toString();
				Toast.makeText(getApplicationContext(), "Buscando ubicaci\u00f3n "+search_filter, Toast.LENGTH_SHORT).show();
				Intent myIntent = new Intent(getApplicationContext(), VMPActivity.class);				
				
				EditText et = (EditText) findViewById(R.id.mpr_municipio_inputtext);
				// MAP_GO_SELECTED_PLACE tells VMPActivity to centre on a named place; the splash screen
				// sends MAP_USER_PLACE with coordinates.
				myIntent.putExtra(VMPActivity.MAP_MODE, VMPActivity.MAP_GO_SELECTED_PLACE);
				myIntent.putExtra("municipio",et.getText().toString());
				
				et = (EditText) findViewById(R.id.mpr_estado_inputtext);
				myIntent.putExtra("estado", et.getText().toString());
												
				// centerat carries the row picked from the final list, alongside the municipality
				// and state names.
				myIntent.putExtra("centerat", search_filter);
				
				MPRActivity.this.startActivity(myIntent);				
				// Finishing takes the picker off the back stack, so Back from the map does not
				// return here.
				MPRActivity.this.finish();
				
			}
			
		}
		
	}
	
		
	
	
	
}
