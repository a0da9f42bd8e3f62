package com.valvora.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvora.util.Config;
import com.valvora.util.SharedprefUtil;
import com.yuntongxun.ecsdk.ECDevice;

import stubserver.Des;
import stubserver.Store;

/**
 * Base of the job tests: the backend stand-in is up and the app's setting points at it, and a
 * {@link Host} is ready to start the app from its launcher, as the user does with {@code ./run}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    protected Host host;

    /** A phone number no other test of this run has used. */
    protected static String freshPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    @Before
    public void startBackend() {
        // the application has read the setting already when the first test of the run gets here
        Config.SERVER_IP = Backend.url();
        // the double-tap guard's last tap, a static that outlives the last test's app: the clock
        // starts again with each test, so that tap could swallow this test's first one
        try {
            java.lang.reflect.Field last = com.valvora.util.TimeCommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        host = new Host();
    }

    /**
     * The IM stand-in keeps its login in statics, which outlive the test's app: it ends here, as
     * with the app's process, or the next test's login finds it connected already and hears nothing.
     */
    @After
    public void endImLogin() {
        ECDevice.unInitial();
    }

    /** The backend stand-in's data. */
    protected static Store store() {
        return Backend.store();
    }

    /** The SMS code the backend sent to the phone and no call has used up yet (null: none). */
    protected static String smsCode(String phone) {
        for (java.util.Map.Entry<String, String> sent : store().smsCodes.entrySet()) {
            if (sent.getKey().startsWith(phone + "/")) {
                return sent.getValue();
            }
        }
        return null;
    }

    /**
     * Calls a method of the backend's API as the app does (a form POST; the member's token, or
     * null, in the header), and returns the reply's data; fails the test on an error reply.
     */
    protected static JSONObject api(String token, String method, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + method).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String text;
            try (InputStream in = c.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject reply = JSON.parseObject(text);
            assertTrue(method + ": " + reply.getString("errorMsg"), reply.getBooleanValue("success"));
            return reply.getJSONObject("data");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(method, e);
        }
    }

    /**
     * A new member made through the backend's API (SMS code, then register), without the app's
     * screens: for a second member (a seller, say). Returns its {@code token} and {@code member}
     * ({@code member_id}, {@code nickname} …).
     */
    protected static JSONObject createMember(String phone, String password) {
        api(null, "smsApi/sendSms", "telephone", phone, "type", "1");
        return api(null, "memberApi/registerMember", "telephone", phone, "password", Des.encrypt(password),
                "code", smsCode(phone), "recommended", "");
    }

    /** A PNG file of the size, as the user names it to a picture chooser or hands it to the camera. */
    protected static String picture(String name, int width, int height) throws IOException {
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Adds the photos of an item being published: the picture chooser, each file by its path, then 完成. */
    protected void addPhotos(String... paths) {
        host.tap("productImage");
        host.tap("carmeralist_button");
        for (String path : paths) {
            host.type("filePathEdt", path);
            host.tap("confirm_btn");
        }
        host.tap("rightTitleTv");
    }

    /** The top screen's class name. */
    protected String top() {
        return host.top().getClass().getSimpleName();
    }

    /** The text a view shows. */
    protected String text(String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    /** Taps after the screens' double-tap guard (500 ms on the app's clock) has passed. */
    protected void tapLater(String target) {
        host.waitFor(600);
        host.tap(target);
    }

    /** Logs the member out from Settings (我的 → 设置 → 退出登录). */
    protected void signOut() {
        host.tap("myhome_layout");
        host.tap("settingFl");
        host.tap("quitLoginFl");
        host.tap("confirmTv");
    }

    /** Starts the app if it isn't running and brings it to the home screen (past the guide on a first run). */
    protected void openHome() {
        if (host.closed()) {
            host.launch();
            host.waitFor(3000);
        }
        if (top().equals("GuideActivity")) {
            host.tap("startOpen");
        }
        assertEquals("HomeActivity", top());
    }

    /**
     * Registers a new member through the app's screens (我的 → 登录 → 注册, with the SMS code the
     * backend sent, then a nickname) and returns its member id once the app is back on the home
     * screen's first tab, logged in.
     */
    protected String signUp(String phone, String password, String nickname) {
        openHome();
        host.tap("myhome_layout");
        host.tap("loginRegistBtn");
        host.tap("rightTitleTv");
        host.type("inputTelephoneEdt", phone);
        host.tap("getVerifyCodeBtn");
        host.type("inputVerifyCodeEdt", smsCode(phone));
        host.type("inputPasswordEdt", password);
        host.tap("confirmVerifyLl");
        host.type("inputNickNameEdt", nickname);
        host.tap("nextStepLl");
        return backHome(phone);
    }

    /** Logs an existing member in through the login screen (我的 → 登录) and returns its member id, back on the home tab. */
    protected String signIn(String phone, String password) {
        openHome();
        host.tap("myhome_layout");
        host.tap("loginRegistBtn");
        host.type("inputTeleEdt", phone);
        host.type("inputPasswordEdt", password);
        host.tap("loginLl");
        return backHome(phone);
    }

    private String backHome(String phone) {
        assertEquals("HomeActivity", top());
        host.tap("home_layout");
        String id = store().memberByPhone(phone).getString("member_id");
        assertEquals(id, SharedprefUtil.get(host.application(), "user_member_id_key", ""));
        return id;
    }
}
