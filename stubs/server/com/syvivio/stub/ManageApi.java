// Part of the server stand-in (see StubServer): price rules per car type (the same for every city), fares computed
// from them, the insurance fee, and the province/city lists.
package com.syvivio.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ManageApi {
    private final StubServer s;

    ManageApi(StubServer s) {
        this.s = s;
    }

    /**
     * carType, first km, first charge, 2nd-band end km, per km to it, per km after it, pet weight included (kg),
     * charge up to 2nd weight, 2nd weight, charge above it. Taxis 1 专车, 8 快车, 9 顺风车; freight 2..7.
     */
    static final double[][] RULES = {
            {1, 3, 13, 0, 2.5, 2.5, 10, 5, 25, 10}, {8, 3, 10, 0, 2, 2, 10, 5, 25, 10},
            {9, 3, 8, 0, 1.6, 1.6, 10, 5, 25, 10}, {2, 5, 30, 20, 3, 2.5, 0, 0, 0, 0},
            {3, 5, 40, 20, 3.5, 3, 0, 0, 0, 0}, {4, 5, 50, 20, 4, 3.5, 0, 0, 0, 0},
            {5, 5, 70, 20, 5, 4.5, 0, 0, 0, 0}, {6, 5, 120, 20, 7, 6, 0, 0, 0, 0},
            {7, 5, 60, 20, 4.5, 4, 0, 0, 0, 0}};
    static final double NIGHT_CHARGE = 5;
    /** The platform's share of a fare, in percent; the driver earns the rest. */
    static final double PLATFORM_PRO = 20;

    static final String[][] PROVINCES = {
            {"浙江省", "杭州市", "宁波市", "温州市", "嘉兴市", "绍兴市", "金华市"}, {"上海市", "上海市"}, {"北京市", "北京市"},
            {"江苏省", "南京市", "苏州市", "无锡市", "常州市"}, {"广东省", "广州市", "深圳市", "东莞市", "佛山市"},
            {"四川省", "成都市", "绵阳市"}, {"湖北省", "武汉市", "宜昌市"}, {"福建省", "福州市", "厦门市", "泉州市"}};

    void register() {
        s.routes.put("manage/carBillDetail", this::carBillDetail);
        s.routes.put("order/orderPrice", this::orderPrice);
        s.routes.put("order/getInsurance", this::insurance);
        s.routes.put("manage/findProvincesAll", req -> provinces());
        s.routes.put("manage/findCitysByProvinceId", this::cities);
    }

    static double[] rule(String carType) {
        for (double[] r : RULES) {
            if (String.valueOf((int) r[0]).equals(carType)) {
                return r;
            }
        }
        throw new StubServer.Fail("车型不存在");
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String yuan(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    Object carBillDetail(StubServer.Req req) {
        city(req);
        List<Object> list = new ArrayList<>();
        for (double[] r : RULES) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", String.valueOf((int) r[0]));
            p.put("carType", (int) r[0]);
            p.put("fristDis", num(r[1]));
            p.put("fristCharge", num(r[2]));
            p.put("secondCharge", num(r[4]));
            if (r[3] > 0) {
                p.put("secondDis", num(r[3]));
                p.put("thirdCharge", num(r[5]));
            }
            if (r[6] > 0) {
                p.put("fristWeight", num(r[6]));
                p.put("fristWeightCharge", num(r[7]));
                p.put("secondWeight", num(r[8]));
                p.put("secondWeightCharge", num(r[9]));
            }
            p.put("addCharge", num(NIGHT_CHARGE));
            p.put("platformPro", num(PLATFORM_PRO));
            list.add(p);
        }
        return list;
    }

    static String city(StubServer.Req req) {
        String city = req.get("cityName");
        if (city == null || city.trim().isEmpty()) {
            throw new StubServer.Fail("请选择城市");
        }
        return city;
    }

    /** Whether a time ("yyyy-MM-dd HH:mm:ss", dashes or slashes; empty = now) falls in 22:00-07:00. */
    static boolean night(String date) {
        Calendar c = Calendar.getInstance();
        if (date != null && !date.isEmpty()) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.replace('/', '-')));
            } catch (Exception e) {
                throw new StubServer.Fail("时间格式错误");
            }
        }
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h >= 22 || h < 7;
    }

    /** The fare in yuan: distance bands, the pet's weight, the night charge, tip and insurance. */
    static double fare(String carType, double km, double weight, String date, double gratuity, double insurance) {
        double[] r = rule(carType);
        if (km <= 0) {
            throw new StubServer.Fail("距离不正确");
        }
        double extra = Math.ceil(Math.max(0, km - r[1]) - 1e-9);
        double money = r[2];
        if (r[3] > 0 && km > r[3]) {
            double second = r[3] - r[1];
            money += second * r[4] + Math.ceil(km - r[3] - 1e-9) * r[5];
        } else {
            money += extra * r[4];
        }
        if (r[6] > 0 && weight > r[6]) {
            money += weight > r[8] ? r[9] : r[7];
        }
        if (night(date)) {
            money += NIGHT_CHARGE;
        }
        return money + gratuity + insurance;
    }

    Object orderPrice(StubServer.Req req) {
        city(req);
        s.db.user(req, "userId");
        double weight = req.num("weight");
        if (weight != 0 && (weight < 5 || weight > 50)) {
            throw new StubServer.Fail("宠物重量需在5-50公斤之间");
        }
        double gratuity = req.num("gratuity");
        if (gratuity < 0 || gratuity > 100) {
            throw new StubServer.Fail("小费需在0-100元之间");
        }
        double money = fare(req.need("orderType"), req.num("distance"), weight, req.get("date"), gratuity,
                req.num("insuranceMoney"));
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("orderMoney", yuan(money));
        total.put("haveAdd", night(req.get("date")));
        return total;
    }

    /** 0.3% of the declared value, at least 2 yuan, in whole yuan. */
    Object insurance(StubServer.Req req) {
        double value = req.num("commodityMoney");
        if (value < 1 || value > 500000) {
            throw new StubServer.Fail("物品价值需在1-500000元之间");
        }
        return String.valueOf((long) Math.max(2, Math.ceil(value * 0.003)));
    }

    Object provinces() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < PROVINCES.length; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("pid", String.valueOf(i + 1));
            p.put("province", PROVINCES[i][0]);
            list.add(p);
        }
        return list;
    }

    Object cities(StubServer.Req req) {
        int pid;
        try {
            pid = Integer.parseInt(req.need("pid"));
        } catch (NumberFormatException e) {
            pid = 0;
        }
        if (pid < 1 || pid > PROVINCES.length) {
            throw new StubServer.Fail("省份不存在");
        }
        List<Object> list = new ArrayList<>();
        for (int i = 1; i < PROVINCES[pid - 1].length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("city", PROVINCES[pid - 1][i]);
            list.add(c);
        }
        return list;
    }
}
