/*
 * A lazily created singleton that sends GET or form POST requests with HttpURLConnection and
 * returns the reply body as UTF-8 text. Both go through request, which sets 10-second connect and
 * read timeouts and treats any status but 200 as failure. Every IOException becomes an
 * AppException, so callers catch one type. The instance holds no state, and the Context passed to
 * getInstance is not kept.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import luki.base.AppException;

/** Talks to the content server over HTTP. */
public class Protocol {
	private static Protocol instance;

	private Protocol() {
	}

	/**
	 * synchronized, so two threads asking at once get the same instance.
	 */
	public static synchronized Protocol getInstance(Context context) {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	/** GETs url and returns its body. */
	public String getJsonData(String url) throws AppException {
		return request(url, null);
	}

	/** POSTs params as a form to url and returns the body of the reply. */
	public String postData(String url, Map<String, String> params) throws AppException {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Only values are URL-encoded, not keys. The & goes before every pair but the
				// first, so chid 3 and title "a b" become chid=3&title=a+b.
				form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new AppException(e);
		}
		return request(url, form.toString());
	}

	private String request(String url, String form) throws AppException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A null form means GET; any non-null form, even an empty one, turns the request into
			// a POST through setDoOutput.
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Any other status, 201 and 204 included, fails here, with the code and the URL in the
			// message.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("HTTP " + conn.getResponseCode() + " " + url);
			}
			return new String(read(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			throw new AppException(e);
		} finally {
			if (conn != null) {
				// Runs on success and failure alike, after the body has been read in full.
				conn.disconnect();
			}
		}
	}

	/** Reads a stream to its end and closes it. */
	public static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 only at the end of the stream. Short reads are appended as they come, so
		// n can be anything from 1 to 4096.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
