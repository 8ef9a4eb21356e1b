// Part of the server stand-in (see StubServer): its whole in-memory state, seeded with plausible data: a passenger
// (13800000001) with a balance and its records, two certified drivers (13800000002 taxi, 13800000003 van) and three
// orders around Hangzhou's West Lake (one finished 35 days ago, two waiting for a driver).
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
        u.put("balance", "169.00");
        u.put("registerTime", time(-90 * DAY));
        Map<String, Object> d = user("13800000002");
        driver(d, "王建国", "浙A12345", "1");
        d.put("nickName", "王师傅");
        d.put("balance", "25.60");
        d.put("receiveCount", "1");
        Map<String, Object> d2 = user("13800000003");
        driver(d2, "李强", "浙A67890", "2");
        d2.put("nickName", "李师傅");
        record((String) u.get("userId"), "1", "3", 30000, -40 * DAY);

        // a ride finished 35 days ago (invoiceable), and two orders waiting for a driver
        Map<String, Object> done = order(u, "1", 30.2741, 120.1551, "西湖区龙井路1号", 30.2592, 120.2197,
                "上城区城站路", 7.2, "32.00", -35 * DAY);
        done.put("orderStatus", "1");
        done.put("receiveId", d.get("userId"));
        done.put("signTime", time(-35 * DAY + 10 * MIN));
        done.put("completeTime", time(-35 * DAY + 40 * MIN));
        record((String) u.get("userId"), "1", "1", 3200, -35 * DAY);
        record((String) d.get("userId"), "2", "2", 2560, -35 * DAY + 40 * MIN);
        // the driver's earlier cash-out and invitation reward (dealType 4, and 6: none of 1-5)
        record((String) d.get("userId"), "2", "4", 2000, -30 * DAY);
        record((String) d.get("userId"), "2", "6", 2000, -20 * DAY);
        order(u, "8", 30.2783, 120.1648, "西湖区北山街", 30.2905, 120.2120, "拱墅区武林广场", 5.1, "21.00", -10 * MIN);
        Map<String, Object> hy = order(u, "2", 30.2656, 120.1630, "西湖区南山路", 30.3108, 120.0836, "西湖区留下街道",
                12.6, "78.00", -5 * MIN);
        hy.put("isCarry", true);
        hy.put("followNo", "1");
        record((String) u.get("userId"), "1", "1", 2100, -10 * MIN);
        record((String) u.get("userId"), "1", "1", 7800, -5 * MIN);
    }

    static final long MIN = 60_000L;
    static final long DAY = 24 * 60 * MIN;

    static String time(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
    }

    static String now() {
        return time(0);
    }

    /** How long ago a "yyyy-MM-dd HH:mm:ss" time was. */
    static long ageMillis(String time) {
        try {
            return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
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
        u.put("carNum", carNum);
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

    Map<String, Object> order(Map<String, Object> u, String type, double sLat, double sLng, String sAddr, double rLat,
                              double rLng, String rAddr, double km, String money, long offset) {
        Map<String, Object> o = new LinkedHashMap<>();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + offset))
                + (++seq);
        o.put("orderNo", no);
        o.put("orderType", type);
        o.put("orderStatus", "0");
        o.put("orderVersion", "1");
        o.put("mailId", u.get("userId"));
        o.put("sendName", u.get("nickName"));
        o.put("sendPhone", u.get("userPhone"));
        o.put("sendCity", "杭州市");
        o.put("sendCounty", sAddr.substring(0, 3));
        o.put("sendAddress", sAddr);
        o.put("sendLatitude", sLat);
        o.put("sendLongitude", sLng);
        o.put("recipientName", u.get("nickName"));
        o.put("recipientPhone", u.get("userPhone"));
        o.put("recipientCity", "杭州市");
        o.put("recipientCounty", rAddr.substring(0, 3));
        o.put("recipientAddress", rAddr);
        o.put("recipientLatitude", rLat);
        o.put("recipientLongitude", rLng);
        o.put("orderDistance", String.valueOf(km));
        o.put("orderMoney", money);
        o.put("payType", "0");
        o.put("paid", true);
        o.put("isAppointment", false);
        o.put("isCarry", false);
        o.put("remarks", "猫咪一只，航空箱");
        o.put("createTime", time(offset));
        OrderApi.derive(o);
        orders.put(no, o);
        return o;
    }
}
