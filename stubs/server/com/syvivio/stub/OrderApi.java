// Part of the server stand-in (see StubServer): orders through their statuses. create ("0", waiting) -> rob (a
// driver takes it) -> sign -> [help: createHelpOrder -> robHelpOrder -> helpSign] -> finish ("1"), or cancel ("2").
// Views are built per viewer: the "other" driver, isMyHelpOrder and the shares depend on who asks.
package com.syvivio.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {
    private final StubServer s;

    OrderApi(StubServer s) {
        this.s = s;
    }

    /** createOrder fields kept as sent (taxi form and freight CreateHyOrder alike). */
    static final String[] FIELDS = {"mailId", "sendName", "sendPhone", "sendCity", "sendCounty", "sendAddress",
            "sendHouseNum", "recipientName", "recipientPhone", "recipientCity", "recipientCounty", "recipientAddress",
            "recipientHouseNum", "orderType", "orderDistance", "payType", "weight", "gratuity", "insuranceMoney",
            "commodityMoney", "followNo", "goodsPicture1", "goodsPicture2", "goodsPicture3"};

    void register() {
        s.routes.put("order/createOrder", this::create);
        s.routes.put("order/insertGoodsImg", this::goodsImages);
        s.routes.put("order/pollingOrder", this::polling);
        s.routes.put("order/cancelOrder", this::cancel);
        s.routes.put("order/queryNearOrder", this::near);
        s.routes.put("order/selectOrder", this::select);
        s.routes.put("order/robOrder", this::rob);
        s.routes.put("order/robHelpOrder", this::robHelp);
        s.routes.put("order/createHelpOrder", this::createHelp);
        s.routes.put("order/cancelHelpOrder", this::cancelHelp);
        s.routes.put("order/signAndComplete", this::sign);
        s.routes.put("order/helpSignAndComplete", this::helpSign);
        s.routes.put("order/getOrderInfo", this::info);
        s.routes.put("order/queryOrdersByReceiveId", this::byDriver);
        s.routes.put("order/queryOrdersByMailId", this::byPassenger);
    }

    static boolean taxi(Object orderType) {
        return "1".equals(orderType) || "8".equals(orderType) || "9".equals(orderType);
    }

    static double dbl(Map<String, Object> o, String key) {
        Object v = o.get(key);
        return v == null ? 0 : (Double) v;
    }

    static double money(Map<String, Object> o, String key) {
        Object v = o.get(key);
        return v == null ? 0 : Double.parseDouble(v.toString());
    }

    static boolean is(Map<String, Object> o, String key) {
        return Boolean.TRUE.equals(o.get(key));
    }

    static boolean empty(Object v) {
        return v == null || v.toString().isEmpty();
    }

    /** What follows from an order's fare and time: the driver's share and the time the lists show. */
    static void derive(Map<String, Object> o) {
        o.put("driverOrderMoney", ManageApi.yuan(money(o, "orderMoney") * (100 - ManageApi.PLATFORM_PRO) / 100));
        if (!is(o, "isAppointment")) {
            o.put("appointmentDate", o.get("createTime"));
        }
        if (is(o, "paid")) {
            o.put("payTime", o.get("createTime"));
        }
    }

    Map<String, Object> order(StubServer.Req req) {
        Map<String, Object> o = s.db.orders.get(req.need("orderNo"));
        if (o == null) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    static void open(Map<String, Object> o) {
        if ("1".equals(o.get("orderStatus"))) {
            throw new StubServer.Fail("订单已完成");
        }
        if ("2".equals(o.get("orderStatus"))) {
            throw new StubServer.Fail("订单已取消");
        }
    }

    Map<String, Object> driver(StubServer.Req req, String key) {
        Map<String, Object> d = s.db.user(req, key);
        if (!is(d, "isDriver")) {
            throw new StubServer.Fail("您还不是认证司机，请先完成司机认证");
        }
        return d;
    }

    static double coordinate(StubServer.Req req, String key) {
        double v = req.num(key);
        if (v == 0) {
            throw new StubServer.Fail("定位失败，请检查定位是否开启");
        }
        return v;
    }

    Object create(StubServer.Req req) {
        Map<String, Object> u = s.db.user(req, "mailId");
        Map<String, Object> o = new LinkedHashMap<>();
        for (String f : FIELDS) {
            if (!empty(req.get(f))) {
                o.put(f, req.get(f));
            }
        }
        String type = req.need("orderType");
        ManageApi.rule(type);
        if ("6".equals(type) || "7".equals(type)) {
            throw new StubServer.Fail("此功能正在开通中...");
        }
        for (String end : new String[]{"send", "recipient"}) {
            if (empty(o.get(end + "Address"))) {
                throw new StubServer.Fail("send".equals(end) ? "请选择出发地" : "请选择目的地");
            }
            o.put(end + "Latitude", coordinate(req, end + "Latitude"));
            o.put(end + "Longitude", coordinate(req, end + "Longitude"));
        }
        if (empty(o.get("sendPhone")) || !o.get("sendPhone").toString().matches("1\\d{10}")) {
            throw new StubServer.Fail("请填写正确的联系电话");
        }
        double fare = req.num("orderMoney");
        if (fare <= 0) {
            throw new StubServer.Fail("订单金额有误");
        }
        o.put("orderMoney", ManageApi.yuan(fare));
        String payType = req.get("payType");
        if (!"0".equals(payType) && !"1".equals(payType) && !"2".equals(payType)) {
            throw new StubServer.Fail("请选择支付方式");
        }
        boolean appointment = "true".equals(req.get("isAppointment"));
        o.put("isAppointment", appointment);
        o.put("isCarry", "true".equals(req.get("isCarry")));
        if (appointment) {
            String date = empty(req.get("appointmentDate2")) ? req.get("appointmentDate") : req.get("appointmentDate2");
            try {
                if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.replace('/', '-')).getTime()
                        < System.currentTimeMillis()) {
                    throw new StubServer.Fail("预约时间需晚于当前时间");
                }
            } catch (java.text.ParseException | NullPointerException e) {
                throw new StubServer.Fail("请选择预约时间");
            }
            o.put("appointmentDate", date.replace('/', '-'));
            o.put("appointmentDate2", date.replace('/', '-'));
        }
        if (!empty(req.get("goods"))) {
            o.put("remarks", req.get("goods"));
        }
        String no = s.db.nextNo();
        o.put("orderNo", no);
        o.put("orderStatus", "0");
        o.put("orderVersion", "1");
        o.put("createTime", Db.now());
        Object data = "";
        if ("0".equals(payType)) {
            long fen = Math.round(fare * 100);
            if (Math.round(money(u, "balance") * 100) < fen) {
                throw new StubServer.Fail("余额不足，请先充值");
            }
            Db.addBalance(u, -fen);
            s.db.record((String) u.get("userId"), "1", "1", fen, 0);
            o.put("paid", true);
        } else {
            data = MoneyApi.pay(s.db, u, "order", no, fare, payType);
        }
        derive(o);
        s.db.orders.put(no, o);
        System.out.println("stub order " + no + " created by " + u.get("userId") + " (" + o.get("orderMoney") + " 元)");
        return data;
    }

    /** 1 to 3 "files" parts; answers their stored names in order. */
    Object goodsImages(StubServer.Req req) {
        List<StubServer.Part> files = req.files("files");
        if (files.isEmpty()) {
            throw new StubServer.Fail("请选择图片");
        }
        if (files.size() > 3) {
            throw new StubServer.Fail("最多上传3张图片");
        }
        List<String> names = new ArrayList<>();
        for (StubServer.Part p : files) {
            names.add(s.saveImage(p));
        }
        return names;
    }

    Object polling(StubServer.Req req) {
        String userId = req.need("userId");
        Map<String, Object> o = null;
        if (!empty(req.get("orderNo"))) {
            o = order(req);
        } else {
            for (Map<String, Object> x : s.db.orders.values()) {
                if (userId.equals(x.get("mailId")) && "0".equals(x.get("orderStatus"))) {
                    o = x;
                }
            }
        }
        if (o == null || !userId.equals(o.get("mailId"))) {
            throw new StubServer.Fail("暂无进行中的订单");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.get("orderNo"));
        m.put("isReceive", o.get("receiveId") != null);
        return m;
    }

    /** By the passenger, before pick-up; 5 yuan goes to the driver if he took it more than 5 minutes ago. */
    Object cancel(StubServer.Req req) {
        Map<String, Object> o = order(req);
        if (!req.need("mailId").equals(o.get("mailId"))) {
            throw new StubServer.Fail("无权操作该订单");
        }
        open(o);
        if (!empty(o.get("signTime"))) {
            throw new StubServer.Fail("司机已接单出发，无法取消订单");
        }
        long fee = 0;
        Object took = o.get("receiveTime");
        if (took != null && Db.ageMillis(took.toString()) > 5 * Db.MIN) {
            fee = 500;
            s.db.record((String) o.get("receiveId"), "2", "2", fee, 0);
            Db.addBalance(s.db.users.get(o.get("receiveId")), fee);
        }
        o.put("orderStatus", "2");
        o.put("orderVersion", String.valueOf(Integer.parseInt((String) o.get("orderVersion")) + 1));
        if (is(o, "paid")) {
            // back to the balance when paid from it, else to the WeChat/Alipay account it came from
            long back = Math.round(money(o, "orderMoney") * 100) - fee;
            s.db.record((String) o.get("mailId"), "1", "5", back, 0);
            if ("0".equals(o.get("payType"))) {
                Db.addBalance(s.db.users.get(o.get("mailId")), back);
            }
        }
        return "";
    }

    /** A help request as drivers other than the asker see it: picked up where help was asked, for the helper's share. */
    static Map<String, Object> helpView(Map<String, Object> v) {
        v.put("id", v.get("helpOrderId"));
        v.put("sendAddress", v.get("helpAddress"));
        v.put("sendCounty", v.get("helpCounty"));
        v.put("orderDistance", v.get("helperDistance"));
        v.put("driverOrderMoney", v.get("helperOrderMoney"));
        return v;
    }

    /**
     * Paid orders waiting for a driver and open help requests, nearest pick-up first (within 50 km of lat/lng); certified
     * drivers only.
     * orderType "2" stands for all freight types; types "1" (the 接单 lists) = to take now and booked alike, any other
     * types (预约 lists, whose rows all show 预约) = booked only, as NearHuoYunOrderListAdapter draws them.
     */
    Object near(StubServer.Req req) {
        String userId = (String) driver(req, "userId").get("userId");
        double lat = req.num("lat");
        double lng = req.num("lng");
        String type = req.get("orderType");
        String types = req.get("types");
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Map<String, Object>, Double> distance = new java.util.IdentityHashMap<>();
        for (Map<String, Object> o : s.db.orders.values()) {
            boolean help = is(o, "isHelp") && !is(o, "isHelpReceive");
            boolean waiting = o.get("receiveId") == null && is(o, "paid");
            if (!"0".equals(o.get("orderStatus")) || !(help || waiting) || userId.equals(o.get("mailId"))
                    || userId.equals(o.get("receiveId"))) {
                continue;
            }
            if (!empty(type) && !type.equals(o.get("orderType"))
                    && !("2".equals(type) && !taxi(o.get("orderType")))) {
                continue;
            }
            boolean booked = !help && is(o, "isAppointment");
            if (!empty(types) && !"1".equals(types) && !booked) {
                continue;
            }
            String p = help ? "help" : "send";
            double km = WebApi.km(lat, lng, dbl(o, p + "Latitude"), dbl(o, p + "Longitude"));
            if (km > 50) {
                continue;
            }
            Map<String, Object> src = help ? helpView(new LinkedHashMap<>(o)) : o;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"id", "orderNo", "driverOrderMoney", "orderVersion", "mailId", "sendAddress",
                    "recipientAddress", "orderMoney", "helpOrderVersion", "orderDistance", "isAppointment", "isCarry"}) {
                row.put(f, src.get(f));
            }
            row.put("isHelp", help);
            row.put("userPortrait", s.db.users.getOrDefault(o.get("mailId"), new LinkedHashMap<>()).get("userPortrait"));
            distance.put(row, km);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(distance::get));
        return page(rows, req);
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> rows, StubServer.Req req) {
        int size = (int) Math.max(1, req.num("size") == 0 ? 10 : req.num("size"));
        int from = (int) req.num("pageNum") * size;
        return from < 0 ? rows : new ArrayList<>(rows.subList(Math.min(from, rows.size()),
                Math.min(from + size, rows.size())));
    }

    /** The whole order with its passenger's name and photo (db.OrderInfo); help requests as helpers see them. */
    Object select(StubServer.Req req) {
        Map<String, Object> o = order(req);
        Map<String, Object> v = view(o, req.need("userId"));
        if (is(o, "isHelp") && !req.get("userId").equals(o.get("receiveId"))) {
            helpView(v);
        }
        return v;
    }

    Object rob(StubServer.Req req) {
        Map<String, Object> o = order(req);
        Map<String, Object> d = driver(req, "receiveId");
        open(o);
        if (d.get("userId").equals(o.get("mailId"))) {
            throw new StubServer.Fail("不能抢自己的订单");
        }
        if (o.get("receiveId") != null) {
            throw new StubServer.Fail("手慢了，订单已被抢");
        }
        if (!is(o, "paid")) {
            throw new StubServer.Fail("订单未支付");
        }
        if (!o.get("orderVersion").equals(req.get("orderVersion"))) {
            throw new StubServer.Fail("订单信息已更新，请刷新后重试");
        }
        o.put("receiveId", d.get("userId"));
        for (String f : new String[]{"receiveCity", "receiveCounty", "receiveAddress"}) {
            o.put(f, req.get(f));
        }
        o.put("singleLatitudes", req.num("singleLatitudes"));
        o.put("singleLongitude", req.num("singleLongitude"));
        o.put("driverLatitude", o.get("singleLatitudes"));
        o.put("driverLongitude", o.get("singleLongitude"));
        o.put("driverAddress", req.get("receiveAddress"));
        o.put("driverCity", req.get("receiveCity"));
        o.put("driverCounty", req.get("receiveCounty"));
        o.put("receiveTime", Db.now());
        o.put("orderVersion", String.valueOf(Integer.parseInt((String) o.get("orderVersion")) + 1));
        d.put("receiveCount", String.valueOf(Integer.parseInt((String) d.get("receiveCount")) + 1));
        return "";
    }

    Object robHelp(StubServer.Req req) {
        Map<String, Object> o = order(req);
        Map<String, Object> d = driver(req, "helperId");
        open(o);
        if (!is(o, "isHelp") || !req.need("id").equals(o.get("helpOrderId"))) {
            throw new StubServer.Fail("求助已取消");
        }
        if (d.get("userId").equals(o.get("receiveId"))) {
            throw new StubServer.Fail("不能接自己的求助单");
        }
        if (is(o, "isHelpReceive")) {
            throw new StubServer.Fail("手慢了，求助单已被抢");
        }
        if (!o.get("helpOrderVersion").equals(req.get("helpOrderVersion"))) {
            throw new StubServer.Fail("订单信息已更新，请刷新后重试");
        }
        o.put("helperId", d.get("userId"));
        for (String f : new String[]{"helperCity", "helperCounty", "helperAddress"}) {
            o.put(f, req.get(f));
        }
        o.put("helperCountry", req.get("helperCounty"));
        o.put("helperLatitude", req.num("helperLatitude"));
        o.put("helperLongitude", req.num("helperLongitude"));
        o.put("isHelpReceive", true);
        o.put("helpOrderVersion", String.valueOf(Integer.parseInt((String) o.get("helpOrderVersion")) + 1));
        return "";
    }

    /** By the driver carrying the order, after signing: the helper's share follows the distance left. */
    Object createHelp(StubServer.Req req) {
        Map<String, Object> o = order(req);
        open(o);
        if (empty(o.get("signTime"))) {
            throw new StubServer.Fail("请先签到后再发起求助");
        }
        if (is(o, "isHelp")) {
            throw new StubServer.Fail("已发起求助，请勿重复提交");
        }
        double left = req.num("helperDistance");
        if (left <= 0) {
            throw new StubServer.Fail("距离不正确");
        }
        double share = money(o, "driverOrderMoney") * Math.min(1, left / Math.max(left, money(o, "orderDistance")));
        o.put("isHelp", true);
        o.put("helpOrderId", "H" + (++s.db.seq));
        o.put("helpOrderVersion", "1");
        o.put("helpTime", Db.now());
        o.put("helpLatitude", coordinate(req, "helpLatitude"));
        o.put("helpLongitude", coordinate(req, "helpLongitude"));
        for (String f : new String[]{"helpCity", "helpCounty", "helpAddress", "helpReasion"}) {
            o.put(f, req.get(f));
        }
        o.put("helperDistance", ManageApi.num(left));
        o.put("helperOrderMoney", ManageApi.yuan(share));
        o.put("helpOrderMoney", ManageApi.yuan(money(o, "driverOrderMoney") - share));
        return "";
    }

    static final String[] HELP_FIELDS = {"isHelp", "helpOrderId", "helpOrderVersion", "helpTime", "helpLatitude",
            "helpLongitude", "helpCity", "helpCounty", "helpAddress", "helpReasion", "helperDistance",
            "helperOrderMoney", "helpOrderMoney"};

    Object cancelHelp(StubServer.Req req) {
        Map<String, Object> o = order(req);
        open(o);
        if (!req.need("helperId").equals(o.get("receiveId"))) {
            throw new StubServer.Fail("无权操作该订单");
        }
        if (!is(o, "isHelp") || !req.need("id").equals(o.get("helpOrderId"))) {
            throw new StubServer.Fail("求助已取消");
        }
        if (is(o, "isHelpReceive")) {
            throw new StubServer.Fail("已有司机接单，无法取消求助");
        }
        for (String f : HELP_FIELDS) {
            o.remove(f);
        }
        return "";
    }

    /** driverButton "1": arrived and loaded (signTime); "2": delivered, the order is done and paid out. */
    Object sign(StubServer.Req req) {
        Map<String, Object> o = order(req);
        if (!req.need("receiveId").equals(o.get("receiveId"))) {
            throw new StubServer.Fail("无权操作该订单");
        }
        open(o);
        o.put("driverLatitude", req.num("driverLatitude"));
        o.put("driverLongitude", req.num("driverLongitude"));
        if ("1".equals(req.get("driverButton"))) {
            if (!empty(o.get("signTime"))) {
                throw new StubServer.Fail("已签到，请勿重复操作");
            }
            o.put("signTime", Db.now());
        } else if ("2".equals(req.get("driverButton"))) {
            if (empty(o.get("signTime"))) {
                throw new StubServer.Fail("请先签到");
            }
            if (is(o, "isHelp")) {
                throw new StubServer.Fail("订单已转为求助单");
            }
            finish(o, (String) o.get("receiveId"), money(o, "driverOrderMoney"), null, 0);
        } else {
            throw new StubServer.Fail("操作类型错误");
        }
        return "";
    }

    Object helpSign(StubServer.Req req) {
        Map<String, Object> o = order(req);
        open(o);
        if (!is(o, "isHelpReceive") || !req.need("id").equals(o.get("helpOrderId"))) {
            throw new StubServer.Fail("求助单不存在");
        }
        o.put("helperLatitude", req.num("helperLatitude"));
        o.put("helperLongitude", req.num("helperLongitude"));
        if ("1".equals(req.get("driverButton"))) {
            if (!empty(o.get("helpSignTime"))) {
                throw new StubServer.Fail("已签到，请勿重复操作");
            }
            o.put("helpSignTime", Db.now());
        } else if ("2".equals(req.get("driverButton"))) {
            if (empty(o.get("helpSignTime"))) {
                throw new StubServer.Fail("请先签到");
            }
            finish(o, (String) o.get("receiveId"), money(o, "helpOrderMoney"), (String) o.get("helperId"),
                    money(o, "helperOrderMoney"));
        } else {
            throw new StubServer.Fail("操作类型错误");
        }
        return "";
    }

    void finish(Map<String, Object> o, String driver, double share, String helper, double helperShare) {
        o.put("completeTime", Db.now());
        o.put("orderStatus", "1");
        s.db.record(driver, "2", "2", Math.round(share * 100), 0);
        Db.addBalance(s.db.users.get(driver), Math.round(share * 100));
        if (helper != null) {
            s.db.record(helper, "2", "2", Math.round(helperShare * 100), 0);
            Db.addBalance(s.db.users.get(helper), Math.round(helperShare * 100));
        }
    }

    /**
     * The order as one viewer sees it (db.OrderInfo, UserOrderInfo and DirverOrderInfo in one): the passenger's name,
     * photo and phone; driverName/Tel/carNum/position of the other driver (for the passenger: whoever carries it).
     */
    Map<String, Object> view(Map<String, Object> o, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        Map<String, Object> mail = s.db.users.getOrDefault(o.get("mailId"), new LinkedHashMap<>());
        v.put("mailNick", mail.get("nickName"));
        v.put("userName", mail.get("nickName"));
        v.put("userPortrait", mail.get("userPortrait"));
        v.put("mailPhone", o.get("sendPhone"));
        boolean helped = is(o, "isHelpReceive");
        v.put("isMyHelpOrder", is(o, "isHelp") && viewer.equals(o.get("receiveId")));
        String other = (String) (helped && !viewer.equals(o.get("helperId")) ? o.get("helperId") : o.get("receiveId"));
        Map<String, Object> d = s.db.users.get(other);
        if (d != null) {
            v.put("driverName", d.get("realName"));
            v.put("driverTel", d.get("userPhone"));
            v.put("carNum", d.get("carNum"));
        }
        if (helped && !viewer.equals(o.get("helperId"))) {
            v.put("driverLatitude", o.get("helperLatitude"));
            v.put("driverLongitude", o.get("helperLongitude"));
        }
        return v;
    }

    /** userType "1": the passenger; "2": the driver who took it or the helper. */
    Object info(StubServer.Req req) {
        Map<String, Object> o = order(req);
        String viewer = req.need("userId");
        boolean mine = "1".equals(req.get("userType")) ? viewer.equals(o.get("mailId"))
                : viewer.equals(o.get("receiveId")) || viewer.equals(o.get("helperId"));
        if (!mine) {
            throw new StubServer.Fail("无权查看该订单");
        }
        return view(o, viewer);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("createTime")).reversed());
        return rows;
    }

    /** The driver's orders in one status (db.DirverOrder); a helper's rows carry helpOrderId and his own sign time. */
    Object byDriver(StubServer.Req req) {
        String id = req.need("receiveId");
        String status = req.need("orderStatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.db.orders.values()) {
            boolean helper = id.equals(o.get("helperId"));
            if (!status.equals(o.get("orderStatus")) || !(helper || id.equals(o.get("receiveId")))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"orderNo", "driverOrderMoney", "orderType", "createTime", "completeTime",
                    "sendAddress", "recipientAddress", "orderStatus", "signTime", "helpOrderId", "appointmentDate",
                    "appointmentDate2", "isAppointment"}) {
                row.put(f, o.get(f));
            }
            row.put("isMyHelpOrder", !helper && is(o, "isHelp"));
            if (helper) {
                row.put("signTime", o.get("helpSignTime"));
                row.put("sendAddress", o.get("helpAddress"));
                row.put("driverOrderMoney", o.get("helperOrderMoney"));
            } else if (is(o, "isHelpReceive")) {
                row.put("driverOrderMoney", o.get("helpOrderMoney"));
            }
            rows.add(row);
        }
        return page(newestFirst(rows), req);
    }

    /** The passenger's orders in one status (db.UserOrder). */
    Object byPassenger(StubServer.Req req) {
        String id = empty(req.get("mailId")) ? req.need("userId") : req.get("mailId");
        String status = req.need("orderStatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.db.orders.values()) {
            if (id.equals(o.get("mailId")) && status.equals(o.get("orderStatus"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String f : new String[]{"orderNo", "orderType", "orderStatus", "orderMoney", "receiveId",
                        "createTime", "sendAddress", "recipientAddress", "appointmentDate", "payTime",
                        "isAppointment"}) {
                    row.put(f, o.get(f));
                }
                rows.add(row);
            }
        }
        return page(newestFirst(rows), req);
    }
}
