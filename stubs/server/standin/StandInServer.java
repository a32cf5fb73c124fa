/*
 * Stand-in for the servers that the app names by host and that can't be had here: the CAC feed
 * (/services/cac.xml) and the directions service (/maps/api/directions/xml). It listens on
 * 127.0.0.1 and, once started, is this JVM's HTTP proxy, so the URLs in the app stay as they are.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
	/** The sample feed: centres in two states and several municipalities. */
	public static final File SAMPLE_FEED = new File("stubs/cac.xml");

	private final HttpServer server;
	private final File feed;

	public StandInServer(File feed) throws IOException {
		this.feed = feed;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/cac.xml", this::serveFeed);
		server.createContext("/maps/api/directions/xml", this::serveDirections);
	}

	public void start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Stops answering; requests still go to this port and are refused. */
	public void stop() {
		server.stop(0);
	}

	/** The feed with an ETag made from its content; 304 when If-None-Match matches it. */
	private void serveFeed(HttpExchange exchange) throws IOException {
		byte[] body = Files.readAllBytes(feed.toPath());
		String eTag;
		try {
			StringBuilder hex = new StringBuilder("\"");
			for (byte b : MessageDigest.getInstance("SHA-1").digest(body))
				hex.append(String.format("%02x", b));
			eTag = hex.append('"').toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("ETag", eTag);
		if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match")))
			send(exchange, 304, null);
		else
			send(exchange, 200, body);
	}

	/**
	 * A driving route from origin to destination: north or south along the origin's longitude to
	 * the destination's latitude, then east or west to the destination.
	 */
	private void serveDirections(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>");
		try {
			// Only "lat,lng" pairs parse; a missing, malformed or address value lands in the catch
			// as INVALID_REQUEST, where the real Directions API would geocode an address.
			double[] from = point(query.get("origin"));
			double[] to = point(query.get("destination"));
			// Two straight steps meet at this corner, with no distance, duration or polyline,
			// unlike the real service, which follows roads.
			double[] corner = { to[0], from[1] };
			xml.append("<status>OK</status><route><leg>");
			step(xml, from, corner);
			step(xml, corner, to);
			xml.append("</leg></route>");
		} catch (RuntimeException e) {
			xml.append("<status>INVALID_REQUEST</status>");
		}
		xml.append("</DirectionsResponse>\n");
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static double[] point(String latLng) {
		String[] parts = latLng.split(",");
		return new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
	}

	private static void step(StringBuilder xml, double[] start, double[] end) {
		// The mode is fixed and any mode parameter is ignored, though the real service honours
		// walking or transit.
		xml.append("<step><travel_mode>DRIVING</travel_mode>");
		xml.append("<start_location><lat>").append(start[0]).append("</lat><lng>").append(start[1])
				.append("</lng></start_location>");
		xml.append("<end_location><lat>").append(end[0]).append("</lat><lng>").append(end[1])
				.append("</lng></end_location></step>");
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		System.out.println("Stand-in server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + code);
		boolean noBody = body == null || "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(code, noBody ? -1 : body.length);
		if (!noBody) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}
}
