// Stand-in for the app's backend (its server can't be had): a small HTTP server answering every
// API method the app calls, in the app's reply envelope, with its data in memory (Store), seeded
// from stubs/server/data.json. Started by stubs/server/run [port], and by tests in their own JVM.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The server: start(port) (0 picks a free port) gives a running one; stop() ends it. Requests go
 * by path to the route table the API groups fill. Each request is logged on the console as its
 * method and whether it succeeded.
 */
public class StubServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final Routes routes = new Routes();
	private final Store store;

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		store = new Store("http://localhost:" + http.getAddress().getPort() + "/");
		MemberApi.register(routes);
		SmsApi.register(routes);
		BaseInfoApi.register(routes);
		AuthorizationApi.register(routes);
		QiniuUpload.register(routes);
		H5Api.register(routes);
		MerchandiseApi.register(routes);
		FollowApi.register(routes);
		SpecialSubjectApi.register(routes);
		MessageApi.register(routes);
		ImRelay.register(routes);
		OrderApi.register(routes);
		WalletApi.register(routes);
		CouponApi.register(routes);
		IntegralApi.register(routes);
		routes.prefix("img/", (q, ex) -> send(ex, 200, "image/png", placeholderPng(q.path)));
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", this::handle);
	}

	/** a running server on the port (0: a free one) */
	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub server can't start: " + e, e);
		}
	}

	/** http://localhost:PORT/ */
	public String baseUrl() {
		return store.baseUrl;
	}

	/** the server's data, for tests that need to look at it */
	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer s = start(port);
		System.out.println("stub server running at " + s.baseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			Req q = new Req(store, ex);
			Routes.Api api = routes.apis.get(q.path);
			if (api != null) {
				answerApi(q, api, ex);
				return;
			}
			Routes.Raw raw = routes.raws.get(q.path);
			String longest = null;
			if (raw == null) {
				// the longest matching prefix wins; "" catches every other path
				for (Map.Entry<String, Routes.Raw> e : routes.prefixes.entrySet()) {
					if (q.path.startsWith(e.getKey()) && (longest == null || e.getKey().length() > longest.length())) {
						longest = e.getKey();
						raw = e.getValue();
					}
				}
			}
			if (raw != null) {
				raw.handle(q, ex);
			} else {
				System.out.println("[stub] " + q.path + " -> 404");
				send(ex, 404, "text/plain; charset=UTF-8", ("no such method: " + q.path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void answerApi(Req q, Routes.Api api, HttpExchange ex) throws IOException {
		JSONObject reply = new JSONObject(true);
		try {
			Object data;
			synchronized (store) {
				data = api.call(q);
			}
			reply.put("success", true);
			reply.put("errorMsg", q.okMessage);
			if (data != null) {
				reply.put("data", data);
			}
			System.out.println("[stub] " + q.path + " -> ok");
		} catch (Fail f) {
			reply.put("success", false);
			reply.put("errorMsg", f.getMessage());
			System.out.println("[stub] " + q.path + " -> failed: " + f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply.put("success", false);
			reply.put("errorMsg", "服务器繁忙，请稍后再试");
			System.out.println("[stub] " + q.path + " -> error: " + e);
		}
		send(ex, 200, "application/json; charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** writes a whole reply */
	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** img/NAME.png: a 64x64 PNG of one colour taken from the name (the catalogue's pictures) */
	static byte[] placeholderPng(String name) throws IOException {
		int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		int w = 64;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < w; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16 & 0xff);
				raw.write(rgb >> 8 & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			raw.writeTo(d);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		int n = data.length;
		png.write(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		png.write(t);
		png.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		png.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
