package com.syvivio.HaoDiChongXing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.activity.SplashActivity;
import com.syvivio.HaoDiChongXing.wxapi.WXPayEntryActivity;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.stub.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/**
 * Base of the app's tests: the server stand-in runs (started once per JVM), and the main looper
 * can be run until something the app does asynchronously has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
        // Every test starts from the seeded state, whatever the test before left on the server.
        stub("/__stub/reset");
    }

    /** Seeded accounts of the server stand-in. */
    public static final String PASSENGER = "1001", DRIVER = "1002";

    /**
     * The app's start for a user who agreed and logged in before ("isDirver" "0" or "1"): the
     * splash logs in again and its countdown opens the home screen, which is returned.
     */
    public static <T extends Activity> T startAs(String userId, String isDirver) {
        // Written before the splash is built, so it finds them when it is created.
        SharedPreferencesUtil.putString("agreement2", "hadRead");
        SharedPreferencesUtil.putString("userId", userId);
        SharedPreferencesUtil.putString("isDirver", isDirver);
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * Waits until the activity starts another, then creates that one from its intent, as the
     * system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        // A one-slot array because the lambda cannot assign a local. getNextStartedActivity also
        // takes that intent off the queue. 15 s leaves room for the splash's countdown.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 15000);
        try {
            // The caller's type must match the started activity, or the cast fails where the
            // result is used.
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, its clock kept with the real one, until the condition holds; fails
     * after timeoutMs.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Advances the looper's clock by 20 ms and runs what falls due. The real sleep below
            // lets other threads, such as network calls, move on meanwhile.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last round still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not done within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits, without running the main looper, until an answer from another thread is posted to it (up to
     * 10 s), then runs it: so a screen closed meanwhile takes its late answer.
     */
    public static void takeLateAnswer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Sleeps while nothing is due, so nothing the app posted runs before the answer arrives;
        // after 10 s it runs whatever is queued anyway.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * GETs a path of the server stand-in (e.g. "/__stub/sms?phone=..."); its body, or null when
     * it answers with an error status.
     */
    public static String stub(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example" + path).openConnection();
            // getInputStream would throw on these; callers tell "not there" by the null.
            if (c.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at the end.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any other failure, such as no server answering, fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife's click listeners take one click until a runnable they post on the main looper
     * runs (DebouncingOnClickListener): it runs here after each test, as a device would run it,
     * so that no test leaves the app's clicks off for the next.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view: its click, then what the tap posted on the main looper. */
    public static void click(View view) {
        view.performClick();
        // Runs what the click posted, such as the debounce reset and any follow-up work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many messages of the screen's own handlers (its tickers) wait on the main looper. */
    public static int queued(Activity screen) {
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // Handler classes declared inside the screen print as "Screen$..." in the dump. split with
        // -1 keeps a match at the very end, so the piece count minus one is the number of matches.
        // Quoted because the names hold dots and '$'.
        return queue.toString().split(Pattern.quote("target=" + screen.getClass().getName() + "$"), -1).length - 1;
    }

    /**
     * Drags one finger across a view from its middle by dx, dy pixels, in a few moves, then lifts it.
     */
    public static void drag(View view, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        // Coordinates are in the view's own frame.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Each move goes a further quarter of the way, 16 ms apart; the lift comes at 80 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Tells the server stand-in that the user's newest WeChat/Alipay payment was paid, as soon as
     * the app has opened it (the main looper does not run meanwhile, so the app has not seen the
     * server's answer yet).
     */
    public static void paidOnServer(String userId) {
        long deadline = System.currentTimeMillis() + 10000;
        // Null while the server has no open payment for the user yet.
        while (stub("/__stub/paid?userId=" + userId) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no payment opened");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * WeChat's answer to the app's payment (errCode 0 paid, -2 cancelled, -1 failed), sent the way
     * the WeChat app sends it, through the SDK's channel to the app's WXPayEntryActivity, which is
     * then created from that intent.
     */
    public static void wechatPayResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Context app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1;
        // Reports the WeChat app's package name as the sender's.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send starts WXPayEntryActivity; Robolectric records that intent instead of creating the
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }

    /** Taps the link (ClickableSpan) over the given words of a text view, as a finger on them would. */
    public static void tapLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        // The words must be in the text and under a ClickableSpan, or this throws.
        int at = text.toString().indexOf(words);
        text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The texts of a view and of the views inside it, each followed by "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            // Text views, buttons and edit fields among them, give their own text and are not
            // searched further.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
