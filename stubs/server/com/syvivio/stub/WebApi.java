// Part of the server stand-in (see StubServer): the version check and APK download, the web pages, uploaded images
// (served back under /image/...), Baidu's reverse geocoder (api.map.baidu.com/geocoder/v2) and AMap's coordinate
// converter (restapi.amap.com/v3/assistant/coordinate/convert), both computed from the coordinates.
package com.syvivio.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WebApi {
    private final StubServer s;

    WebApi(StubServer s) {
        this.s = s;
    }

    /** Page name -> title. */
    static final String[][] PAGES = {
            {"userservice.html", "服务协议"}, {"driverservice.html", "隐私政策"}, {"check.html", "托运服务协议"},
            {"serviceagree.html", "服务条款"}, {"feeScale.html", "收费标准"}, {"invitation.html", "邀请好友"}};

    /** District centres (BD-09) for the geocoder: city, province, district, street, lat, lng. */
    static final Object[][] PLACES = {
            {"杭州市", "浙江省", "西湖区", "文三路", 30.2741, 120.1551}, {"杭州市", "浙江省", "上城区", "解放路", 30.2505, 120.1760},
            {"杭州市", "浙江省", "拱墅区", "莫干山路", 30.3200, 120.1500}, {"杭州市", "浙江省", "滨江区", "江南大道", 30.2100, 120.2180},
            {"杭州市", "浙江省", "余杭区", "文一西路", 30.4200, 120.3000}, {"上海市", "上海市", "黄浦区", "南京东路", 31.2317, 121.4846},
            {"上海市", "上海市", "浦东新区", "世纪大道", 31.2283, 121.5447}, {"上海市", "上海市", "徐汇区", "漕溪北路", 31.1885, 121.4365},
            {"北京市", "北京市", "东城区", "东长安街", 39.9288, 116.4160}, {"北京市", "北京市", "朝阳区", "建国路", 39.9219, 116.4431},
            {"北京市", "北京市", "海淀区", "中关村大街", 39.9593, 116.2981}, {"深圳市", "广东省", "福田区", "深南大道", 22.5410, 114.0500},
            {"深圳市", "广东省", "南山区", "科技园路", 22.5330, 113.9300}, {"广州市", "广东省", "天河区", "天河路", 23.1244, 113.3612},
            {"广州市", "广东省", "越秀区", "中山五路", 23.1290, 113.2668}};

    void register() {
        s.routes.put("getVerstion", req -> s.version);
        s.routes.put("download/app-release.apk", req -> apk(s.apkSend));
        for (String[] page : PAGES) {
            s.routes.put(page[0], req -> page(page[1]));
        }
        s.routes.put("image/*", this::image);
        s.routes.put("geocoder/v2", this::geocoder);
        s.routes.put("v3/assistant/coordinate/convert", this::convert);
    }

    /** The published package: a small (empty) zip, as long as its Content-Length says (unless sent otherwise). */
    static StubServer.Raw apk(String send) {
        byte[] zip = new byte[22];
        zip[0] = 'P';
        zip[1] = 'K';
        zip[2] = 5;
        zip[3] = 6;
        StubServer.Raw raw = new StubServer.Raw(200, "application/vnd.android.package-archive", zip);
        raw.send = send;
        return raw;
    }

    static StubServer.Raw page(String title) {
        return StubServer.Raw.text(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>滈滴宠行" + title + "。</p></body></html>");
    }

    Object image(StubServer.Req req) {
        StubServer.Part p = s.db.images.get(req.path.substring(req.path.lastIndexOf('/') + 1));
        if (p == null) {
            return StubServer.Raw.text(404, "text/plain", "");
        }
        return new StubServer.Raw(200, p.type, p.bytes);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** location=lat,lng: the nearest district within 60 km, a street number from the point and three POIs. */
    Object geocoder(StubServer.Req req) {
        // Unlike Baidu's geocoder, which resolves any point in China, this stub knows only the
        // fifteen district centres in PLACES. A point more than 60 km from all of them still gets
        // status 0, but with empty components, an empty address and no POIs. No ak key is checked.
        String[] ll = req.need("location").split(",");
        double lat = Double.parseDouble(ll[0]);
        double lng = Double.parseDouble(ll[1]);
        Object[] best = null;
        double bestKm = 60;
        for (Object[] p : PLACES) {
            double d = km(lat, lng, (Double) p[4], (Double) p[5]);
            if (d < bestKm) {
                bestKm = d;
                best = p;
            }
        }
        Map<String, Object> comp = new LinkedHashMap<>();
        List<Object> pois = new ArrayList<>();
        String address = "";
        comp.put("country", best == null ? "" : "中国");
        comp.put("province", best == null ? "" : best[1]);
        comp.put("city", best == null ? "" : best[0]);
        comp.put("district", best == null ? "" : best[2]);
        comp.put("street", best == null ? "" : best[3]);
        if (best != null) {
            // The street number is computed from the coordinates and always falls between 1 and
            // 300; it is not looked up as the real service does.
            int no = (int) (Math.abs(lat * 1e4) + Math.abs(lng * 1e4)) % 300 + 1;
            comp.put("street_number", no + "号");
            address = "" + best[1] + best[0] + best[2] + best[3] + no + "号";
            String[] names = {best[3] + "" + no + "号", best[2] + "便民服务中心", best[3] + "公交站"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> poi = new LinkedHashMap<>();
                poi.put("name", names[i]);
                poi.put("addr", "" + best[2] + best[3] + (no + i * 12) + "号");
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("x", Math.round((lng + i * 0.0009) * 1e6) / 1e6);
                point.put("y", Math.round((lat + i * 0.0006) * 1e6) / 1e6);
                poi.put("point", point);
                poi.put("distance", String.valueOf(i * 105));
                pois.add(poi);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lng", lng);
        location.put("lat", lat);
        result.put("location", location);
        result.put("formatted_address", address);
        result.put("addressComponent", comp);
        result.put("pois", pois);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 0);
        body.put("result", result);
        return StubServer.Raw.text(200, "application/json;charset=utf-8", StubServer.GSON.toJson(body));
    }

    /** locations=lng,lat[|lng,lat...] in BD-09 (coordsys=baidu) to GCJ-02. */
    Object convert(StubServer.Req req) {
        List<String> out = new ArrayList<>();
        // The coordsys parameter is never read, so every pair is converted as BD-09, while AMap's
        // service also accepts other source systems. No key is checked either.
        for (String one : req.need("locations").split("\\|")) {
            String[] ll = one.split(",");
            double x = Double.parseDouble(ll[0]) - 0.0065;
            double y = Double.parseDouble(ll[1]) - 0.006;
            double xPi = Math.PI * 3000.0 / 180.0;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
            out.add(String.format(java.util.Locale.ROOT, "%.6f,%.6f", z * Math.cos(theta), z * Math.sin(theta)));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "1");
        body.put("info", "ok");
        body.put("infocode", "10000");
        body.put("locations", String.join(";", out));
        return StubServer.Raw.text(200, "application/json;charset=utf-8", StubServer.GSON.toJson(body));
    }
}
