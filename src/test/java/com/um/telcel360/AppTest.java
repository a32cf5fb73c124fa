/*
 * Base for the Robolectric tests. Before each test the phone is prepared and a fresh StandInServer
 * with the sample feed is started; after each test it is stopped, so every subclass starts from
 * the same state. Tests that need the cacs table call loadFeed first.
 */
package com.um.telcel360;

import android.app.Activity;

import com.um.telcel360.model.EstadosParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Runs each test on the phone with the stand-in server up and serving the sample feed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StandInServer server;

	@Before
	public void startPhoneAndServer() throws Exception {
		Phone.setUp();
		server = new StandInServer(StandInServer.SAMPLE_FEED);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Fills the cacs table from the sample feed, as the splash does. */
	protected static void loadFeed() {
		// A plain Activity set up by Robolectric serves as the parser's context, so no app screen
		// has to run.
		new EstadosParser(Robolectric.setupActivity(Activity.class)).BuscarDatos();
	}
}
