/*
 * Exercises the Volley-based requests end to end. run attaches a Listener, executes the request
 * and waits up to 15 s for the main thread to deliver either a result or an error. The tests cover
 * a JSON request, multipart uploads carrying fields and files, an upload retried after a timeout,
 * executeSync returning when the answer is handled before it waits, and the error path for a
 * refused login and for an unknown path.
 */
package com.syvivio.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.base.app.ThreadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VolleyStackTest extends AppTest {

    /** What a request delivered on the main thread: its results, or its error code and message. */
    static class Listener implements MainThreadListener {
        /**
         * Set by onResult. run's wait ends as soon as this or errorCode becomes non-null.
         */
        Object[] result;
        Integer errorCode;
        String errorMsg;

        @Override
        public void onResult(Object... responseData) {
            result = responseData;
        }

        @Override
        public void onResponseError(int errorCode, String errorMsg, Object respnoseData) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    static Listener run(BaseRequest<?> request) {
        Listener listener = new Listener();
        request.setOnResponseListener(listener);
        request.execute();
        waitUntil(() -> listener.result != null || listener.errorCode != null, 15000);
        return listener;
    }

    @Test
    public void requestsReachTheServerAndDeliverTheParsedAnswer() throws Exception {
        String phone = "13900000011";
        // The double-brace initialiser adds the params inside an anonymous subclass, before
        // execute is called.
        Listener asked = run(new BaseJsonRequest("https://api.example/getVerification") {{
            addParam("phone", phone);
        }});
        // Code 0 in the parsed JSON answer means the verification request was accepted.
        assertEquals(0, ((JSONObject) asked.result[0]).getInt("code"));

        // Reads back the SMS code issued for this phone, so the login below can pass it as
        // authCode.
        String code = stub("/__stub/sms?phone=" + phone);
        Listener login = run(new FileUploadRequest("https://service.example/user/login") {{
            addParam("phone", phone);
            addParam("authCode", code);
        }});
        String userId = ((JSONObject) login.result[0]).getString("userId");

        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), "头像".getBytes(StandardCharsets.UTF_8));
        Listener updated = run(new FileUploadRequest("https://api.example/user/updateUser") {{
            addParam("userId", userId);
            setFile("file", avatar);
        }});
        // Looking up the returned portrait name gives back the uploaded bytes, so the file part
        // arrived intact.
        assertEquals("头像", stub("/image/" + ((JSONObject) updated.result[0]).getString("userPortrait")));
    }

    @Test
    public void anUploadSentAgainAfterATimeoutCarriesItsPartsOnce() throws Exception {
        File photo = File.createTempFile("goods", ".jpg");
        Files.write(photo.toPath(), "猫".getBytes(StandardCharsets.UTF_8));
        // This first call arms the hold for order T35. The wait below polls the same path until it
        // answers "2", meaning the second try has arrived.
        stub("/__stub/hold?orderNo=T35");
        Listener uploaded = new Listener();
        FileUploadRequest upload = new FileUploadRequest("https://api.example/order/insertGoodsImg") {{
            addParam("orderNo", "T35");
            setFile("files", photo);
        }};
        upload.setOnResponseListener(uploaded);
        upload.execute();
        // the first try gets no answer within the 10 s timeout, so Volley sends the request again
        waitUntil(() -> "2".equals(stub("/__stub/hold?orderNo=T35")), 20000);
        // Releases the held answers so the upload can finish.
        stub("/__stub/release");
        waitUntil(() -> uploaded.result != null || uploaded.errorCode != null, 15000);
        // The answer holds one stored name, not two, so the resent request carried its file part
        // only once.
        assertEquals(1, ((JSONArray) uploaded.result[0]).length());
    }

    @Test
    public void executeSyncReturnsWhenTheAnswerIsHandledBeforeItWaits() {
        // Counted down on the request thread only after the answer's handling has ended.
        CountDownLatch handled = new CountDownLatch(1);
        Listener asked = new Listener();
        BaseJsonRequest request = new BaseJsonRequest("https://api.example/getVerification") {
            {
                addParam("phone", "13900000013");
                setOnResponseListener(asked);
            }

            @Override
            public void execute() {
                super.execute();
                try {
                    handled.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onSuc(JSONObject response) throws JSONException {
                super.onSuc(response);
                // runs on the request thread once this answer's handling has ended
                ThreadManager.executeOnRequestThread(handled::countDown);
            }
        };
        Throwable[] thrown = new Throwable[1];
        // executeSync runs on its own thread, so a hang shows up as a failed wait instead of
        // blocking the test. Any throwable is kept for the assertion below.
        Thread caller = new Thread(() -> {
            try {
                request.executeSync();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        caller.start();
        waitUntil(() -> !caller.isAlive() && asked.result != null, 15000);
        assertNull(thrown[0]);
    }

    @Test
    public void serverErrorsReachTheErrorPath() {
        Listener refused = run(new FileUploadRequest("https://api.example/user/login") {{
            addParam("phone", "13900000012");
            addParam("authCode", "000000");
        }});
        // The server's own code, 1, and its message reach onResponseError unchanged.
        assertEquals(1, (int) refused.errorCode);
        assertEquals("验证码错误", refused.errorMsg);

        Listener missing = run(new BaseJsonRequest("https://api.example/no/such/path"));
        // A path the server does not know is reported as ErrorCode.NET_ERROR.
        assertEquals(ErrorCode.NET_ERROR, (int) missing.errorCode);
    }
}
