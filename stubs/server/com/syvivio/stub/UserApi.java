// Part of the server stand-in (see StubServer): the SMS sign-in service, users and what they submit (profile,
// driver certification, VIP and soldier reviews, feedback). SMS codes are logged and readable at /__stub/sms.
package com.syvivio.stub;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserApi {
    private final StubServer s;
    private final SecureRandom random = new SecureRandom();

    UserApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.routes.put("getVerification", this::getVerification);
        s.routes.put("user/login", this::login);
        s.routes.put("user/updateUser", this::updateUser);
        s.routes.put("user/logoff", this::logoff);
        s.routes.put("driver/saveDriver", this::saveDriver);
        s.routes.put("vip/saveVipUser", req -> review("vip", req));
        s.routes.put("soldier/saveSoldier", req -> review("soldier", req));
        s.routes.put("order/insertFeedBack", this::feedback);
    }

    static String phone(StubServer.Req req) {
        String phone = req.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.Fail("手机号码不合法");
        }
        return phone;
    }

    Object getVerification(StubServer.Req req) {
        String phone = phone(req);
        String code = String.format("%06d", random.nextInt(1_000_000));
        s.db.smsCodes.put(phone, code);
        System.out.println("stub SMS: code " + code + " for " + phone);
        return "";
    }

    /** By phone and SMS code (creates the user on first sign-in), or again by userId (auto-login). */
    Object login(StubServer.Req req) {
        Map<String, Object> u;
        if (req.get("phone") != null) {
            String phone = phone(req);
            String code = req.get("authCode");
            if (code == null || code.isEmpty()) {
                throw new StubServer.Fail("请输入验证码");
            }
            if (!code.equals(s.db.smsCodes.get(phone))) {
                throw new StubServer.Fail("验证码错误");
            }
            s.db.smsCodes.remove(phone);
            u = s.db.userByPhone(phone);
            if (u == null) {
                u = s.db.user(phone);
            }
        } else {
            u = s.db.users.get(req.get("userId"));
            if (u == null) {
                throw new StubServer.Fail("登录已失效，请重新登录");
            }
        }
        if (req.get("registrationId") != null) {
            u.put("registrationId", req.get("registrationId"));
        }
        return u;
    }

    /** The avatar (multipart "file"), the sex ("0".."2") or the nickname; answers the whole user. */
    Object updateUser(StubServer.Req req) {
        Map<String, Object> u = s.db.user(req, "userId");
        List<StubServer.Part> file = req.files("file");
        if (!file.isEmpty()) {
            u.put("userPortrait", s.saveImage(file.get(0)));
        }
        String sex = req.get("sex");
        if (sex != null) {
            if (!sex.matches("[012]")) {
                throw new StubServer.Fail("性别不正确");
            }
            u.put("sex", sex);
        }
        String nick = req.get("nickName");
        if (nick != null) {
            if (nick.trim().isEmpty()) {
                throw new StubServer.Fail("昵称不能为空");
            }
            u.put("nickName", nick.trim());
        }
        return u;
    }

    Object logoff(StubServer.Req req) {
        Map<String, Object> u = req.get("userId") != null ? s.db.users.get(req.get("userId"))
                : s.db.userByPhone(phone(req));
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        s.db.users.remove((String) u.get("userId"));
        return "";
    }

    /** db.MakeDirver (and the user): certifies the user as a driver of that car type at once. */
    Object saveDriver(StubServer.Req req) {
        Map<String, Object> u = s.db.user(req, "userId");
        if (OrderApi.empty(req.get("driverName"))) {
            throw new StubServer.Fail("请填写真实姓名");
        }
        if (req.get("idCard") == null || !req.get("idCard").matches("\\d{17}[\\dXx]")) {
            throw new StubServer.Fail("身份证号码不正确");
        }
        if (OrderApi.empty(req.get("carNum"))) {
            throw new StubServer.Fail("请填写车牌号");
        }
        String carType = req.need("carType");
        ManageApi.rule(carType);
        Db.driver(u, req.get("driverName"), req.get("carNum"), carType);
        s.db.submissions.add(submission("driver", req));
        return u;
    }

    /** VIP and soldier applications: the user and three photos ("file"), kept for review. */
    Object review(String kind, StubServer.Req req) {
        s.db.user(req, "userId");
        if (req.files("file").size() < 3) {
            throw new StubServer.Fail("请上传完整的资料");
        }
        Map<String, Object> m = submission(kind, req);
        for (StubServer.Part p : req.files("file")) {
            m.put("image" + m.size(), s.saveImage(p));
        }
        s.db.submissions.add(m);
        return "";
    }

    /** The review (/__stub/approve): the user's VIP and soldier applications are granted; null if there is none. */
    String approve(String userId) {
        String out = null;
        for (Map<String, Object> m : s.db.submissions) {
            String kind = (String) m.get("kind");
            if (kind.matches("vip|soldier") && String.valueOf(m.get("userId")).equals(userId)) {
                s.db.users.get(userId).put(kind.equals("vip") ? "isVip" : "isSoldier", true);
                out = "ok";
            }
        }
        return out;
    }

    Object feedback(StubServer.Req req) {
        s.db.user(req, "userId");
        if (OrderApi.empty(req.get("feedContent")) || req.get("feedContent").trim().isEmpty()) {
            throw new StubServer.Fail("反馈内容不能为空");
        }
        if (req.files("file").size() > 3) {
            throw new StubServer.Fail("最多上传3张图片");
        }
        Map<String, Object> m = submission("feedback", req);
        for (StubServer.Part p : req.files("file")) {
            m.put("image" + m.size(), s.saveImage(p));
        }
        s.db.submissions.add(m);
        return "";
    }

    static Map<String, Object> submission(String kind, StubServer.Req req) {
        Map<String, Object> m = new LinkedHashMap<>(req.params);
        m.put("kind", kind);
        m.put("time", Db.now());
        return m;
    }
}
