// Stand-in (stubs/): a loopback server in place of the pronunciation site; see the class comment.
package pronunciationsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * STAND-IN for the pronunciation site, which is out of reach here: a small HTTP server on
 * loopback. GET /search/{word}/{language} answers a result page whose play call carries, Base64
 * encoded in its sixth argument, the sound path {language}/{word}.ogg; the row's title names the
 * word and the language, split by a comma. A run points the app at it
 * with the system property lingoaze.pronunciation.site set to getAddress().
 */
public class PronunciationSite {

	private final HttpServer server;

	public PronunciationSite() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/search/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String[] query = exchange.getRequestURI().getPath().substring("/search/".length()).split("/");
				String word = query[0];
				String language = query.length > 1 ? query[1] : "";
				String path = Base64.getEncoder().encodeToString(
						(language + "/" + word + ".ogg").getBytes(StandardCharsets.UTF_8));
				String page = "<html><body><article class=\"search_words\"><ul><li>"
						+ "<span title=\"" + word + ", " + language + "\" onclick=\"Play(1,'" + word + "','" + language + "','0','0','" + path + "','h')\">"
						+ word + "</span></li></ul></article></body></html>";
				byte[] body = page.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	public String getAddress() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
