// Stand-in for the Qiniu upload host and the bucket's domain (the app's file storage): part of the
// stand-in for the app's backend, see StubServer. The app's Qiniu SDK (UploadManager.put) posts a
// multipart form (token, key, file, crc32) to this server's root; the file is then served by GET
// at baseUrl + key.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

public class QiniuUpload {

	/** the field's name in a part's Content-Disposition (not its filename) */
	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

	public static void register(Routes r) {
		// every path no other route takes: the upload (POST /) and the uploaded files (GET /KEY)
		r.prefix("", QiniuUpload::handle);
	}

	static void handle(Req q, HttpExchange ex) throws IOException {
		if ("POST".equals(ex.getRequestMethod()) && q.path.isEmpty()) {
			upload(q, ex);
			return;
		}
		byte[] file;
		synchronized (q.store) {
			file = q.store.files.get(q.path);
			// KEY-STYLE asks for the file through an image style (the app's "-big", "-0.8" …): served as is
			if (file == null && q.path.lastIndexOf('-') > 0) {
				file = q.store.files.get(q.path.substring(0, q.path.lastIndexOf('-')));
			}
		}
		if (file != null && ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod()))) {
			StubServer.send(ex, 200, type(file), file);
		} else {
			System.out.println("[stub] " + q.path + " -> 404");
			StubServer.send(ex, 404, "text/plain; charset=UTF-8", ("no such method or file: " + q.path).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The SDK takes a reply for Qiniu's only if it finds the header under exactly this name, which
	 * Headers.set would send as "X-reqid"; so the name goes into its map as it is (the JVM needs
	 * --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED, which stubs/server/run and the
	 * pom's surefire argLine give it).
	 */
	@SuppressWarnings("unchecked")
	static void setExactly(Headers headers, String name, String value) {
		try {
			Field map = Headers.class.getDeclaredField("map");
			map.setAccessible(true);
			((Map<String, List<String>>) map.get(headers)).put(name, Collections.singletonList(value));
		} catch (ReflectiveOperationException | RuntimeException e) {
			headers.set(name, value);
		}
	}

	/** answers as Qiniu does: 200 {"hash","key"}, or an error status with {"error"}; always an X-Reqid */
	static void upload(Req q, HttpExchange ex) throws IOException {
		setExactly(ex.getResponseHeaders(), "X-Reqid", UUID.randomUUID().toString().replace("-", ""));
		Map<String, byte[]> fields = multipart(q);
		String token = fields.containsKey("token") ? text(fields.get("token")) : null;
		byte[] file = fields.get("file");
		String why = AuthorizationApi.check(q.store, token);
		int status = 401;
		if (why == null && file == null) {
			why = "file is required";
			status = 400;
		}
		if (why == null && fields.containsKey("crc32")) {
			CRC32 crc = new CRC32();
			crc.update(file);
			if (!text(fields.get("crc32")).trim().equals(String.valueOf(crc.getValue()))) {
				why = "crc32 not match";
				status = 406;
			}
		}
		JSONObject reply = new JSONObject(true);
		if (why != null) {
			reply.put("error", why);
			System.out.println("[stub] qiniu upload -> failed: " + why);
			StubServer.send(ex, status, "application/json", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		String hash = etag(file);
		String key = fields.containsKey("key") ? text(fields.get("key")) : hash;
		synchronized (q.store) {
			q.store.files.put(key, file);
		}
		reply.put("hash", hash);
		reply.put("key", key);
		System.out.println("[stub] qiniu upload " + key + " (" + file.length + " bytes) -> ok");
		StubServer.send(ex, 200, "application/json", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private static String text(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}

	/** the form's fields by name (a file field holds the file's bytes) */
	static Map<String, byte[]> multipart(Req q) {
		Map<String, byte[]> fields = new HashMap<String, byte[]>();
		int at = q.contentType.indexOf("boundary=");
		if (at < 0) {
			return fields;
		}
		String boundary = q.contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = q.body;
		int start = indexOf(body, delim, 0);
		while (start >= 0) {
			int headStart = start + delim.length;
			if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, headStart);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			int end = next - 2; // the CRLF before the next delimiter
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
			Matcher name = NAME.matcher(head);
			if (name.find()) {
				fields.put(name.group(1), content);
			}
			start = next;
		}
		return fields;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Qiniu's etag: URL-safe Base64 of 0x16 + SHA-1 (one 4 MB block), or 0x96 + SHA-1 of the blocks' SHA-1s */
	static String etag(byte[] data) {
		try {
			int block = 4 << 20;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (data.length <= block) {
				out.write(0x16);
				out.write(MessageDigest.getInstance("SHA-1").digest(data));
			} else {
				MessageDigest all = MessageDigest.getInstance("SHA-1");
				for (int i = 0; i < data.length; i += block) {
					all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
				}
				out.write(0x96);
				out.write(all.digest());
			}
			return Base64.getUrlEncoder().encodeToString(out.toByteArray());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** the picture's type from its first bytes */
	static String type(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
			return "image/png";
		}
		if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
			return "image/jpeg";
		}
		if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
			return "image/gif";
		}
		return "application/octet-stream";
	}
}
