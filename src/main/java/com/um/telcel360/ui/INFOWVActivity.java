/*
 * Shows one screen holding a WebView with JavaScript turned on, which loads the address kept in
 * the urlInfo string resource as soon as the activity is created.
 */
package com.um.telcel360.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.um.telcel360.R;

public class INFOWVActivity extends Activity {
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vw_layout);
				
		WebView webView = (WebView)findViewById(R.id.wvitem);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
						
		String url = this.getString(R.string.urlInfo);
		webView.loadUrl(url);
	}
	
	
}
