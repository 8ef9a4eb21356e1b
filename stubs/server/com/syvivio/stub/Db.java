// Part of the server stand-in (see StubServer): its whole in-memory state, seeded with two passengers' worth of
// plausible data: a passenger with a balance and history, two certified drivers and a few orders around Hangzhou.
package com.syvivio.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Db {
    /** db.UserInfo by userId (plus carNum/driver fields that the order views copy). */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Orders by orderNo, oldest first. */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Money records: userId, userType ("1" passenger, "2" car owner), dealType, payMoney (fen), paytime. */
    final List<Map<String, Object>> money = new ArrayList<>();
    /** WeChat/Alipay payments waiting for /__stub/paid: no, userId, kind (recharge/order), fen, orderNo, paid. */
    final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    final Map<String, StubServer.Part> images = new HashMap<>();
    /** Feedback, VIP and soldier reviews, driver certifications and invoice requests, as received. */
    final List<Map<String, Object>> submissions = new ArrayList<>();
    int seq = 1000;

    Db() {
        Map<String, Object> u = user("13800000001");
        u.put("nickName", "小明");
        u.put("sex", "1");
        u.put("balance", "200.00");
        u.put("registerTime", time(-90 * DAY));
        Map<String, Object> d = user("13800000002");
        driver(d, "王建国", "浙A12345", "1");
        Map<String, Object> d2 = user("13800000003");
        driver(d2, "李强", "浙A67890", "2");
    }

    static final long MIN = 60_000L;
    static final long DAY = 24 * 60 * MIN;

    static String time(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
    }

    static String now() {
        return time(0);
    }

    String nextNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
    }

    /** A new user as the SMS login makes one. */
    Map<String, Object> user(String phone) {
        Map<String, Object> u = new LinkedHashMap<>();
        String id = String.valueOf(++seq);
        u.put("userId", id);
        u.put("userPhone", phone);
        u.put("nickName", "用户" + phone.substring(phone.length() - 4));
        u.put("userPortrait", "");
        u.put("sex", "0");
        u.put("registerTime", now());
        u.put("isDriver", false);
        u.put("isVip", false);
        u.put("isFrist", true);
        u.put("isSoldier", false);
        u.put("isFiveHundred", false);
        u.put("balance", "0.00");
        u.put("receiveCount", "0");
        u.put("inviteCode", "HD" + id);
        users.put(id, u);
        return u;
    }

    static void driver(Map<String, Object> u, String name, String carNum, String driverType) {
        u.put("isDriver", true);
        u.put("driverType", driverType);
        u.put("realName", name);
        u.put("nickName", name.charAt(0) + "师傅");
        u.put("carNum", carNum);
        u.put("isFrist", false);
        u.put("sex", "1");
    }

    Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (phone.equals(u.get("userPhone"))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> user(StubServer.Req req, String key) {
        Map<String, Object> u = users.get(req.need(key));
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    void record(String userId, String userType, String dealType, long fen, long offset) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", userId);
        r.put("userType", userType);
        r.put("dealType", dealType);
        r.put("payMoney", String.valueOf(fen));
        r.put("paytime", time(offset));
        money.add(r);
    }

    /** Adds fen (negative: takes) to a user's yuan balance. */
    static void addBalance(Map<String, Object> u, long fen) {
        long now = Math.round(Double.parseDouble((String) u.get("balance")) * 100) + fen;
        u.put("balance", String.format("%d.%02d", now / 100, now % 100));
    }
}
