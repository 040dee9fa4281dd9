/*
 * Stand-in for the game's online score server, written for Surf Rock from OnlineScore: a small HTTP
 * server on this machine that appends every submission's form fields, as received, as one line of
 * its record file and answers "OK".
 * Start: java -cp target/classes scoreserver.ScoreServer PORT RECORD_FILE
 */
package scoreserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	/** Listens on the loopback address; port 0 takes a free one. */
	public static HttpServer start(final int port, final File records) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(final HttpExchange exchange) throws IOException {
				final String fields = read(exchange.getRequestBody());
				synchronized (ScoreServer.class) {
					final OutputStream out = new FileOutputStream(records, true);
					out.write((fields + "\n").getBytes(StandardCharsets.UTF_8));
					out.close();
				}
				System.out.println("score received: " + fields);
				final byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static String read(final InputStream in) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8").trim();
	}

	public static void main(final String[] args) throws IOException {
		final HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("score server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}
