/*
 * Fetches a route as XML from the directions service and turns it into LatLng points. getDocument
 * builds the request URL and parses the reply with a DOM parser. getDirection walks the step
 * elements in document order, taking each start location and then the last end location. A failed
 * request gives a null document, which getDirection turns into an empty list, so callers test for
 * no points rather than for null.
 */
package com.um.telcel360.ui.maps;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Asks the directions service for a route and reads its points.
 */
public class GMapV2Direction {

	/**
	 * The route from one point to the other in the service's XML, or null when the request or
	 * the parsing fails.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin=" + start.latitude + ","
				+ start.longitude + "&destination=" + end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = con.getInputStream();
				// The reply is parsed straight from the stream. Any failure, including an error
				// status that makes getInputStream throw, ends in the catch below.
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The route's points in order: each step's start, then the last step's end. Empty when there
	 * is no route.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		if (doc == null)
			return points;
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++)
			points.add(getLocation((Element) steps.item(i), "start_location"));
		// For n steps the list holds n + 1 points. For example, 3 steps give their three starts
		// plus the third step's end.
		if (steps.getLength() > 0)
			points.add(getLocation((Element) steps.item(steps.getLength() - 1), "end_location"));
		return points;
	}

	private LatLng getLocation(Element step, String tag) {
		// Only the first matching descendant is read. A missing tag, lat or lng gives a
		// NullPointerException, and unparsable text gives a NumberFormatException; neither is
		// caught here and both reach getDirection's caller.
		Element location = (Element) step.getElementsByTagName(tag).item(0);
		return new LatLng(Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent()),
				Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent()));
	}
}
