// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

/**
 * A refused call: the server answers {"success":false,"errorMsg":message}. The message is the
 * Chinese text the app shows, or a code such as 40101 (token missing or stale).
 */
public class Fail extends RuntimeException {

	public static final String BAD_TOKEN = "40101";

	public Fail(String message) {
		super(message);
	}
}
