package com.alipay.sdk.app;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For tests only: makes the Alipay stand-in pay. Each payment posts Alipay's payment notice to the
 * order info's notify_url, as Alipay's server does, and answers 9000 once the backend took it.
 */
public final class AlipayPays {

    private AlipayPays() {
    }

    /** From now on every PayTask.pay pays the order it is given. */
    public static void on() {
        PayTask.answer = AlipayPays::pay;
    }

    /** Back to the stand-in's own answer: unpaid. */
    public static void off() {
        PayTask.answer = null;
    }

    private static String pay(String orderInfo) {
        String notice = "out_trade_no=" + enc(field(orderInfo, "out_trade_no")) + "&trade_no="
                + enc("T" + System.nanoTime()) + "&trade_status=TRADE_SUCCESS&total_fee="
                + enc(field(orderInfo, "total_fee")) + "&buyer_email=" + enc("buyer@example.com");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(notice.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(reply);
            }
            if ("success".equals(reply.toString("UTF-8").trim())) {
                return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }

    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=\"([^\"]*)\"").matcher(orderInfo);
        if (!m.find()) {
            throw new IllegalArgumentException("no " + name + " in " + orderInfo);
        }
        return m.group(1);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
