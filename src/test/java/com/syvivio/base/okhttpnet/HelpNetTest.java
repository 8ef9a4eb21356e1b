/*
 * Tests the outcomes HelpNet reports for its calls. Each call gets a fresh Answer callback, whose
 * await waits for whichever of success, error or noNet is called, checks the kind and shows the
 * text on a mismatch. login combines a GET for an SMS code with a POST of a map body, and is
 * reused by the tests that need a user. The tests cover string, object and array data, multipart
 * forms with fields and files, and all three failure kinds.
 */
package com.syvivio.base.okhttpnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvivio.HaoDiChongXing.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class HelpNetTest extends AppTest {

    /** What one HelpNet call answered: "success", "error" or "noNet", with its text. */
    static class Answer implements HelpNet.Callback {
        /**
         * Null until a callback runs; await's wait ends when it is set.
         */
        String kind;
        String text;

        @Override
        public void success(String s) {
            kind = "success";
            text = s;
        }

        @Override
        public void error(String s) {
            kind = "error";
            text = s;
        }

        @Override
        public void noNet(String s) {
            kind = "noNet";
            text = s;
        }

        Answer await(String expectedKind) {
            waitUntil(() -> kind != null, 10000);
            // The text is the assertion message, so a wrong kind shows what the server answered.
            assertEquals(text, expectedKind, kind);
            return this;
        }
    }

    static File file(String name, String content) throws Exception {
        // The name is used as the temp file's suffix, so ".jpg" keeps the extension on the
        // uploaded file.
        File f = File.createTempFile("upload", name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Asks for an SMS code (GET with a param; a null param is left out) and logs in with a JSON object body. */
    static JSONObject login(String phone) throws Exception {
        Answer code = new Answer();
        HelpNet.getInstance().get(code, new HttpParams().put("phone", phone).put("type", null),
                "https://api.example/getVerification");
        // The code request succeeds with empty text.
        assertEquals("", code.await("success").text);
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("authCode", stub("/__stub/sms?phone=" + phone));
        body.put("registrationId", "reg-1");
        Answer user = new Answer();
        // Casting the map to Object selects the post overload for an object body, rather than the
        // HttpParams one.
        HelpNet.getInstance().post(user, (Object) body, "https://api.example/user/login");
        // The success text is the logged-in user as JSON.
        return new JSONObject(user.await("success").text);
    }

    @Test
    public void dataReachesSuccessAsStringObjectOrArray() throws Exception {
        String published = stub("/__stub/version");
        Answer version = new Answer();
        HelpNet.getInstance().get(version, null, "https://api.example/getVerstion");
        // The version text is delivered as-is, equal to what the stub path reports as published.
        assertEquals(published, version.await("success").text);

        assertEquals("13900000001", login("13900000001").getString("userPhone"));
        // each request's log lines are printed as a block of their own
        String logged = ShadowLog.getLogsForTag("HttpLogger").stream().map(l -> l.msg)
                .filter(m -> m.contains("--> GET https://api.example/getVerification")).findFirst().get();
        // The whole logged block is the failure message.
        assertFalse(logged, logged.contains("getVerstion"));

        Answer names = new Answer();
        // Two files go under one field name. The answer is a JSON array of stored names, and index
        // 1, the second file, reads back as 狗.
        HelpNet.getInstance().postForm(names, "https://api.example/order/insertGoodsImg", "files",
                new File[]{file(".jpg", "猫"), file(".jpg", "狗")});
        JSONArray stored = new JSONArray(names.await("success").text);
        assertEquals("狗", stub("/image/" + stored.getString(1)));
    }

    @Test
    public void multipartUploadCarriesFieldsAndFile() throws Exception {
        String userId = login("13900000002").getString("userId");
        Answer user = new Answer();
        HelpNet.getInstance().postForm(user, new HttpParams().put("userId", userId), "https://api.example/user/updateUser",
                "file", file(".png", "头像"));
        JSONObject updated = new JSONObject(user.await("success").text);
        assertEquals(userId, updated.getString("userId"));
        assertEquals("头像", stub("/image/" + updated.getString("userPortrait")));
    }

    @Test
    public void failuresReachErrorOrNoNet() {
        Answer refused = new Answer();
        HelpNet.getInstance().post(refused, new HttpParams().put("phone", "13900000003").put("authCode", "000000"),
                "https://api.example/user/login");
        // A refused login goes to error with the server's message as its text.
        assertEquals("验证码错误", refused.await("error").text);

        String bare = "{\"code\":0,\"msg\":\"成功\"}";
        Answer noData = new Answer();
        HelpNet.getInstance().get(noData, new HttpParams().put("body", bare), "https://api.example/__stub/echo");
        // A reply with code 0 but no data field still goes to error, with the whole body as its
        // text.
        assertEquals(bare, noData.await("error").text);

        Answer down = new Answer();
        // Nothing answers on port 1, so the connection fails and noNet receives its fixed message.
        HelpNet.getInstance().get(down, null, "https://api.example:1/getVerstion");
        assertEquals("网络连接失败，请检查网络", down.await("noNet").text);
    }
}
