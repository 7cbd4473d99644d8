package unnamed;

/**
 * A job that a task runs: signing in (a), setting the status (f), granting the status
 * permission (s) or refreshing (p). A failure throws, with the message that the user sees.
 */
public interface b {

	void a() throws Exception;
}
