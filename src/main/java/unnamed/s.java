package unnamed;

/**
 * Grants the status permission on the authorize page, with the session cookies as a person
 * approving it in a browser would send them, then runs the status job it was given.
 */
public class s implements b {

	private String c;
	private f d;

	public s(String c, f d) {
		this.c = c;
		this.d = d;
	}

	public void a() throws Exception {
		v.a(v.b + "/authorize", new String[] { "perm", "status_update" }, true, c, null);
		d.a();
	}
}
