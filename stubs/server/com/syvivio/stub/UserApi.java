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

    static Map<String, Object> submission(String kind, StubServer.Req req) {
        Map<String, Object> m = new LinkedHashMap<>(req.params);
        m.put("kind", kind);
        m.put("time", Db.now());
        return m;
    }
}
