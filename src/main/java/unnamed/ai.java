package unnamed;

/**
 * The task that a wait screen runs: one job, and the message of its failure.
 */
public class ai implements Runnable {

	private b c;
	private String d;

	/**
	 * Sets the job to run.
	 */
	public void a(b c) {
		this.c = c;
	}

	/**
	 * Returns the message of the last run's failure, or null when it succeeded.
	 */
	public String a() {
		return d;
	}

	public void run() {
		d = null;
		try {
			c.a();
		} catch (Exception e) {
			d = e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}
}
