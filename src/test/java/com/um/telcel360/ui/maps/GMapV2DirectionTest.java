/*
 * Checks that GMapV2Direction.getDirection turns a directions document into points. It takes each
 * step's start and then the last step's end, so the sample route gives three points, from the
 * origin to the destination. An answer with no route, a fetch that fails, and getDirection on null
 * all give an empty list.
 */
package com.um.telcel360.ui.maps;

import static org.junit.Assert.*;

import com.google.android.gms.maps.model.LatLng;
import com.um.telcel360.AppTest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class GMapV2DirectionTest extends AppTest {

	@Test
	public void readsEachStepStartThenTheLastEnd() throws Exception {
		GMapV2Direction directions = new GMapV2Direction();
		ArrayList<LatLng> points = directions.getDirection(directions.getDocument(new LatLng(19.4, -99.1),
				new LatLng(19.5, -99.2), "driving"));
		assertEquals(3, points.size());
		assertEquals(19.4, points.get(0).latitude, 1e-9);
		assertEquals(-99.1, points.get(0).longitude, 1e-9);
		assertEquals(19.5, points.get(2).latitude, 1e-9);
		assertEquals(-99.2, points.get(2).longitude, 1e-9);
	}

	@Test
	public void noRouteGivesNoPoints() throws Exception {
		GMapV2Direction directions = new GMapV2Direction();
		assertTrue(directions.getDirection(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream("<DirectionsResponse><status>ZERO_RESULTS</status></DirectionsResponse>".getBytes())))
				.isEmpty());
		// With the server stopped, getDocument returns null, and getDirection takes that null and
		// gives an empty list.
		server.stop();
		assertNull(directions.getDocument(new LatLng(19.4, -99.1), new LatLng(19.5, -99.2), "driving"));
		assertTrue(directions.getDirection(null).isEmpty());
	}
}
