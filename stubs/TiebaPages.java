// Stand-in for the two pages the app reads (a user's posts and bars), whose servers can't be reached
// here: an HTTP proxy on loopback for http.proxyHost/http.proxyPort, answering from stubs/tieba.tsv.
// Start from the project's root: java stubs/TiebaPages.java PORT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiebaPages {
	// DrareLio reads a bar's name from 79 characters after its level's 级.
	private static final String AFTER_LEVEL = "</span> <a class=\"forum_link\" target=\"_blank\" href=\"/f?ie=utf-8&fr=user_home\">";

	public static HttpServer start(int port) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs", "tieba.tsv"))) {
			if (!line.startsWith("#")) rows.add(line.split("\t"));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, rows));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
		String path = exchange.getRequestURI().getRawPath(), charset = "GBK";
		StringBuilder page = new StringBuilder("<html><body>\n");
		if (path.equals("/f/search/ures")) {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				query.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), charset));
			}
			int rn = Integer.parseInt(query.get("rn")), from = (Integer.parseInt(query.get("pn")) - 1) * rn, n = 0;
			for (String[] p : rows) {
				if (p.length == 5 && p[0].equals(query.get("un")) && n++ >= from && n <= from + rn) {
					page.append("<div><a class=\"bluelink\" href=\"" + p[4] + "\" target=\"_blank\" >" + p[3]
							+ "</a><br><a class=\"p_violet\">" + p[1] + "</a> <a class=\"p_violet\">" + p[0]
							+ "</a> <font class=\"p_date\">" + p[2] + "</font></div>\n");
				}
			}
		} else if (path.startsWith("/p/")) {
			String user = URLDecoder.decode(path.substring(3), charset);
			charset = "UTF-8";
			for (String[] bar : rows) {
				if (bar.length == 3 && bar[0].equals(user)) {
					page.append("<span class=level>" + bar[2] + "级" + AFTER_LEVEL + bar[1] + "吧</a>\n");
				}
			}
		} else {
			// Any path other than the post search and a user's page gets an empty 404 here, unlike
			// the real site, which serves many other pages; the two pages it does serve hold only
			// the matching rows of the table file.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = page.append("</body></html>\n").toString().getBytes(charset);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
