// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * The members' money: a wallet each (balance, the part of it that is withdrawn without a fee, the
 * wallet password), the fund records (the app's MemFundExtBean), the withdrawals (CashoutExtBean)
 * and the real-name data (MemAuthStatusExtBean). Sale income comes in on a confirmed receipt,
 * refunds come back to the buyer's wallet; a withdrawal of more than the fee-free part (refunded
 * money) pays 2% on the rest, at least 1 yuan, as WithdrawActivity tells the user.
 */
public class Wallet {

	/** fund record types, as the app names them: 收入, 退款, 提现 */
	public static final String INCOME = "1";
	public static final String REFUND = "2";
	public static final String CASHOUT = "3";

	/** member_id -> wallet_id, member_id, balance, can_cashed, pay_pwd (DES text as sent), pwd_checked */
	public final Map<String, JSONObject> wallets = new HashMap<String, JSONObject>();
	/** fund_id, fund_code, member_id, type, amount (signed text), remark, counter_fee, create_at, balance */
	public final List<JSONObject> funds = new ArrayList<JSONObject>();
	/** member_id -> auth_id, member_id, ic_name, ic_no, image1, image2, status, approver, create_at */
	public final Map<String, JSONObject> auths = new HashMap<String, JSONObject>();

	public static Wallet of(Store store) {
		return store.part(Wallet.class);
	}

	/** the member's wallet, made empty on first use */
	public JSONObject wallet(Store store, String memberId) {
		JSONObject w = wallets.get(memberId);
		if (w == null) {
			w = new JSONObject(true);
			w.put("wallet_id", store.nextId("wallet", 1));
			w.put("member_id", memberId);
			w.put("balance", 0.0);
			w.put("can_cashed", 0.0);
			w.put("pay_pwd", null);
			wallets.put(memberId, w);
		}
		return w;
	}

	/**
	 * Money into the member's wallet (INCOME or REFUND) with its fund record; refunded money can
	 * be withdrawn without a fee.
	 */
	public JSONObject credit(Store store, String memberId, double amount, String type, String remark) {
		JSONObject w = wallet(store, memberId);
		w.put("balance", money(w.getDoubleValue("balance") + amount));
		if (REFUND.equals(type)) {
			w.put("can_cashed", money(w.getDoubleValue("can_cashed") + amount));
		}
		return record(store, memberId, type, "+" + text(amount), remark, 0);
	}

	/** a fund record of the member (the wallet's balance after it is kept with it) */
	public JSONObject record(Store store, String memberId, String type, String amount, String remark, double fee) {
		JSONObject f = new JSONObject(true);
		f.put("fund_id", store.nextId("fund", 1));
		f.put("fund_code", "F" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + f.getString("fund_id"));
		f.put("member_id", memberId);
		f.put("type", type);
		f.put("amount", amount);
		f.put("remark", remark);
		f.put("counter_fee", text(fee));
		f.put("create_at", Store.now());
		f.put("balance", text(wallet(store, memberId).getDoubleValue("balance")));
		funds.add(f);
		return f;
	}

	/** the fee for withdrawing the amount: 2% of what exceeds the fee-free part, at least 1 yuan */
	public static double fee(double amount, double canCashed) {
		double over = amount - canCashed;
		if (over <= 0) {
			return 0;
		}
		return Math.max(1, money(over * 0.02));
	}

	/** rounded to the fen */
	public static double money(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** as 12.50 */
	public static String text(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** the amount in the text, or -1 when it is no amount of money */
	public static double parse(String s) {
		try {
			BigDecimal d = new BigDecimal(s == null ? "" : s.trim());
			return d.scale() > 2 || d.signum() < 0 ? -1 : d.doubleValue();
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
