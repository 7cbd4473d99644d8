package unnamed;

import java.util.Hashtable;

import ui.FacebookUI;

/**
 * The sign-in job. The method label picks the way: "Https (Secure)" POSTs over HTTPS, "Proxy
 * (POST)" POSTs and "Proxy (GET)" GETs over plain HTTP, through the proxy. It keeps the session,
 * then loads what the home screen shows.
 */
public class a implements b {

	private String c;
	private String d;
	private String e;

	public a(String c, String d, String e) {
		this.c = c;
		this.d = d;
		this.e = e;
	}

	public void a() throws Exception {
		String[] k = new String[1];
		String url = (e.equals("Https (Secure)") ? v.a : v.b) + "/login";
		Hashtable t = v.a(url, new String[] { "email", c, "pass", d }, !e.equals("Proxy (GET)"), null, k);
		FacebookUI.sessionKey = (String) t.get("session_key");
		FacebookUI.sessionUid = (String) t.get("uid");
		FacebookUI.sessionSecret = (String) t.get("secret");
		FacebookUI.sessionCookies = k[0];
		new p(FacebookUI.sessionKey, FacebookUI.sessionSecret).a();
	}
}
