package com.um.telcel360;

import static com.um.telcel360.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.um.telcel360.model.CACDBHelper;
import com.um.telcel360.model.EstadosParser;
import com.um.telcel360.ui.SCRActivity;
import com.um.telcel360.ui.VMPActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

public class SplashTest extends AppTest {

	/**
	 * Opens the same database name at version 1, so the queries see the rows the splash stored.
	 */
	private static SQLiteDatabase db() {
		return new CACDBHelper(RuntimeEnvironment.getApplication(), CACDBHelper.DB_NAME, null, 1).getWritableDatabase();
	}

	private static Activity splash() throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), SCRActivity.class));
	}

	@Test
	public void firstLaunchStoresTheFeedAndOpensTheMapAfterTheFixAndTheMinimumTime() throws Exception {
		Activity splash = splash();
		// The fix comes at once, so only the minimum time still holds the map back.
		fix(LATITUDE, LONGITUDE);
		waitUntil(() -> splash.getPreferences(0).getInt(EstadosParser.ITEMS_COUNT, -1) > 0);
		idle();
		// 2.9 s of looper time falls just short of the 3 s minimum, so nothing may have started
		// yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull("nothing before 3 s", started(splash));

		// One more second passes the minimum, so the map starts in user-place mode with the fix's
		// latitude.
		Intent next = waitForStart(splash, Duration.ofSeconds(1));
		assertEquals(VMPActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(VMPActivity.MAP_USER_PLACE, next.getIntExtra(VMPActivity.MAP_MODE, -1));
		assertEquals(LATITUDE, next.getDoubleExtra("latitud", 0), 1e-9);
		assertTrue(splash.isFinishing());
		// The row count and ITEMS_COUNT must agree: both are 8 for the sample feed.
		assertEquals(8, DatabaseUtils.queryNumEntries(db(), CACDBHelper.TABLE_NAME));
		assertEquals(8, splash.getPreferences(0).getInt(EstadosParser.ITEMS_COUNT, -1));
		// The feed's eTag is stored under a key made from the file name, etagcac.xml.
		assertNotNull(splash.getPreferences(0).getString("etagcac.xml", null));
		assertEquals("a missing tag is stored as ---", "---", DatabaseUtils.stringForQuery(db(),
				"SELECT kiosco FROM cacs WHERE title = ?", new String[] { "CAC Coyoacán" }));
		assertEquals("32", DatabaseUtils.stringForQuery(db(), "SELECT numero FROM cacs WHERE title = ?", new String[] { "CAC Centro" }));
	}

	@Test
	public void laterLaunchesKeepTheRowsOn304AndReplaceThemWhenTheFeedChanges() throws Exception {
		// The feed is copied to a temp file so that this test can rewrite it, and the server is
		// restarted to serve that copy.
		File feed = File.createTempFile("cac", ".xml");
		Files.copy(StandInServer.SAMPLE_FEED.toPath(), feed.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		server.stop();
		server = new StandInServer(feed);
		server.start();
		fix(LATITUDE, LONGITUDE);
		// The first launch fills the table; setting horario to kept on every row then marks the
		// old rows.
		assertNotNull(waitForStart(splash(), Duration.ofSeconds(15)));
		db().execSQL("UPDATE cacs SET horario = ?", new Object[] { "kept" });

		// On the second launch the feed is unchanged, and all 8 marked rows remain, so an
		// unmodified feed leaves the table alone.
		assertNotNull(waitForStart(splash(), Duration.ofSeconds(15)));
		assertEquals(8, DatabaseUtils.queryNumEntries(db(), CACDBHelper.TABLE_NAME, "horario = ?", new String[] { "kept" }));

		// indexOf from just past the first <item> finds the second one; cutting there and closing
		// the channel leaves a feed with a single item.
		String sample = new String(Files.readAllBytes(feed.toPath()), "UTF-8");
		Files.write(feed.toPath(), sample.substring(0, sample.indexOf("<item>", sample.indexOf("<item>") + 1))
				.concat("</channel></rss>").getBytes("UTF-8"));
		Activity third = splash();
		assertNotNull(waitForStart(third, Duration.ofSeconds(15)));
		// The one unmarked row comes from the changed feed, and ITEMS_COUNT follows it to 1.
		assertEquals(1, DatabaseUtils.queryNumEntries(db(), CACDBHelper.TABLE_NAME, "horario != ?", new String[] { "kept" }));
		assertEquals(1, third.getPreferences(0).getInt(EstadosParser.ITEMS_COUNT, -1));
	}

	@Test
	public void withoutAFixItGoesOnWithTheDataAtTheMaximumTime() throws Exception {
		Activity splash = splash();
		waitUntil(() -> splash.getPreferences(0).getInt(EstadosParser.ITEMS_COUNT, -1) > 0);
		// With no fix, nothing starts within 14.8 s; the next 0.4 s passes the 15 s mark, and the
		// map then starts with no latitud extra.
		assertNull(waitForStart(splash, Duration.ofMillis(14800)));
		Intent next = waitForStart(splash, Duration.ofMillis(400));
		assertEquals(VMPActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("latitud"));
	}

	@Test
	public void aDownloadThatEndsAfterTheMaximumTimeClosedTheSplashOpensNothing() throws Exception {
		String port = System.getProperty("http.proxyPort");
		Activity splash;
		// While the proxy port points at a bound socket that never accepts, requests stall, and 15
		// s of looper time closes the splash first.
		try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(held.getLocalPort()));
			splash = splash();
			fix(LATITUDE, LONGITUDE);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
			assertTrue(splash.isFinishing());
			// The port is restored before the socket closes; the test then waits until the data is
			// stored anyway.
			System.setProperty("http.proxyPort", port);
		}
		waitUntil(() -> splash.getPreferences(0).getInt(EstadosParser.ITEMS_COUNT, -1) > 0);
		// The sleep and idle let anything the late download posted run before checking that no
		// activity was started.
		Thread.sleep(100);
		idle();
		assertNull(started(splash));
	}

	@Test
	public void backBeforeTheMaximumTimeLeavesNothingThatOpensTheMapLater() throws Exception {
		// Built by hand to keep the controller, so that the splash can be paused, stopped and
		// destroyed after Back.
		ActivityController<SCRActivity> controller = Robolectric.buildActivity(SCRActivity.class).setup();
		Activity splash = controller.get();
		waitUntil(() -> splash.getPreferences(0).getInt(EstadosParser.ITEMS_COUNT, -1) > 0);
		Thread.sleep(100);
		idle();
		splash.onBackPressed();
		controller.pause().stop().destroy();
		// Stepping 15 s after destroy shows that nothing left behind opens the map.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertNull(started(splash));
	}

	@Test
	public void withTheServerDownOnAFirstLaunchItSaysSoAndAceptarCloses() throws Exception {
		// The server is stopped before the first launch, so no feed has ever been stored.
		server.stop();
		Activity splash = splash();
		fix(LATITUDE, LONGITUDE);
		waitUntil(() -> shownDialog() != null);
		AlertDialog dialog = (AlertDialog) shownDialog();
		assertEquals("Error. No hay conexión a internet.", shadowOf(dialog).getMessage().toString());
		// The splash stays open until the dialog's button is pressed, and even then it opens
		// nothing.
		assertFalse(splash.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
		assertNull(started(splash));
	}
}
