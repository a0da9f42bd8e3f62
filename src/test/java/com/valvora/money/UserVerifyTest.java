/*
 * Fills in the real-name form and attaches both ID photos through the picture chooser. Checks that
 * the app refuses one ID number and accepts a second, that the wallet shows the status as pending,
 * and that the store's auth record holds the accepted number.
 */
package com.valvora.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.valvora.host.AppCase;

import org.junit.Test;

import java.io.IOException;

import stubserver.Store;
import stubserver.Wallet;

/** Real-name verification with the ID card's photos (camera and gallery, then the crop screen). */
public class UserVerifyTest extends AppCase {

    /** both sides of the ID card: the front from the camera, the back from the gallery */
    private void photos(String front, String back) {
        // Each photo takes two answers: the picture file for the camera or gallery, then null for
        // the crop screen that follows.
        host.tap("id_position_iv");
        host.tap("拍照");
        host.answer(front);
        host.answer(null);
        host.tap("id_negative_iv");
        host.tap("从相册选择");
        host.answer(back);
        host.answer(null);
    }

    @Test
    public void idCardSentAndStatusShownInWallet() throws IOException {
        String front = picture("front", 320, 200);
        String back = picture("back", 320, 200);
        String phone = freshPhone();
        createMember(phone, "pass1234");
        signIn(phone, "pass1234");
        host.tap("myhome_layout");
        host.tap("iwalletFl");
        host.tap("user_verify_ll");
        host.tap("go_to_verify_tv");
        host.type("input_name_edt", "张三");
        host.type("input_ID_edt", "110105194912310021");
        photos(front, back);
        host.tap("next_step_tv");
        // The two ID numbers differ only in their last character; the app rejects the first with a
        // toast and accepts the second.
        assertTrue(host.takeNotes().contains("toast: 身份证号不正确"));
        host.type("input_ID_edt", "11010519491231002X");
        host.tap("next_step_tv");
        host.tap("confirm_tv");
        host.back();
        assertEquals("验证中", text("is_verify_tv"));
        Store s = store();
        synchronized (s) {
            String id = s.memberByPhone(phone).getString("member_id");
            assertEquals("11010519491231002X", Wallet.of(s).auths.get(id).getString("ic_no"));
        }
    }
}
