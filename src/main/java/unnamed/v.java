package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Settings, and the one HTTP helper that the jobs a, f, p and s share.
 */
public class v {

	/** The label shown over the picture on the sign-in form. */
	public static final String d = "Sign in";

	/** Where sign-in goes over HTTPS: system property social.https. */
	public static final String a = e("social.https", "https://login.facebook.com");

	/** Where the proxy and the API answer over plain HTTP: system property social.http. */
	public static final String b = e("social.http", "http://api.facebook.com");

	private static String e(String k, String d) {
		String s = System.getProperty(k);
		return s != null ? s : d;
	}

	/**
	 * Form-encodes a value as UTF-8.
	 */
	static String c(String s) throws IOException {
		StringBuffer r = new StringBuffer();
		byte[] u = s.getBytes("UTF-8");
		for (int i = 0; i < u.length; i++) {
			int h = u[i] & 0xff;
			if ((h >= 'a' && h <= 'z') || (h >= 'A' && h <= 'Z') || (h >= '0' && h <= '9') || "-_.*".indexOf(h) >= 0) {
				r.append((char) h);
			} else {
				r.append('%').append("0123456789ABCDEF".charAt(h >> 4)).append("0123456789ABCDEF".charAt(h & 15));
			}
		}
		return r.toString();
	}

	/**
	 * Sends a GET, or a POST of the form body when there is one, with the cookie when given, and
	 * returns the answer. k[0], when k is given, takes the answer's Set-Cookie.
	 */
	static byte[] a(String url, String body, String cookie, String[] k) throws IOException {
		HttpConnection h = (HttpConnection) Connector.open(url);
		InputStream in = null;
		try {
			if (cookie != null) {
				h.setRequestProperty("Cookie", cookie);
			}
			if (body != null) {
				h.setRequestMethod(HttpConnection.POST);
				h.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream o = h.openOutputStream();
				o.write(body.getBytes("UTF-8"));
				o.close();
			}
			if (h.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + h.getResponseCode() + " from " + url);
			}
			if (k != null) {
				k[0] = h.getHeaderField("Set-Cookie");
			}
			in = h.openInputStream();
			ByteArrayOutputStream r = new ByteArrayOutputStream();
			byte[] x = new byte[512];
			int n;
			while ((n = in.read(x)) > 0) {
				r.write(x, 0, n);
			}
			return r.toByteArray();
		} finally {
			if (in != null) {
				in.close();
			}
			h.close();
		}
	}

	/**
	 * Sends the names and values in p, as a POST body or as a GET query, and returns the answer's
	 * name=value lines; an answer with error= throws its message.
	 */
	static Hashtable a(String url, String[] p, boolean post, String cookie, String[] k) throws IOException {
		StringBuffer q = new StringBuffer();
		for (int i = 0; i < p.length; i += 2) {
			q.append(i == 0 ? "" : "&").append(p[i]).append('=').append(c(p[i + 1]));
		}
		String s = new String(post ? a(url, q.toString(), cookie, k) : a(url + "?" + q, null, cookie, k), "UTF-8");
		Hashtable t = new Hashtable();
		for (int i = 0; i < s.length();) {
			int e = s.indexOf('\n', i);
			String l = s.substring(i, e < 0 ? s.length() : e);
			int j = l.indexOf('=');
			if (j > 0) {
				t.put(l.substring(0, j), l.substring(j + 1));
			}
			i = e < 0 ? s.length() : e + 1;
		}
		if (t.containsKey("error")) {
			throw new IOException((String) t.get("error"));
		}
		return t;
	}

	/**
	 * Calls an API method with the session key and secret, and with the name n and value x when n
	 * is given.
	 */
	static Hashtable a(String m, String key, String secret, String n, String x) throws IOException {
		String[] p = n == null ? new String[] { "method", m, "session_key", key, "secret", secret }
				: new String[] { "method", m, "session_key", key, "secret", secret, n, x };
		return a(b + "/api", p, true, null, null);
	}
}
