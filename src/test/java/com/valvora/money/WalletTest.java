/*
 * Each test seeds a fresh member's wallet in the store, signs in and drives the wallet screens. It
 * then checks the app's toasts and labels and reads the store's wallet back under its lock. The
 * password stored there is DES-encrypted, so both seeding and checking go through Des.
 */
package com.valvora.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.valvora.host.AppCase;

import org.junit.Test;

import stubserver.Des;
import stubserver.Store;
import stubserver.Wallet;

/** The wallet's balance and records, a withdrawal to Alipay, the wallet password. */
public class WalletTest extends AppCase {

    /**
     * Passes when any note taken from the host reads "toast: " followed by the text.
     */
    private void assertToast(String text) {
        assertTrue(host.takeNotes().contains("toast: " + text));
    }

    /** a member with money from a sale (and a wallet password, if given), signed in, on the wallet screen */
    private String openWallet(double income, String payPwd) {
        String phone = freshPhone();
        String id = createMember(phone, "pass1234").getJSONObject("member").getString("member_id");
        Store s = store();
        synchronized (s) {
            // A zero income seeds no credit and a null password seeds no password, so
            // openWallet(0, null) gives an empty wallet with no password set.
            if (income > 0) {
                Wallet.of(s).credit(s, id, income, Wallet.INCOME, "卖出宝贝");
            }
            if (payPwd != null) {
                Wallet.of(s).wallet(s, id).put("pay_pwd", Des.encrypt(payPwd));
            }
        }
        signIn(phone, "pass1234");
        host.tap("myhome_layout");
        host.tap("iwalletFl");
        return phone;
    }

    @Test
    public void balanceRecordsAndDetail() {
        openWallet(120, null);
        assertEquals("120.00", text("my_balance_tv"));
        host.tap("assert_detail_ll");
        host.pick("list_view", 0);
        assertEquals("收入金额", text("first_amount_tv"));
        assertEquals("+120.00", text("amount_tv"));
        assertEquals("卖出宝贝", text("remark_tv"));
    }

    @Test
    public void withdrawToAlipay() {
        openWallet(120, "123456");
        host.tap("withdraw_ll");
        // 200 exceeds the 120 credited, so this first commit is refused before any password is
        // asked for.
        host.type("withdraw_amount_edt", "200");
        host.type("alipay_num_edt", "pay@example.com");
        host.type("alipay_name_edt", "张三");
        host.tap("commitLl");
        assertToast("提出金额不可超过账户余额");
        host.type("withdraw_amount_edt", "50");
        host.tap("commitLl");
        host.type("6位数字支付密码", "654321");
        host.tap("confirm_tv");
        assertToast("支付密码错误");
        host.tap("commitLl");
        host.type("6位数字支付密码", "123456");
        host.tap("confirm_tv");
        assertToast("提现成功");
        // The balance drops by exactly the 50 withdrawn (120 − 50 = 70), while the record shows a
        // separate fee of 1.00.
        assertEquals("70.00", text("my_balance_tv"));
        host.tap("assert_detail_ll");
        host.pick("list_view", 0);
        assertEquals("-50.00", text("amount_tv"));
        assertEquals("1.00", text("counter_fee_tv"));
    }

    @Test
    public void withdrawAmountTypedFromItsPoint() {
        openWallet(120, "123456");
        host.tap("withdraw_ll");
        // A lone point must not break the tip, which shows a zero fee and zero to arrive. For 50
        // the tip shows a 1.0 fee and 49.0 to arrive, that is, 50 − 1.
        host.type("withdraw_amount_edt", ".");
        assertEquals("额外扣除¥0手续费，最终到账¥0", text("tip"));
        host.type("withdraw_amount_edt", "50");
        assertEquals("额外扣除¥1.0手续费，最终到账¥49.0", text("tip"));
    }

    @Test
    public void walletPasswordSetChangedAndReset() {
        String phone = openWallet(0, null);
        host.tap("pay_password_ll");
        host.tap("立即设置");
        host.tap("getVerifyCodeBtn");
        // Verification codes are read from the store's SMS map, keyed by phone plus a purpose
        // suffix, here the one for setting the password.
        host.type("verify_code_edt", store().smsCodes.get(phone + "/member_paypwd"));
        host.type("new_pay_pwd_edt", "111111");
        host.type("confirm_new_pay_pwd_edt", "111111");
        host.tap("doneLl");
        assertToast("支付密码设置成功");
        assertEquals("111111", payPwd(phone));

        host.tap("pay_password_ll");
        host.tap("revise_pay_pwd_ll");
        host.type("6位数字支付密码", "999999");
        host.tap("confirm_tv");
        assertToast("支付密码错误");
        // The password field is found by the wrong digits still in it from the failed try, and the
        // old password is typed over them.
        host.type("999999", "111111");
        host.tap("confirm_tv");
        host.type("new_pay_pwd_edt", "222222");
        host.type("confirm_new_pay_pwd_edt", "222222");
        host.tap("doneLl");
        assertToast("修改支付密码成功");
        assertEquals("222222", payPwd(phone));

        host.tap("reset_pay_pwd_ll");
        host.tap("getVerifyCodeBtn");
        // Resetting uses a different SMS purpose key than setting does, and it goes through
        // without the current password.
        host.type("verify_code_edt", store().smsCodes.get(phone + "/retrieve_walletpwd"));
        host.type("new_pay_pwd_edt", "333333");
        host.type("confirm_new_pay_pwd_edt", "333333");
        host.tap("doneLl");
        assertToast("支付密码设置成功");
        assertEquals("333333", payPwd(phone));
    }

    /**
     * Decrypts the stored password so that tests can compare plain digits.
     */
    private static String payPwd(String phone) {
        Store s = store();
        synchronized (s) {
            String id = s.memberByPhone(phone).getString("member_id");
            return Des.decrypt(Wallet.of(s).wallet(s, id).getString("pay_pwd"));
        }
    }
}
