// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

public class H5Api {

	public static void register(Routes r) {
	}
}
