// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * memberApi: accounts (register, login, third-party login, passwords), member info, addresses.
 * A member keeps its password as the app sends it (DES text) and is compared decrypted.
 */
public class MemberApi {

	public static void register(Routes r) {
		r.api("memberApi/registerMember", MemberApi::registerMember);
		r.api("memberApi/login", MemberApi::login);
		r.api("memberApi/thirdPartylogin", MemberApi::thirdPartyLogin);
		r.api("memberApi/thirdPartyRegister", MemberApi::thirdPartyRegister);
		r.api("memberApi/thirdPartySetPassword", MemberApi::thirdPartySetPassword);
		r.api("memberApi/changePwd", MemberApi::changePwd);
		r.api("memberApi/retrievePwd", MemberApi::retrievePwd);
		r.api("memberApi/getMemberInfo", MemberApi::getMemberInfo);
		r.api("memberApi/updateMember", MemberApi::updateMember);
		r.api("memberApi/getMemAddressList", MemberApi::getMemAddressList);
		r.api("memberApi/saveMemAddress", q -> saveAddress(q, null));
		r.api("memberApi/updateMemAddress", q -> saveAddress(q, q.need("address_id", "请选择地址")));
		r.api("memberApi/deleteMemAddress", MemberApi::deleteMemAddress);
		r.api("memberApi/setDefaultAddress", MemberApi::setDefaultAddress);
	}

	// ---- accounts

	static Object registerMember(Req q) {
		String phone = phone(q);
		String password = q.need("password", "请输入密码");
		if (Des.decrypt(password).isEmpty()) {
			throw new Fail("请输入密码");
		}
		if (q.store.memberByPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		String referrer = null;
		String recommended = q.param("recommended", "").trim();
		if (!recommended.isEmpty()) {
			JSONObject r = q.store.memberByPhone(recommended);
			if (r == null) {
				r = q.store.memberById(recommended);
			}
			if (r == null) {
				throw new Fail("推荐人不存在");
			}
			referrer = r.getString("member_id");
		}
		SmsApi.check(q.store, phone, SmsApi.MEMBER_CREATE, q.param("code"));
		JSONObject m = newMember(q.store, phone, "闲友" + phone.substring(7));
		m.put("password", password);
		m.put("recommended", referrer);
		q.store.registered(m);
		return memberAndToken(q.store, m);
	}

	static Object login(Req q) {
		String phone = q.need("telephone", "请输入手机号");
		String password = q.need("password", "请输入密码");
		JSONObject m = q.store.memberByPhone(phone);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		if (m.getString("password") == null || !Des.decrypt(m.getString("password")).equals(Des.decrypt(password))) {
			throw new Fail("密码错误");
		}
		return memberAndToken(q.store, m);
	}

	static Object thirdPartyLogin(Req q) {
		String field = authField(q.param("channel", ""));
		String authcode = q.need("authcode", "授权失败");
		for (JSONObject m : q.store.members.values()) {
			if (authcode.equals(m.getString(field))) {
				return memberAndToken(q.store, m);
			}
		}
		// no member is bound to this account yet: the app asks for a phone number next
		JSONObject data = new JSONObject(true);
		data.put("IsNotExist", "true");
		data.put("isSetPassword", "false");
		return data;
	}

	static Object thirdPartyRegister(Req q) {
		String field = authField(q.param("channel", ""));
		String authcode = q.need("authcode", "授权失败");
		String phone = phone(q);
		if (q.store.memberByPhone(phone) != null) {
			throw new Fail("该手机号已注册");
		}
		for (JSONObject m : q.store.members.values()) {
			if (authcode.equals(m.getString(field))) {
				throw new Fail("该账号已绑定其他手机号");
			}
		}
		SmsApi.check(q.store, phone, SmsApi.MEMBER_CREATE, q.param("code"));
		JSONObject m = newMember(q.store, phone, q.param("nickname", "闲友" + phone.substring(7)));
		m.put(field, authcode);
		q.store.registered(m);
		return memberAndToken(q.store, m);
	}

	static Object thirdPartySetPassword(Req q) {
		JSONObject m = q.member();
		if (!m.getString("telephone").equals(q.param("telephone"))) {
			throw new Fail("手机号与当前账号不符");
		}
		String password = q.need("password", "请输入密码");
		if (Des.decrypt(password).isEmpty()) {
			throw new Fail("请输入密码");
		}
		m.put("password", password);
		return null;
	}

	static Object changePwd(Req q) {
		JSONObject m = q.member();
		String old = q.need("old_pwd", "请输入原密码");
		String now = q.need("new_pwd", "请输入新密码");
		if (m.getString("password") == null || !Des.decrypt(m.getString("password")).equals(Des.decrypt(old))) {
			throw new Fail("原密码错误");
		}
		if (Des.decrypt(now).isEmpty()) {
			throw new Fail("请输入新密码");
		}
		m.put("password", now);
		return null;
	}

	static Object retrievePwd(Req q) {
		String phone = q.need("telephone", "请输入手机号");
		String now = q.need("new_pwd", "请输入新密码");
		JSONObject m = q.store.memberByPhone(phone);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		if (Des.decrypt(now).isEmpty()) {
			throw new Fail("请输入新密码");
		}
		SmsApi.check(q.store, phone, SmsApi.RETRIEVE_PWD, q.param("code"));
		m.put("password", now);
		return null;
	}

	private static String phone(Req q) {
		String phone = q.need("telephone", "请输入手机号").trim();
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("手机号格式不正确");
		}
		return phone;
	}

	/** the member field that keeps a third-party account's code */
	private static String authField(String channel) {
		String c = channel.toLowerCase();
		if (c.contains("qq")) {
			return "qq_authcode";
		}
		if (c.contains("weibo") || c.contains("sina")) {
			return "weibo_authcode";
		}
		if (c.contains("weixin") || c.contains("wechat") || c.equals("wx")) {
			return "weixin_authcode";
		}
		throw new Fail("不支持的登录方式");
	}

	private static JSONObject newMember(Store store, String phone, String nickname) {
		JSONObject m = new JSONObject(true);
		m.put("member_id", store.nextId("member", 10001));
		m.put("telephone", phone);
		m.put("nickname", nickname);
		m.put("image_url", "");
		m.put("introduction", "");
		m.put("status", "1");
		m.put("auth_status", "0");
		m.put("is_edit_nickname", "0");
		m.put("create_at", Store.now());
		store.members.put(m.getString("member_id"), m);
		return m;
	}

	/** the member as the app's MemberInfoBean reads it (no password, no token) */
	public static JSONObject publicMember(Store store, JSONObject m) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] { "member_id", "telephone", "nickname", "introduction", "status", "auth_status",
				"is_edit_nickname", "create_at", "qq_authcode", "weibo_authcode", "weixin_authcode" }) {
			if (m.get(k) != null) {
				o.put(k, m.get(k));
			}
		}
		o.put("image_url", store.fileUrl(m.getString("image_url")));
		return o;
	}

	/** MemberAndTokenBean: a new token (the earlier one stops working) and the member */
	private static JSONObject memberAndToken(Store store, JSONObject m) {
		JSONObject data = new JSONObject(true);
		data.put("token", store.issueToken(m));
		data.put("IsNotExist", "false");
		data.put("isSetPassword", m.getString("password") == null ? "false" : "true");
		data.put("member", publicMember(store, m));
		return data;
	}

	// ---- member info

	/** GetMemberInfoExtBean: counts, head, name and whether the caller follows the member */
	static Object getMemberInfo(Req q) {
		JSONObject me = q.memberOrNull();
		String id = q.param("member_id", null);
		JSONObject m = id == null ? q.member() : q.store.memberById(id);
		if (m == null) {
			throw new Fail("用户不存在");
		}
		id = m.getString("member_id");
		int fans = 0;
		int follows = 0;
		boolean followed = false;
		for (JSONObject a : q.store.attentions) {
			if (id.equals(a.getString("sec_member_id"))) {
				fans++;
				followed |= me != null && me.getString("member_id").equals(a.getString("member_id"));
			}
			if (id.equals(a.getString("member_id"))) {
				follows++;
			}
		}
		int collects = 0;
		for (JSONObject c : q.store.collects) {
			if (id.equals(c.getString("member_id"))) {
				collects++;
			}
		}
		JSONObject o = new JSONObject(true);
		o.put("fans_count", fans);
		o.put("attention_count", follows);
		o.put("collect_count", collects);
		o.put("member_head", q.store.fileUrl(m.getString("image_url")));
		o.put("member_name", m.getString("nickname"));
		o.put("is_attention", followed ? "1" : "2");
		return o;
	}

	/** key nickname (once only, as the app allows), image_url (an upload key) or introduction */
	static Object updateMember(Req q) {
		JSONObject m = q.member();
		String key = q.param("key", "");
		String value = q.param("value", "").trim();
		switch (key) {
		case "nickname":
			if (value.isEmpty()) {
				throw new Fail("请输入昵称");
			}
			// the app's length rules (Const.NICK_MIN_LEN, NICK_MAX_LEN)
			if (value.length() < 2) {
				throw new Fail("昵称至少2个字");
			}
			if (value.length() > 30) {
				throw new Fail("昵称不能超过30个字");
			}
			if ("1".equals(m.getString("is_edit_nickname"))) {
				throw new Fail("昵称只能修改一次");
			}
			m.put("nickname", value);
			m.put("is_edit_nickname", "1");
			return null;
		case "image_url":
			if (value.isEmpty()) {
				throw new Fail("请选择头像");
			}
			m.put("image_url", value);
			return null;
		case "introduction":
			m.put("introduction", value);
			return null;
		default:
			throw new Fail("不支持修改该信息");
		}
	}

	// ---- addresses

	/** the member's addresses, the default first */
	public static List<JSONObject> addresses(Store store, String memberId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : store.addresses) {
			if (memberId.equals(a.getString("member_id")) && "1".equals(a.getString("is_delete"))) {
				if ("1".equals(a.getString("is_default"))) {
					list.add(0, a);
				} else {
					list.add(a);
				}
			}
		}
		return list;
	}

	/** the member's address by id, or Fail */
	public static JSONObject address(Store store, String memberId, String addressId) {
		for (JSONObject a : addresses(store, memberId)) {
			if (a.getString("address_id").equals(addressId)) {
				return a;
			}
		}
		throw new Fail("地址不存在");
	}

	static Object getMemAddressList(Req q) {
		return new JSONArray(new ArrayList<Object>(addresses(q.store, q.memberId())));
	}

	/** save (addressId null) or update; answers the address */
	static Object saveAddress(Req q, String addressId) {
		String memberId = q.memberId();
		String name = q.need("rec_name", "请填写收货人");
		String phone = q.need("telephone", "请填写手机号码").trim();
		String area = q.param("area", "");
		String address = q.need("address", "请填写详细地址");
		JSONObject a;
		if (addressId == null) {
			a = new JSONObject(true);
			a.put("address_id", q.store.nextId("address", 1));
			a.put("member_id", memberId);
			a.put("is_default", addresses(q.store, memberId).isEmpty() ? "1" : "0");
			a.put("is_delete", "1");
			a.put("create_at", Store.now());
			q.store.addresses.add(a);
		} else {
			a = address(q.store, memberId, addressId);
		}
		a.put("rec_name", name);
		a.put("telephone", phone);
		a.put("area", area);
		a.put("address", address);
		a.put("postcode", q.param("postcode", ""));
		a.put("update_at", Store.now());
		return a;
	}

	static Object deleteMemAddress(Req q) {
		JSONObject a = address(q.store, q.memberId(), q.need("address_id", "请选择地址"));
		a.put("is_delete", "0");
		a.put("is_default", "0");
		return null;
	}

	static Object setDefaultAddress(Req q) {
		String memberId = q.memberId();
		JSONObject chosen = address(q.store, memberId, q.need("address_id", "请选择地址"));
		for (JSONObject a : addresses(q.store, memberId)) {
			a.put("is_default", a == chosen ? "1" : "0");
		}
		return null;
	}
}
