/*
 * Opens a web view showing directions from an origin to a destination passed as intent extras, or
 * shows a no-connection dialog when Snippets.verificaConexion reports no connection.
 */
package com.um.telcel360.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.um.telcel360.R;

public class WVActivity extends Activity  {
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
      
                 setContentView(R.layout.vw_layout);
      if( Snippets.verificaConexion(getApplicationContext()) ) {
             
                 
             
                  //Obtiene parametros locales
                  Double fromLat = getIntent().getDoubleExtra("fromlat", 14);
                  Double fromLong = getIntent().getDoubleExtra("fromlong", -99);
                  // The destination comes as strings and is parsed only when both are present.
                  String toLat = getIntent().getStringExtra("tolat");
                        String toLong = getIntent().getStringExtra("tolong");
             
                  Log.w("TESTER", "WVActivity Coord : "+fromLat+","+fromLong+" to "+toLat+","+toLong);
                  //Obtiene referencia objetos layout
                  WebView webView = (WebView)  findViewById(R.id.wvitem);   
                                // configurando webview
                  WebSettings webSettings = webView.getSettings();
                  // habilita javascript
                  webSettings.setJavaScriptEnabled(true);             
                  // With a missing destination nothing is loaded and the web view stays blank.
                  if(toLat != null && toLong != null) 
                         webView.loadUrl(Snippets.getURLDirections(fromLat, fromLong, Double.parseDouble(toLat), Double.parseDouble(toLong)));
      } else
             UIEffects.getDialog(this, "No hay conexión a internet", true).show();
	}
}
