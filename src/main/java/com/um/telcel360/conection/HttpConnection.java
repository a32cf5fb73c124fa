/*
 * Wraps HttpURLConnection for two cache steps. isPageModified sends a HEAD request and compares a
 * stored ETag with the server's. loadPage sends a GET, reads the whole body into memory and pairs
 * it with the response's ETag in a PageEntity. Each call opens and disconnects its own connection
 * and keeps no state. Every IOException becomes a plain result, false or null, instead of being
 * thrown.
 */
package com.um.telcel360.conection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests for CachedDataConection.
 */
public class HttpConnection {

	/**
	 * Asks the server whether the page changed since the given ETag, sent as If-None-Match when it
	 * is not null. False on 304 Not Modified or when the server can't be reached.
	 */
	public boolean isPageModified(String url, String eTag) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("HEAD");
			if (eTag != null)
				con.setRequestProperty("If-None-Match", eTag);
			// getResponseCode is what sends the request. Any status but 304, including 200 or an
			// error status, counts as modified.
			int code = con.getResponseCode();
			con.disconnect();
			return code != HttpURLConnection.HTTP_NOT_MODIFIED;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * GETs the page. Null when the request fails or the answer is not 200 OK.
	 */
	public PageEntity loadPage(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				InputStream in = con.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					body.write(buffer, 0, n);
				in.close();
				// The body is decoded as UTF-8 whatever charset the server declares.
				// getHeaderField gives null when the response carried no ETag, so the PageEntity
				// can hold a null tag.
				return new PageEntity(body.toString("UTF-8"), con.getHeaderField("ETag"));
			} finally {
				con.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
