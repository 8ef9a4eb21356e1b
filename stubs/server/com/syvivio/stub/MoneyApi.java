// Part of the server stand-in (see StubServer): balances and their records (payMoney in fen), top-ups and WeChat/
// Alipay payments (answered with the data each SDK takes; paid only when a test calls /__stub/paid), and invoices.
package com.syvivio.stub;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class MoneyApi {
    private final StubServer s;

    MoneyApi(StubServer s) {
        this.s = s;
    }

    /** The WeChat app id the app registers (Constant.WX_APP_ID). */
    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    void register() {
        s.routes.put("user/recharge", this::recharge);
        s.routes.put("cash/findCashByUserId", req -> s.db.user(req, "userId"));
        s.routes.put("order/queryBalanceDetail", this::records);
        s.routes.put("order/queryOrderInvoice", this::invoiceable);
        s.routes.put("invoice/saveInvoice", this::saveInvoice);
    }

    static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String join(Map<String, String> m, boolean encode) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return b.toString();
    }

    /**
     * Opens a payment that only /__stub/paid completes; answers the WeChat prepay object (payType "2") or the
     * Alipay order string ("1"), signed as those services sign them (with the stand-in's own keys).
     */
    static Object pay(Db db, Map<String, Object> u, String kind, String no, double yuan, String payType) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("no", no);
        p.put("userId", u.get("userId"));
        p.put("kind", kind);
        p.put("fen", Math.round(yuan * 100));
        p.put("paid", false);
        db.payments.put(no, p);
        if ("2".equals(payType)) {
            Map<String, String> m = new TreeMap<>();
            m.put("appid", WX_APP_ID);
            m.put("partnerid", "1900000109");
            m.put("prepayid", "wx" + no);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", String.format("%032x", new java.math.BigInteger(1, digest("MD5", no + System.nanoTime()))));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String sign = String.format("%032X", new java.math.BigInteger(1, digest("MD5", join(m, false) + "&key=stub")));
            m.put("sign", sign);
            m.put("packageX", "Sign=WXPay");
            return m;
        }
        Map<String, String> a = new TreeMap<>();
        a.put("app_id", "2021000000000000");
        a.put("biz_content", "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + ManageApi.yuan(yuan)
                + "\",\"subject\":\"" + ("order".equals(kind) ? "滈滴宠行订单" : "滈滴宠行余额充值")
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        a.put("charset", "utf-8");
        a.put("method", "alipay.trade.app.pay");
        a.put("sign_type", "RSA2");
        a.put("timestamp", Db.now());
        a.put("version", "1.0");
        // Alipay's RSA2 sign_type means an RSA signature with SHA-256 over the sorted parameters,
        // made with the merchant's private key. Here sign is only the Base64 of a plain SHA-256
        // hash of the sorted, unencoded parameters, and no key is used.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", join(a, false)));
        return join(a, true) + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8);
    }

    /** /__stub/paid: the payment "no" (or WeChat prepayid), else the user's newest unpaid one, becomes paid. */
    String markPaid(String no, String userId) {
        Map<String, Object> p = null;
        if (no != null) {
            p = s.db.payments.get(no.startsWith("wx") ? no.substring(2) : no);
        } else {
            for (Map<String, Object> x : s.db.payments.values()) {
                if (x.get("userId").equals(userId) && !OrderApi.is(x, "paid")) {
                    p = x;
                }
            }
        }
        if (p == null) {
            return null;
        }
        if (!OrderApi.is(p, "paid")) {
            p.put("paid", true);
            String user = (String) p.get("userId");
            long fen = (Long) p.get("fen");
            if ("recharge".equals(p.get("kind"))) {
                Db.addBalance(s.db.users.get(user), fen);
                s.db.record(user, "1", "3", fen, 0);
            } else {
                Map<String, Object> o = s.db.orders.get(p.get("no"));
                o.put("paid", true);
                o.put("payTime", Db.now());
                s.db.record(user, "1", "1", fen, 0);
            }
        }
        return (String) p.get("no");
    }

    Object recharge(StubServer.Req req) {
        Map<String, Object> u = s.db.user(req, "userId");
        String type = req.get("rechargeType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new StubServer.Fail("请选择支付方式");
        }
        long yuan;
        try {
            yuan = Long.parseLong(req.need("money").trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("充值金额必须为整数");
        }
        if (yuan < 1) {
            throw new StubServer.Fail("充值金额不能小于1元");
        }
        if (yuan > 50000) {
            throw new StubServer.Fail("单次充值不能超过50000元");
        }
        return pay(s.db, u, "recharge", "R" + s.db.nextNo(), yuan, type);
    }

    /** userType "1": as a passenger, "2": as a car owner; newest first. */
    Object records(StubServer.Req req) {
        String user = (String) s.db.user(req, "userId").get("userId");
        String type = req.get("userType") == null ? "1" : req.get("userType");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : s.db.money) {
            if (user.equals(r.get("userId")) && type.equals(r.get("userType"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dealType", r.get("dealType"));
                m.put("payMoney", r.get("payMoney"));
                m.put("paytime", r.get("paytime"));
                list.add(0, m);
            }
        }
        return list;
    }

    List<Map<String, Object>> invoiceable(String user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.db.orders.values()) {
            if (user.equals(o.get("mailId")) && "1".equals(o.get("orderStatus")) && !OrderApi.is(o, "invoiced")) {
                rows.add(o);
            }
        }
        return OrderApi.newestFirst(rows);
    }

    /** The user's finished orders not invoiced yet, a page of them (pageNum -1: all) grouped by month (db.FaPiao). */
    Object invoiceable(StubServer.Req req) {
        String user = (String) s.db.user(req, "userId").get("userId");
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Map<String, Object> o : OrderApi.page(invoiceable(user), req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"orderNo", "orderMoney", "createTime", "sendAddress", "recipientAddress"}) {
                m.put(f, o.get(f));
            }
            months.computeIfAbsent(((String) o.get("createTime")).substring(0, 7), k -> new ArrayList<>()).add(m);
        }
        List<Object> sorts = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : months.entrySet()) {
            Map<String, Object> sort = new LinkedHashMap<>();
            sort.put("sortDate", e.getKey());
            sort.put("orderInvoices", e.getValue());
            sorts.add(sort);
        }
        Map<String, Object> faPiao = new LinkedHashMap<>();
        faPiao.put("orderSort", sorts);
        return faPiao;
    }

    /** db.SubFaPiao: the orders (idList of orderNo) become invoiced; the amount must be theirs. */
    Object saveInvoice(StubServer.Req req) {
        String user = (String) s.db.user(req, "userId").get("userId");
        List<String> ids = req.list("idList");
        if (ids.isEmpty()) {
            throw new StubServer.Fail("请至少选中一个订单");
        }
        if (OrderApi.empty(req.get("invoiceTitle"))) {
            throw new StubServer.Fail("请填写发票抬头");
        }
        if ("0".equals(req.get("titleType")) && OrderApi.empty(req.get("taxNum"))) {
            throw new StubServer.Fail("请填写纳税人识别号");
        }
        if ("0".equals(req.get("invoiceType")) && (req.get("email") == null || !req.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            throw new StubServer.Fail("请填写正确的邮箱");
        }
        if ("1".equals(req.get("invoiceType")) && (OrderApi.empty(req.get("addressee"))
                || OrderApi.empty(req.get("phone")) || OrderApi.empty(req.get("address")))) {
            throw new StubServer.Fail("请填写收件信息");
        }
        List<Map<String, Object>> open = invoiceable(user);
        BigDecimal sum = BigDecimal.ZERO;
        List<Map<String, Object>> orders = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> o = s.db.orders.get(id);
            if (o == null || !open.contains(o)) {
                throw new StubServer.Fail("订单" + id + "不可开票");
            }
            orders.add(o);
            sum = sum.add(new BigDecimal((String) o.get("orderMoney")));
        }
        try {
            if (new BigDecimal(req.need("invoiceValue")).compareTo(sum) != 0) {
                throw new StubServer.Fail("发票金额与订单金额不符");
            }
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("发票金额与订单金额不符");
        }
        for (Map<String, Object> o : orders) {
            o.put("invoiced", true);
        }
        s.db.submissions.add(UserApi.submission("invoice", req));
        return "";
    }
}
