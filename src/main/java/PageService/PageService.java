/*
 * Reads a page with an HTTP GET and returns its text, decoded with the given charset.
 */
package PageService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page's source for DrareLio.
 */
public class PageService {

	//用 GET 取得网页源代码，按 charset 解码
	public static String getHtml(String url, String charset) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		StringBuilder html = new StringBuilder();
		// A refused connection or an error status throws from getInputStream straight to the
		// caller.
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line ends, so each line gets \n back, and CRLF pages come out
				// with LF only.
				html.append(line).append("\n");
			}
		} finally {
			reader.close();
			conn.disconnect();
		}
		return html.toString();
	}
}
