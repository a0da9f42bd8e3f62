// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

public class AuthorizationApi {

	public static void register(Routes r) {
	}
}
