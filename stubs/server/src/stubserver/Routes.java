// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * The route table. Each API group's register(Routes) adds its methods:
 * api("memberApi/login", q -> data) answers the app's envelope around the data it returns (or the
 * Fail it throws); raw(...) and prefix(...) answer the exchange themselves (pages, files, uploads).
 */
public class Routes {

	/** A method the app calls: returns the envelope's data (null for none), or throws Fail. */
	public interface Api {
		Object call(Req q) throws Exception;
	}

	/** A handler that writes its own reply. */
	public interface Raw {
		void handle(Req q, HttpExchange ex) throws IOException;
	}

	final Map<String, Api> apis = new LinkedHashMap<String, Api>();
	final Map<String, Raw> raws = new LinkedHashMap<String, Raw>();
	final Map<String, Raw> prefixes = new LinkedHashMap<String, Raw>();

	/** path without the leading slash, e.g. "memberApi/login" */
	public void api(String path, Api api) {
		apis.put(path, api);
	}

	public void raw(String path, Raw raw) {
		raws.put(path, raw);
	}

	/** every path starting with the prefix (e.g. "img/"); the longest matching prefix wins */
	public void prefix(String prefix, Raw raw) {
		prefixes.put(prefix, raw);
	}
}
