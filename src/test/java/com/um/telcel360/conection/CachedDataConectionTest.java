/*
 * Checks CachedDataConection: the first getData downloads the feed and stores its eTag, and while
 * isModified is false, getData reads the cached file instead. A changed feed is downloaded again
 * and replaces that file, and a deleted file is downloaded again. HttpConnection must give null
 * from loadPage and false from isPageModified when the page can't be had.
 */
package com.um.telcel360.conection;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.um.telcel360.AppTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class CachedDataConectionTest extends AppTest {
	/**
	 * The URL's last path part, cac.xml, names both the cache file and the eTag key etagcac.xml
	 * used below.
	 */
	private static final String URL = "http://cacs.example/services/cac.xml";

	@Test
	public void cachesTheFirstDownloadAndReadsTheCacheWhileThePageIsNotModified() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("test", 0);
		CachedDataConection con = new CachedDataConection(app, prefs);
		String feed = new String(Files.readAllBytes(StandInServer.SAMPLE_FEED.toPath()), "UTF-8");

		assertTrue(con.isModified(URL));
		assertEquals(feed, con.getData(URL));
		String eTag = prefs.getString("etagcac.xml", null);
		assertNotNull(eTag);
		assertFalse(con.isModified(URL));

		// After the file is overwritten by hand, getData returns its text with a trailing newline,
		// which shows that the result was read from the file and not downloaded.
		File cache = new File(app.getDir("Cache", Context.MODE_PRIVATE), "cac.xml");
		Files.write(cache.toPath(), "<rss>cached</rss>".getBytes("UTF-8"));
		assertEquals("<rss>cached</rss>\n", con.getData(URL));
		assertFalse(con.isModified());

		// With the file gone, getData downloads again, and the eTag stays the same because the
		// feed did not change.
		assertTrue(cache.delete());
		assertEquals("a missing cache file is downloaded again", feed, con.getData(URL));
		assertEquals(eTag, prefs.getString("etagcac.xml", null));
	}

	@Test
	public void aModifiedPageAlsoReplacesTheCacheFileThatLater304sRead() throws Exception {
		File feed = File.createTempFile("cac", ".xml");
		Files.write(feed.toPath(), "<rss>1</rss>".getBytes("UTF-8"));
		server.stop();
		server = new StandInServer(feed);
		server.start();
		Context app = RuntimeEnvironment.getApplication();
		CachedDataConection con = new CachedDataConection(app, app.getSharedPreferences("test", 0));
		con.getData(URL);

		// The changed feed comes back exactly as downloaded, and isModified() is true. The next
		// call returns it from the replaced file, with the newline added, and isModified() is
		// false.
		Files.write(feed.toPath(), "<rss>2</rss>".getBytes("UTF-8"));
		assertEquals("<rss>2</rss>", con.getData(URL));
		assertTrue(con.isModified());
		assertEquals("<rss>2</rss>\n", con.getData(URL));
		assertFalse(con.isModified());
	}

	@Test
	public void httpConnectionAnswersNullOrFalseWhenThePageCantBeHad() {
		HttpConnection con = new HttpConnection();
		// A 404 gives null, and so does a stopped server; isPageModified answers false when it
		// can't connect.
		assertNull("404", con.loadPage("http://cacs.example/services/otro.xml"));
		server.stop();
		assertNull(con.loadPage(URL));
		assertFalse("server down", con.isPageModified(URL, null));
	}
}
