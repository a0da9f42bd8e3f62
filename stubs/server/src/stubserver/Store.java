// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * All the server's data, in memory: the catalogue read from data.json, and what the calls make.
 * Records are fastjson JSONObjects keyed by the app's own field names. API calls run one at a
 * time under this object's lock. A group that keeps data of its own puts it in a class of its
 * own and reaches the one instance of it per server through part(Class).
 */
public class Store {

	/** data.json's path; the system property stubserver.data overrides it */
	public static final String DATA_FILE = "stubs/server/data.json";

	/** this server's base URL, http://localhost:PORT/ */
	public final String baseUrl;
	/** the catalogue: categories, brands, sizes, qualities, express, carousel, ... */
	public final JSONObject catalogue;

	/** member_id -> member (member_id, telephone, password as the app sends it, nickname, ...) */
	public final Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
	/** current token -> member_id; a member's earlier tokens are removed */
	public final Map<String, String> tokens = new HashMap<String, String>();
	/** telephone + "/" + type -> SMS code */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** addresses of all members (address_id, member_id, ...) */
	public final List<JSONObject> addresses = new ArrayList<JSONObject>();
	/** uploaded files by key (served at baseUrl + key, as a Qiniu bucket's domain serves them) */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** follows: att_id, member_id (who follows), sec_member_id (whom), type, create_at */
	public final List<JSONObject> attentions = new ArrayList<JSONObject>();
	/** collects: member_id, mer_id, create_at */
	public final List<JSONObject> collects = new ArrayList<JSONObject>();
	/** feedback texts */
	public final List<JSONObject> feedback = new ArrayList<JSONObject>();

	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();

	Store(String baseUrl) throws IOException {
		this.baseUrl = baseUrl;
		Path file = Paths.get(System.getProperty("stubserver.data", DATA_FILE));
		// image URLs in the data file start with {base}: this server
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", baseUrl);
		this.catalogue = JSON.parseObject(text, Feature.OrderedField);
		Goods.of(this).seed(this);
	}

	/** a catalogue list by name (e.g. "brands"), never null */
	public JSONArray list(String name) {
		JSONArray a = catalogue.getJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	/** the next id of a kind, counting from start */
	public String nextId(String kind, int start) {
		Integer n = ids.get(kind);
		n = n == null ? start : n + 1;
		ids.put(kind, n);
		return String.valueOf(n);
	}

	/** the one instance of a group's own data class for this server */
	@SuppressWarnings("unchecked")
	public synchronized <T> T part(Class<T> type) {
		Object o = parts.get(type);
		if (o == null) {
			try {
				o = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			parts.put(type, o);
		}
		return (T) o;
	}

	/** now as yyyy-MM-dd HH:mm:ss */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public JSONObject memberById(String id) {
		return id == null ? null : members.get(id);
	}

	public JSONObject memberByPhone(String telephone) {
		for (JSONObject m : members.values()) {
			if (m.getString("telephone").equals(telephone)) {
				return m;
			}
		}
		return null;
	}

	public JSONObject memberByToken(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		return members.get(tokens.get(token));
	}

	/** a new token for the member; the member's earlier one stops working */
	public String issueToken(JSONObject member) {
		String old = member.getString("token");
		if (old != null) {
			tokens.remove(old);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		member.put("token", token);
		tokens.put(token, member.getString("member_id"));
		return token;
	}

	/** a new member's welcome: its red packet and points, and its referrer's reward (Coupons, Points) */
	public void registered(JSONObject member) {
		Coupons.registered(this, member);
		Points.registered(this, member);
	}

	/**
	 * The URL of a picture the app names by its upload key: baseUrl + key (the Qiniu bucket's
	 * domain is this server). Empty stays empty; a full URL stays as it is.
	 */
	public String fileUrl(String key) {
		if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
			return key == null ? "" : key;
		}
		return baseUrl + key;
	}
}
