/*
 * Runs a one-path HTTP server on a free local port that records each request and answers according
 * to its path and token header. The app, pointed at that server, starts with stored credentials
 * and an old token. The test idles the main looper until the callback fires, then checks the
 * single answer, the three requests in order, and the token kept afterward.
 */
package com.valvora.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvora.parser.BalanceParser;
import com.valvora.pub.PubBean;
import com.valvora.util.Config;
import com.valvora.util.HttpManager;
import com.valvora.util.SharedprefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Des;

/**
 * One member-API call through HttpManager, NetWorkUtils and its parser, against a local server
 * that first answers 40101 (token expired): the app logs in again with the stored phone and
 * password, keeps the new token and repeats the call, and the caller hears only the second answer.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TokenRefreshTest {

	private HttpServer server;
	/** path, token header and form fields of each request, in order */
	private final List<Map<String, String>> seen = new CopyOnWriteArrayList<Map<String, String>>();

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void expiredTokenLogsInAgainAndRepeatsTheCall() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Config.SERVER_IP = base; // Config may have been loaded by an earlier test in this JVM

		Application app = RuntimeEnvironment.getApplication();
		// The saved phone and password are what the re-login sends; the member id 7 is checked on
		// the repeated call.
		SharedprefUtil.save(app, "username_key", "13800000000");
		SharedprefUtil.save(app, "user_password_key", "secret1");
		SharedprefUtil.save(app, "user_token_key", "OLD");
		SharedprefUtil.save(app, "user_member_id_key", "7");

		final List<PubBean> answers = new ArrayList<PubBean>();
		new HttpManager(app, new HttpManager.CallBack() {
			@Override
			public void callBack(PubBean pubBean, int actionId) {
				answers.add(pubBean);
			}
		}).getMemWallet();
		// The call answers asynchronously. Each round sleeps 10 ms and runs whatever the main
		// looper has queued, for at most 500 rounds (about 5 s), and stops as soon as a callback
		// has arrived.
		for (int i = 0; i < 500 && answers.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, answers.size());
		PubBean answer = answers.get(0);
		assertTrue(answer.isSuccess());
		assertEquals("12.50", ((BalanceParser.ResultReturn) answer.getData()).balanceExtBean.getBalance());

		// There are three requests: the first, carrying OLD, is refused; the login returns NEW;
		// and the repeat carries NEW. The password goes out DES-encrypted.
		assertEquals(3, seen.size());
		assertEquals("memberApi/getMemWallet", seen.get(0).get("path"));
		assertEquals("OLD", seen.get(0).get("token"));
		assertEquals("memberApi/login", seen.get(1).get("path"));
		assertEquals("13800000000", seen.get(1).get("telephone"));
		assertEquals(Des.encrypt("secret1"), seen.get(1).get("password"));
		assertEquals("memberApi/getMemWallet", seen.get(2).get("path"));
		assertEquals("NEW", seen.get(2).get("token"));
		assertEquals("7", seen.get(2).get("member_id"));
		assertEquals("NEW", SharedprefUtil.get(app, "user_token_key", ""));
	}

	private void answer(HttpExchange ex) throws java.io.IOException {
		// This runs on the server's own thread while the test thread reads seen, which is why seen
		// is a copy-on-write list.
		Map<String, String> request = form(ex.getRequestBody());
		// The leading slash is dropped so that paths match the app's relative ones, such as
		// memberApi/login.
		request.put("path", ex.getRequestURI().getPath().substring(1));
		request.put("token", ex.getRequestHeaders().getFirst("token"));
		request.put("member_id", ex.getRequestHeaders().getFirst("member_id"));
		seen.add(request);
		String reply;
		// Login always succeeds. Any other request succeeds only with token NEW, so the first
		// call, carrying OLD, gets error 40101.
		if (request.get("path").equals("memberApi/login")) {
			reply = "{\"success\":true,\"errorMsg\":\"\",\"data\":{\"token\":\"NEW\",\"member\":{\"member_id\":\"7\"}}}";
		} else if ("NEW".equals(request.get("token"))) {
			reply = "{\"success\":true,\"errorMsg\":\"\",\"data\":{\"balance\":\"" + Des.encrypt("12.50")
					+ "\",\"can_cashed\":12.5}}";
		} else {
			reply = "{\"success\":false,\"errorMsg\":\"40101\",\"data\":null}";
		}
		// The content length is the UTF-8 byte count, not the character count.
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Parses a URL-encoded body into a map. A pair without "=" or with an empty name is skipped,
	 * an empty body gives an empty map, and a repeated name keeps its last value.
	 */
	private static Map<String, String> form(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
