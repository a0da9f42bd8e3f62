// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * memberApi's wallet methods: balance, fund records, withdrawal to Alipay, the wallet password
 * (set and reset with an SMS code, changed after the old one is verified) and real-name data. The
 * balance, amounts and passwords travel DES-encrypted as the app's DesUtil makes them.
 */
public class WalletApi {

	/** how long a verified old wallet password allows changing it (ms) */
	static final long PWD_CHECK_VALID = 10 * 60 * 1000;

	public static void register(Routes r) {
		r.api("memberApi/getMemWallet", WalletApi::getMemWallet);
		r.api("memberApi/getMemFundList", WalletApi::getMemFundList);
		r.api("memberApi/getMemFundById", WalletApi::getMemFundById);
		r.api("memberApi/saveMemCashout", WalletApi::saveMemCashout);
		r.api("memberApi/verifyMemWalletPwd", WalletApi::verifyMemWalletPwd);
		r.api("memberApi/changeWalletPwd", WalletApi::changeWalletPwd);
		r.api("memberApi/retrieveWalletPwd", WalletApi::retrieveWalletPwd);
		r.api("memberApi/getMemAuthStatus", WalletApi::getMemAuthStatus);
		r.api("memberApi/saveMemAuth", WalletApi::saveMemAuth);
	}

	/** BalanceExtBean: the balance DES-encrypted, whether a wallet password is set, the fee-free part */
	static Object getMemWallet(Req q) {
		Orders.of(q.store).tick(q.store);
		JSONObject w = Wallet.of(q.store).wallet(q.store, q.memberId());
		double balance = w.getDoubleValue("balance");
		JSONObject o = new JSONObject(true);
		o.put("balance", Des.encrypt(Wallet.text(balance)));
		o.put("isPasswordProtected", w.getString("pay_pwd") == null ? "0" : "1");
		o.put("can_cashed", Math.min(balance, w.getDoubleValue("can_cashed")));
		return o;
	}

	/** the member's fund records (MemFundExtBean), newest first */
	static Object getMemFundList(Req q) {
		String me = q.memberId();
		Orders.of(q.store).tick(q.store);
		JSONArray a = new JSONArray();
		List<JSONObject> funds = Wallet.of(q.store).funds;
		for (int n = funds.size() - 1; n >= 0; n--) {
			if (me.equals(funds.get(n).getString("member_id"))) {
				a.add(funds.get(n));
			}
		}
		return a;
	}

	static Object getMemFundById(Req q) {
		String me = q.memberId();
		String id = q.need("fund_id", "资金记录不存在");
		for (JSONObject f : Wallet.of(q.store).funds) {
			if (f.getString("fund_id").equals(id) && me.equals(f.getString("member_id"))) {
				return f;
			}
		}
		throw new Fail("资金记录不存在");
	}

	/** withdrawal to Alipay: amount (DES) at least 10 and at most the balance, wallet password (DES) checked */
	static Object saveMemCashout(Req q) {
		String me = q.memberId();
		Wallet wallet = Wallet.of(q.store);
		JSONObject w = wallet.wallet(q.store, me);
		checkPwd(w, q.need("pay_pwd", "请输入支付密码"));
		double amount = Wallet.parse(Des.decrypt(q.need("cash_out", "请输入提现金额")));
		if (amount < 0) {
			throw new Fail("金额非法");
		}
		if (amount < 10) {
			throw new Fail("单笔提现不能低于10元");
		}
		double balance = w.getDoubleValue("balance");
		if (amount > balance) {
			throw new Fail("提现金额不可超过账户余额");
		}
		String alipayNo = q.need("alipay_no", "支付宝账户不能为空").trim();
		String alipayName = q.need("alipay_name", "支付宝姓名不能为空").trim();
		double canCashed = Math.min(balance, w.getDoubleValue("can_cashed"));
		double fee = Wallet.fee(amount, canCashed);
		w.put("balance", Wallet.money(balance - amount));
		w.put("can_cashed", Wallet.money(canCashed - Math.min(amount, canCashed)));
		JSONObject c = new JSONObject(true);
		c.put("out_id", q.store.nextId("cashout", 1));
		c.put("wallet_id", w.getString("wallet_id"));
		c.put("cash_out", Wallet.text(amount));
		c.put("alipay_no", alipayNo);
		c.put("alipay_name", alipayName);
		c.put("status", "0");
		c.put("create_at", Store.now());
		c.put("update_at", Store.now());
		c.put("member_id", me);
		wallet.record(q.store, me, Wallet.CASHOUT, "-" + Wallet.text(amount),
				"提现到支付宝 " + alipayNo + "，到账" + Wallet.text(amount - fee) + "元", fee);
		return c;
	}

	static Object verifyMemWalletPwd(Req q) {
		JSONObject w = Wallet.of(q.store).wallet(q.store, q.memberId());
		checkPwd(w, q.need("pay_pwd", "请输入支付密码"));
		w.put("pwd_checked", System.currentTimeMillis());
		return null;
	}

	/** the new password, once the old one has just been verified (verifyMemWalletPwd) */
	static Object changeWalletPwd(Req q) {
		JSONObject w = Wallet.of(q.store).wallet(q.store, q.memberId());
		if (w.getString("pay_pwd") == null) {
			throw new Fail("请先设置支付密码");
		}
		if (System.currentTimeMillis() - w.getLongValue("pwd_checked") > PWD_CHECK_VALID) {
			throw new Fail("请先验证原支付密码");
		}
		String now = q.need("new_payPwd", "请输入新密码");
		if (Des.decrypt(now).isEmpty()) {
			throw new Fail("请输入新密码");
		}
		w.put("pay_pwd", now);
		w.remove("pwd_checked");
		return null;
	}

	/**
	 * Sets the first wallet password (SMS code of type member_paypwd) or resets it (type
	 * retrieve_walletpwd): SetPayPwdActivity calls this for both.
	 */
	static Object retrieveWalletPwd(Req q) {
		JSONObject m = q.member();
		String phone = q.need("telephone", "手机号不能为空");
		if (!phone.equals(m.getString("telephone"))) {
			throw new Fail("手机号与当前账号不符");
		}
		String now = q.need("new_walletPwd", "密码不能为空");
		if (Des.decrypt(now).isEmpty()) {
			throw new Fail("密码不能为空");
		}
		JSONObject w = Wallet.of(q.store).wallet(q.store, m.getString("member_id"));
		// the code comes from the screen's own request: type 3 when setting, 4 when resetting
		String type = w.getString("pay_pwd") == null ? SmsApi.MEMBER_PAYPWD : SmsApi.RETRIEVE_WALLETPWD;
		String other = type.equals(SmsApi.MEMBER_PAYPWD) ? SmsApi.RETRIEVE_WALLETPWD : SmsApi.MEMBER_PAYPWD;
		if (!q.store.smsCodes.containsKey(phone + "/" + type) && q.store.smsCodes.containsKey(phone + "/" + other)) {
			type = other;
		}
		SmsApi.check(q.store, phone, type, q.param("code"));
		w.put("pay_pwd", now);
		w.remove("pwd_checked");
		return null;
	}

	private static void checkPwd(JSONObject w, String given) {
		String pwd = w.getString("pay_pwd");
		if (pwd == null) {
			throw new Fail("请先设置支付密码");
		}
		if (!Des.decrypt(pwd).equals(Des.decrypt(given))) {
			throw new Fail("支付密码错误");
		}
	}

	// ---- real-name data

	/** MemAuthStatusExtBean, or no data while the member has sent none */
	static Object getMemAuthStatus(Req q) {
		String me = q.memberId();
		JSONObject a = Wallet.of(q.store).auths.get(me);
		return a == null ? null : authView(q.store, a);
	}

	/**
	 * Name, ID number and the upload keys of the ID card's two sides; it waits for the platform's
	 * review (status 0) and can be sent again only once refused (2).
	 */
	static Object saveMemAuth(Req q) {
		String me = q.memberId();
		Wallet wallet = Wallet.of(q.store);
		JSONObject old = wallet.auths.get(me);
		if (old != null && "0".equals(old.getString("status"))) {
			throw new Fail("实名认证审核中，请勿重复提交");
		}
		if (old != null && "1".equals(old.getString("status"))) {
			throw new Fail("您已通过实名认证");
		}
		String name = q.need("ic_name", "身份证姓名不能为空").trim();
		String no = q.need("ic_no", "身份证号不能为空").trim().toUpperCase();
		if (!idNumber(no)) {
			throw new Fail("身份证号不正确");
		}
		List<String> keys = new ArrayList<String>();
		for (String k : new String[] { "image1", "image2" }) {
			String key = q.param(k, "");
			if (!q.store.files.containsKey(key)) {
				throw new Fail("请上传身份证正反面照片");
			}
			keys.add(key);
		}
		JSONObject a = new JSONObject(true);
		a.put("auth_id", q.store.nextId("auth", 1));
		a.put("member_id", me);
		a.put("ic_name", name);
		a.put("ic_no", no);
		a.put("image1", keys.get(0));
		a.put("image2", keys.get(1));
		a.put("status", "0");
		a.put("approver", "");
		a.put("create_at", System.currentTimeMillis());
		wallet.auths.put(me, a);
		return authView(q.store, a);
	}

	static JSONObject authView(Store store, JSONObject a) {
		JSONObject o = new JSONObject(true);
		o.putAll(a);
		JSONObject m = store.memberById(a.getString("member_id"));
		o.put("member_name", m == null ? "" : m.getString("nickname"));
		o.put("image1_url", store.fileUrl(a.getString("image1")));
		o.put("image2_url", store.fileUrl(a.getString("image2")));
		o.put("image_url", o.getString("image1_url") + "," + o.getString("image2_url"));
		return o;
	}

	/** an 18-character resident ID number with its check character right */
	static boolean idNumber(String no) {
		if (!no.matches("\\d{17}[\\dX]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (no.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == no.charAt(17);
	}
}
