/*
 * Stand-in for the app's feed hosts (news.example, newsfeed.example, news-api.example), which can't
 * be reached here. The JVM's http.proxyHost/http.proxyPort send every http:// request to it, so the
 * request line carries the absolute URL; the host is ignored. A path and query name a file in the
 * folder (each run of other characters than letters, digits and dots becomes one "_", ".xml" may be
 * left off): /APPApi/bengali/category/?id=103 is APPApi_bengali_category_id_103.xml. The search feed
 * (search/?id=WORD) is made from the items of all feeds whose header or kicker holds WORD. Anything
 * else is a 404.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FeedServer {

	private static HttpServer server;

	/** Serves stubs/feeds on the port that http.proxyPort names, once per JVM. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		try {
			start(new File("stubs/feeds"), Integer.parseInt(System.getProperty("http.proxyPort")));
		} catch (BindException e) {
			// another class loader of this JVM started it already
		}
	}

	public static void start(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					URI uri = exchange.getRequestURI();
					String query = uri.getRawQuery();
					byte[] body;
					String type = "text/xml; charset=utf-8";
					if (uri.getPath().endsWith("/search/")) {
						String word = query == null ? "" : URLDecoder.decode(query.replaceFirst("^id=", ""), "UTF-8");
						body = search(folder, word.trim().toLowerCase());
					} else {
						String name = (uri.getPath() + (query == null ? "" : "?" + query))
								.replaceAll("[^A-Za-z0-9.]+", "_").replaceAll("^_|_$", "");
						File file = new File(folder, name);
						if (!file.isFile())
							file = new File(folder, name + ".xml");
						body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
						if (name.endsWith(".png"))
							type = "image/png";
					}
					if (body == null) {
						exchange.sendResponseHeaders(404, -1);
					} else {
						exchange.getResponseHeaders().set("Content-Type", type);
						exchange.sendResponseHeaders(200, body.length);
						OutputStream out = exchange.getResponseBody();
						out.write(body);
						out.close();
					}
				} catch (Exception e) {
					exchange.sendResponseHeaders(500, -1);
				} finally {
					exchange.close();
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	static byte[] search(File folder, String word) throws Exception {
		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document result = db.newDocument();
		Element root = result.createElement("items");
		result.appendChild(root);
		Set<String> seen = new HashSet<String>();
		File[] feeds = folder.listFiles();
		Arrays.sort(feeds);
		for (File feed : feeds) {
			if (word.isEmpty() || !feed.getName().endsWith(".xml"))
				continue;
			NodeList items = db.parse(feed).getElementsByTagName("item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				String text = (text(item, "header") + " " + text(item, "kicker")).toLowerCase();
				if (text.contains(word) && seen.add(text(item, "url")))
					root.appendChild(result.importNode(item, true));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(result), new StreamResult(out));
		return out.toByteArray();
	}

	private static String text(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
