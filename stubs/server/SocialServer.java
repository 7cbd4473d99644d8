/*
 * Stand-in for the social network's server, which can't be had here. Sign-in on both ports
 * (/login), the API on plain HTTP (/api: users.getInfo, notifications.get, status.set), the
 * permission page (/authorize) and a blank picture (/picture). Accounts are read from the data
 * file on each request; sessions, granted permissions and statuses set here are kept in memory.
 * Answers are name=value lines; a refusal answers error=message.
 *
 * Usage: java server.SocialServer HTTP_PORT HTTPS_PORT ACCOUNTS_FILE (from the project's folder)
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SocialServer implements HttpHandler {

	/** The self-signed localhost key, also the trust store for the emulator's JVM. */
	public static final String KEY = "stubs/localhost.p12";
	public static final String PASS = "changeit";

	public final HttpServer http;
	public final HttpsServer https;
	private final File data;
	private final Map<String, String[]> sessions = new HashMap<>();
	private final Map<String, String> statuses = new HashMap<>();
	private final Set<String> granted = new HashSet<>();
	private final SecureRandom random = new SecureRandom();

	public SocialServer(int httpPort, int httpsPort, File data) throws Exception {
		this.data = data;
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEY)) {
			keys.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
		https = HttpsServer.create(new InetSocketAddress("localhost", httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", this);
		https.createContext("/login", this);
		http.start();
		https.start();
	}

	public static void main(String[] args) throws Exception {
		new SocialServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2]));
	}

	public void handle(HttpExchange ex) throws IOException {
		byte[] body;
		// Every account gets the same blank, fully transparent 48 by 48 PNG here, whereas the real
		// service serves each user's own picture.
		if (ex.getRequestURI().getPath().equals("/picture")) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB), "png", png);
			body = png.toByteArray();
		} else {
			String answer;
			try {
				answer = answer(ex);
			} catch (IllegalArgumentException e) {
				answer = "error=" + e.getMessage() + "\n";
			}
			body = answer.getBytes(UTF_8);
		}
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = params(ex);
		List<String[]> accounts = new ArrayList<>();
		for (String line : Files.readAllLines(data.toPath(), UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				accounts.add(line.split("\\|", -1));
			}
		}
		if (path.equals("/login")) {
			for (int i = 0; i < accounts.size(); i++) {
				String[] account = accounts.get(i);
				if (account[0].equalsIgnoreCase(q.get("email")) && account[1].equals(q.get("pass"))) {
					String uid = String.valueOf(i + 1);
					String key = token();
					String secret = token();
					sessions.put(key, new String[] { uid, secret });
					ex.getResponseHeaders().add("Set-Cookie", "c_user=" + uid);
					return "session_key=" + key + "\nuid=" + uid + "\nsecret=" + secret + "\n";
				}
			}
			throw new IllegalArgumentException("Incorrect email or password");
		}
		if (path.equals("/authorize")) {
			String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
			for (String[] session : sessions.values()) {
				if (cookie.matches("(.*;)? *c_user=" + session[0] + "( *;.*)?")) {
					granted.add(session[0] + " " + q.get("perm"));
					return "granted=" + q.get("perm") + "\n";
				}
			}
			throw new IllegalArgumentException("Sign in to grant permissions");
		}
		if (!path.equals("/api")) {
			throw new IllegalArgumentException("No such page: " + path);
		}
		String[] session = sessions.get(q.get("session_key"));
		if (session == null || !session[1].equals(q.get("secret"))) {
			throw new IllegalArgumentException("Invalid session key or secret");
		}
		String uid = session[0];
		int index = Integer.parseInt(uid) - 1;
		if (index >= accounts.size()) {
			throw new IllegalArgumentException("No such user: " + uid);
		}
		String[] account = accounts.get(index);
		String method = String.valueOf(q.get("method"));
		if (method.equals("users.getInfo")) {
			String status = statuses.containsKey(uid) ? statuses.get(uid) : account[3];
			return "name=" + account[2] + "\nstatus=" + status + "\npic=http://"
					+ ex.getRequestHeaders().getFirst("Host") + "/picture\n";
		}
		if (method.equals("notifications.get")) {
			return "messages=" + account[4] + "\npokes=" + account[5] + "\nshares=" + account[6]
					+ "\nfriend_requests=" + account[7] + "\ngroup_invites=" + account[8]
					+ "\nevent_invites=" + account[9] + "\n";
		}
		if (method.equals("status.set")) {
			if (!granted.contains(uid + " status_update")) {
				throw new IllegalArgumentException("Updating the status requires the status_update permission");
			}
			statuses.put(uid, q.get("status").replace('\n', ' '));
			return "result=1\n";
		}
		throw new IllegalArgumentException("Unknown method: " + method);
	}

	/** The names and values of the query and of a form body. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
		Map<String, String> q = new HashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}
}
