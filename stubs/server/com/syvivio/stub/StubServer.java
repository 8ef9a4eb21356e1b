// Stands in for the app's server (api.example and every other host in stubs/hosts), Baidu's reverse geocoder
// (api.map.baidu.com) and AMap's coordinate converter (restapi.amap.com): one in-memory server on 127.0.0.1:443
// (HTTPS, key pair target/stub-tls.p12) and 127.0.0.1:80 (HTTP). It routes on the path only and answers in the
// app's envelope {"code":0,"msg":"...","data":...}. Tests reach its state over HTTP through the /__stub/ paths.
package com.syvivio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** An endpoint: returns the envelope's data (a map, list, string or number), or throws Fail. */
    interface Api {
        Object call(Req req) throws Exception;
    }

    /** A refusal the app shows: nonzero code, Chinese msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** An answer outside the envelope (pages, images, the APK, the map services). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;
        /** How the body goes out: "chunked" (no content length), "cut" (the connection drops halfway); null: whole. */
        String send;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw text(int status, String type, String body) {
            return new Raw(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file part. */
    static class Part {
        String fileName;
        String type;
        byte[] bytes;
    }

    /** One request: query, urlencoded, multipart and JSON fields merged (JSON arrays kept as lists). */
    static class Req {
        String path;
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();

        String get(String key) {
            Object v = params.get(key);
            return v == null ? null : v.toString();
        }

        /** A field the call can't do without. */
        String need(String key) {
            String v = get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail("缺少参数" + key);
            }
            return v;
        }

        double num(String key) {
            String v = get(key);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("参数" + key + "格式错误");
            }
        }

        @SuppressWarnings("unchecked")
        List<String> list(String key) {
            Object v = params.get(key);
            if (v instanceof List) {
                return (List<String>) v;
            }
            List<String> l = new ArrayList<>();
            if (v != null && !v.toString().isEmpty()) {
                for (String s : v.toString().replaceAll("^\\[|]$", "").split(",")) {
                    l.add(s.trim());
                }
            }
            return l;
        }

        List<Part> files(String name) {
            List<Part> l = files.get(name);
            return l == null ? new ArrayList<>() : l;
        }
    }

    static final Gson GSON = new Gson();
    static final String APP_VERSION = "1.7.0";

    final Map<String, Api> routes = new HashMap<>();
    /** The whole in-memory state; /__stub/reset replaces it. */
    Db db;
    String version = APP_VERSION;
    /** How the APK download goes out (/__stub/apk?send=chunked or cut, see Raw.send); null: whole. */
    String apkSend;
    /** The API path whose next request answers an error (/__stub/fail?path=P); null: none. */
    String failNext;
    /**
     * While holding (/__stub/hold?orderNo=N, ?location=lat,lng for the geocoder, ?commodityMoney=V for the
     * insurance fee), requests with that parameter wait
     * unanswered until /__stub/release; held counts them.
     */
    private final Object hold = new Object();
    private String holdKey, holding;
    private int held;

    StubServer() {
        db = new Db();
        new UserApi(this).register();
        new OrderApi(this).register();
        new MoneyApi(this).register();
        new ManageApi(this).register();
        new WebApi(this).register();
    }

    /**
     * Starts the server once per JVM (Robolectric loads this class again in every sandbox class loader, so the guard
     * is a system property, not a static field). Later calls do nothing.
     */
    public static void start() {
        if (System.getProperties().putIfAbsent("stub.started", "true") != null) {
            return;
        }
        try {
            new StubServer().listen();
        } catch (Exception e) {
            System.getProperties().remove("stub.started");
            throw new IllegalStateException("server stand-in: can't listen on 127.0.0.1:443/:80", e);
        }
    }

    /** Runs the server as a process (the start command); it serves until killed. */
    public static void main(String[] args) {
        start();
        System.out.println("server stand-in on https://127.0.0.1:443 and http://127.0.0.1:80");
    }

    void listen() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first; SunJSSE's server side then fails on its first handshake unless its
        // classes are set up once without it.
        Provider conscrypt = Security.getProvider("Conscrypt");
        if (conscrypt != null) {
            Security.removeProvider("Conscrypt");
        }
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
        HttpsServer https = bind(() -> HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50));
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        HttpServer http = bind(() -> HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", this::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
    }

    /** Binds, waiting up to a minute while another JVM on this machine still holds the port. */
    static <T extends HttpServer> T bind(java.util.concurrent.Callable<T> make) throws Exception {
        for (long until = System.currentTimeMillis() + 60_000; ; Thread.sleep(500)) {
            try {
                return make.call();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw e;
                }
            }
        }
    }

    void handle(HttpExchange ex) {
        Raw raw;
        try {
            Req req = parse(ex);
            if (req.path.startsWith("/__stub/")) {
                raw = control(req);
            } else {
                raw = answer(req);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            raw = envelope(500, 500, "服务器错误", "");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, "chunked".equals(raw.send) ? 0 : raw.body.length == 0 ? -1 : raw.body.length);
            ex.getResponseBody().write(raw.body, 0, "cut".equals(raw.send) ? raw.body.length / 2 : raw.body.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    Raw answer(Req req) throws Exception {
        synchronized (hold) {
            while (holding != null && holding.equals(req.get(holdKey))) {
                held++;
                hold.wait();
                held--;
            }
        }
        String key = req.path.replaceAll("^/+|/+$", "");
        Api api = routes.get(key);
        if (api == null) {
            api = routes.get(key.replaceAll("/.*", "/*"));
        }
        if (api == null) {
            return envelope(404, 404, "接口不存在", "");
        }
        Object data;
        synchronized (this) {
            try {
                if (key.equals(failNext)) {
                    failNext = null;
                    throw new Fail("服务器繁忙");
                }
                data = api.call(req);
            } catch (Fail f) {
                System.out.println("stub " + req.path + " " + req.params + " -> " + f.getMessage());
                return envelope(200, 1, f.getMessage(), "");
            }
        }
        if (data instanceof Raw) {
            return (Raw) data;
        }
        return envelope(200, 0, "成功", data == null ? "" : data);
    }

    static Raw envelope(int status, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return Raw.text(status, "application/json;charset=utf-8", o.toString());
    }

    /**
     * Test-only paths: read an SMS code, mark a payment paid, set the published version, approve a user's VIP and
     * soldier applications, answer a given body, set a user's fields, hold and release API answers, fail an API's
     * next answer, send the APK without its length or cut off, start afresh.
     */
    Raw control(Req req) {
        String what = req.path.substring("/__stub/".length());
        String out;
        synchronized (this) {
            switch (what) {
                case "sms":
                    out = db.smsCodes.get(req.get("phone"));
                    break;
                case "paid":
                    out = new MoneyApi(this).markPaid(req.get("no"), req.get("userId"));
                    break;
                case "version":
                    version = req.get("v") == null ? APP_VERSION : req.get("v");
                    out = version;
                    break;
                case "fail":
                    failNext = req.need("path");
                    out = "ok";
                    break;
                case "apk":
                    apkSend = req.get("send");
                    out = "ok";
                    break;
                case "approve":
                    out = new UserApi(this).approve(req.get("userId"));
                    break;
                case "echo":
                    out = req.get("body");
                    break;
                case "user": // what a review decides off the app: fields of a user (isVip=true, isSoldier=true ...)
                    Map<String, Object> u = db.users.get(req.get("userId"));
                    for (Map.Entry<String, Object> e : req.params.entrySet()) {
                        if (u != null && u.containsKey(e.getKey())) {
                            u.put(e.getKey(), u.get(e.getKey()) instanceof Boolean ? Boolean.valueOf("" + e.getValue()) : e.getValue());
                        }
                    }
                    out = u == null ? null : "ok";
                    break;
                case "hold": // answers for one order (or place) wait from now on; answers how many wait now
                    String key = req.params.containsKey("location") ? "location"
                            : req.params.containsKey("commodityMoney") ? "commodityMoney" : "orderNo";
                    out = "" + hold(key, req.need(key));
                    break;
                case "release":
                    out = "" + hold(null, null);
                    break;
                case "reset":
                    hold(null, null);
                    db = new Db();
                    version = APP_VERSION;
                    apkSend = null;
                    failNext = null;
                    out = "ok";
                    break;
                default:
                    out = null;
            }
        }
        return out == null ? Raw.text(404, "text/plain;charset=utf-8", "")
                : Raw.text(200, "text/plain;charset=utf-8", out);
    }

    /** Sets the parameter whose requests wait (null: none); the number of requests waiting now. */
    private int hold(String key, String value) {
        synchronized (hold) {
            holdKey = key;
            holding = value;
            hold.notifyAll();
            return held;
        }
    }

    /** Keeps an uploaded image; answers the name it is served under (any /image/.../name). */
    String saveImage(Part p) {
        String ext = p.fileName != null && p.fileName.matches(".*\\.[A-Za-z]{3,4}")
                ? p.fileName.substring(p.fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = "img" + (++db.seq) + ext;
        db.images.put(name, p);
        return name;
    }

    static Req parse(HttpExchange ex) throws Exception {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), req);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), req);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            json(text, req);
        } else if (body.length > 0) {
            form(text, req);
        }
        return req;
    }

    /** key=value pairs; a repeated key gives a list. */
    @SuppressWarnings("unchecked")
    static void form(String s, Req req) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            Object had = req.params.get(k);
            if (had instanceof List) {
                ((List<Object>) had).add(v);
            } else if (had != null) {
                req.params.put(k, new ArrayList<>(List.of(had, v)));
            } else if (!k.isEmpty()) {
                req.params.put(k, v);
            }
        }
    }

    static void json(String s, Req req) {
        JsonElement root = JsonParser.parseString(s);
        if (!root.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) {
                List<String> l = new ArrayList<>();
                for (JsonElement x : v.getAsJsonArray()) {
                    l.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
                req.params.put(e.getKey(), l);
            } else if (v.isJsonPrimitive()) {
                req.params.put(e.getKey(), v.getAsString());
            } else if (v.isJsonObject()) {
                req.params.put(e.getKey(), v.toString());
            }
        }
    }

    static void multipart(byte[] body, String contentType, Req req) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            String fileName = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName == null) {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                Part p = new Part();
                p.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                p.type = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                p.type = p.type.equals(head) ? "application/octet-stream" : p.type.trim();
                p.bytes = bytes;
                req.files.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            }
        }
    }

    static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
