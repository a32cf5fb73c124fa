/*
 * Fetches a URL's body through HttpConnection with an ETag-based cache. The part of the URL after
 * the final "/" names both the preferences key (ETAG plus that part) and a file in the app's
 * private "Cache" directory. getData checks the stored ETag, then either reads the cached file or
 * downloads the page, writes the file and stores the new ETag. isModified() afterwards reports
 * what the last such check found.
 */
package com.um.telcel360.conection;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class CachedDataConection {
	private SharedPreferences mPrefs;
	private Context c;
	/**
	 * Set only by getData: true when a stored ETag was found stale, false when it was current. A
	 * first download, with no stored ETag, leaves it unchanged.
	 */
	private boolean ISMODIFIED = false;
	public static final String ETAG = "etag";

	public CachedDataConection(Context c,  SharedPreferences mPrefs) {
		this.mPrefs = mPrefs;
		this.c = c;
	}

	/*
	 * Returns the content of the URL. If an ETag is stored for the service and the
	 * page has not been modified, the cached file is used; otherwise the page is
	 * downloaded, written to the cache file and the stored ETag updated.
	 */
	public String getData(String URL) {
		String content = null;
		HttpConnection con = new HttpConnection();
		String service = URL.substring(URL.lastIndexOf("/") + 1, URL.length());
		String eTag = mPrefs.getString(ETAG + service, null);
		PageEntity page = null;
		if(eTag != null){
			if(con.isPageModified(URL, eTag)){
				ISMODIFIED = true;
				page = con.loadPage(URL);
				if (page != null){
					// The new ETag is stored only with the new body in the cache file, which later
					// unmodified checks read.
					if(writeCacheFileContent(URL, page.getHtmlData())){
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString(ETAG+ service, page.getETag());
						editor.commit();
					}
					content = page.getHtmlData();
				}
			}
			else{		
				ISMODIFIED = false;
				content = getCacheFileContent(URL);
				// A missing or unreadable cache file falls back to a download, but that body is
				// not cached and its ETag is not stored.
				if (content == null){
					page = con.loadPage(URL);
					if (page != null){
						content = page.getHtmlData();
					}
				}					
			}
		}else{
			page = con.loadPage(URL);
			if (page != null){										
				// On a first download content stays null unless the cache file was written. The
				// modified branch above returns the body even when the write fails.
				if(writeCacheFileContent(URL, page.getHtmlData())){
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString(ETAG + service, page.getETag());
					editor.commit();
					content = page.getHtmlData();
				}

			}		
		}
		return content;

	}

	private boolean writeCacheFileContent(String URL, String content) {
		boolean b = false;
		String service = URL.substring(URL.lastIndexOf("/") + 1, URL.length());
		File f = c.getDir("Cache", Context.MODE_PRIVATE);
		try {
			OutputStreamWriter oosw = new OutputStreamWriter(new FileOutputStream(
					f.getAbsolutePath() + "/"+ service));			
			oosw.write(content.toCharArray());
			oosw.close();						
			b = true;
		} catch (IOException ioe) {

		}
		return b;
	}

	private String getCacheFileContent(String URL) {

		String line =null;		
		String service = URL.substring(URL.lastIndexOf("/") + 1, URL.length());
		File f = c.getDir("Cache", Context.MODE_PRIVATE);
		StringBuffer buf = new StringBuffer();		
		BufferedReader reader;

			try {
				reader = new BufferedReader(new FileReader(new File(f.getAbsolutePath() +"/"+service)));
				while((line=reader.readLine())!=null){

					// readLine drops line ends, so each line gets "\n" back. A non-empty file
					// therefore always comes back ending in a newline.
					buf.append(line+"\n");
				}

				reader.close();
			} catch (IOException e) {
				// A missing file raises FileNotFoundException, which is an IOException, so getData
				// sees null and downloads instead.
				return null;
			}
		return buf.toString();

	}
	public boolean isModified(String URL) {
		String service = URL.substring(URL.lastIndexOf("/") + 1, URL.length());		
		HttpConnection con = new HttpConnection();		
		String eTag = mPrefs.getString(ETAG + service, null);
		// Checks against the stored ETag without reading the cache and without changing
		// ISMODIFIED.
		return con.isPageModified(URL, eTag);
	}
	public boolean isModified(){
		return ISMODIFIED;
	}

}
