/*
 * Sends one form-encoded POST whose single field, named by key, holds the URL-encoded JSON text,
 * then reads the whole answer as UTF-8 text. Connection, HTTP and read errors go to the caller as
 * IOException.
 */
package unnamed;

import com.calbedor.tools.HttpUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Posts a JSON object as one form field and returns the answer's text.
 */
public final class HttpPoster {

	public static String post(JSONObject json, String url, String key) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Example: key "data" and {"a":1} give a body of data= followed by the URL-encoded form of
		// {"a":1}.
		byte[] body = (key + "=" + HttpUtility.getUrlEncodeString(json.toString())).getBytes("utf-8");
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
		InputStream in = conn.getInputStream();
		try {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token; an empty answer has no token and gives "".
			Scanner scanner = new Scanner(in, "utf-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} finally {
			in.close();
		}
	}
}
