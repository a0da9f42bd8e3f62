// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSONObject;

/**
 * authorizationApi/getQiniuToken: an upload token in Qiniu's form, access key : signature :
 * URL-safe Base64 of the put policy (scope, deadline), signed with this server's secret. The
 * app's Qiniu SDK reads scope and deadline from it; QiniuUpload checks the signature.
 */
public class AuthorizationApi {

	static final String ACCESS_KEY = "stubserver";
	static final String BUCKET = "valvora";

	/** the secret upload tokens are signed with, one per server */
	public static class Secret {
		final byte[] key = java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII);
	}

	public static void register(Routes r) {
		r.api("authorizationApi/getQiniuToken", q -> {
			q.member();
			JSONObject policy = new JSONObject(true);
			policy.put("scope", BUCKET);
			policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
			String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
			return ACCESS_KEY + ":" + sign(q.store, encoded) + ":" + encoded;
		});
	}

	static String sign(Store store, String encodedPolicy) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(store.part(Secret.class).key, "HmacSHA1"));
			return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.US_ASCII)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String base64(byte[] b) {
		return Base64.getUrlEncoder().encodeToString(b);
	}

	/** null when the token is one this server signed and its deadline has not passed, else why not */
	static String check(Store store, String token) {
		String[] parts = token == null ? new String[0] : token.split(":");
		if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(store, parts[2]))) {
			return "bad token";
		}
		JSONObject policy = JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
		if (policy.getLongValue("deadline") < System.currentTimeMillis() / 1000) {
			return "token out of date";
		}
		return null;
	}
}
