package unnamed;

/**
 * Sets the status through the API's status.set with the session key and secret.
 */
public class f implements b {

	private String c;
	private String d;
	private String e;

	public f(String c, String d, String e) {
		this.c = c;
		this.d = d;
		this.e = e;
	}

	public void a() throws Exception {
		v.a("status.set", c, d, "status", e);
	}
}
