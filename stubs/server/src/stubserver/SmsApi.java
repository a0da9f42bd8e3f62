// Stand-in for the app's backend (its server can't be had): see StubServer. Its sendSms is also
// the SMS gateway's stand-in: the code it issues is printed on the server console.
package stubserver;

import java.util.Random;

/** smsApi/sendSms, and the check of an issued code that other methods make. */
public class SmsApi {

	public static final String MEMBER_CREATE = "member_create";
	public static final String RETRIEVE_PWD = "retrieve_pwd";
	public static final String MEMBER_PAYPWD = "member_paypwd";
	public static final String RETRIEVE_WALLETPWD = "retrieve_walletpwd";

	private static final Random RANDOM = new Random();

	public static void register(Routes r) {
		r.api("smsApi/sendSms", q -> {
			String phone = q.need("telephone", "请输入手机号");
			if (!phone.matches("1\\d{10}")) {
				throw new Fail("手机号格式不正确");
			}
			String type = type(q.param("type", ""));
			boolean known = q.store.memberByPhone(phone) != null;
			if (MEMBER_CREATE.equals(type) && known) {
				throw new Fail("该手机号已注册");
			}
			if (RETRIEVE_PWD.equals(type) && !known) {
				throw new Fail("该手机号未注册");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			q.store.smsCodes.put(phone + "/" + type, code);
			System.out.println("[sms] " + phone + " " + type + " code " + code);
			return null;
		});
	}

	/** the type's name: the screens pass "1".."4", HttpManager documents the names */
	static String type(String type) {
		switch (type) {
		case "1":
			return MEMBER_CREATE;
		case "2":
			return RETRIEVE_PWD;
		case "3":
			return MEMBER_PAYPWD;
		case "4":
			return RETRIEVE_WALLETPWD;
		default:
			return type;
		}
	}

	/** refuses a code that is not the one last sent to the phone for the type; a good one is used up */
	public static void check(Store store, String phone, String type, String code) {
		String key = phone + "/" + type(type);
		String sent = store.smsCodes.get(key);
		if (code == null || code.isEmpty()) {
			throw new Fail("请输入验证码");
		}
		if (sent == null || !sent.equals(code.trim())) {
			throw new Fail("验证码错误");
		}
		store.smsCodes.remove(key);
	}
}
