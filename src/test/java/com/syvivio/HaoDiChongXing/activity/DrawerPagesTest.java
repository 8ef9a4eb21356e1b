/*
 * Drives the passenger home screen, started through startAs, into the screens its drawer and
 * header open, and checks what each one shows. One test reads the invitation screen's image and
 * decodes it with ZXing's QR reader to compare the text with the user's link. The other walks the
 * message tabs, several simple pages and the coupon page, which opens after pick-up and drop-off
 * results are fed back to the home screen. Each new screen is taken with next from the screen that
 * started it, so every click is paired with its next call in order.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;

import org.junit.Test;

/** The invitation, the messages and the other pages that the passenger's home opens. */
public class DrawerPagesTest extends AppTest {

    @Test
    public void invitationShowsQrCodeOfUsersLink() throws Exception {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_yaoqing));
        YaoqingActivity invite = next(home);
        ImageView code = invite.findViewById(R.id.image_code);
        // The image is set after the screen opens, so the test polls for up to 5000 ms until the
        // drawable is a bitmap instead of reading it at once.
        waitUntil(() -> code.getDrawable() instanceof BitmapDrawable, 5000);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills the array with ARGB ints row by row, using a stride equal to the width,
        // which is the layout RGBLuminanceSource expects; a 300 by 300 image gives 90000 ints.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer reduces the luminance to black and white; QRCodeReader throws if it
        // finds no code, and the declared exception then fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://api.example/invitation.html?userId=1001", text);
    }

    @Test
    public void messagesAndOtherPages() {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.image_message));
        MessageActivity messages = next(home);
        // The tab layout's first child holds the tab views, so child 1 is the second tab, the one
        // labelled 订单.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) messages.findViewById(R.id.tab_message)).getChildAt(0);
        assertEquals("订单", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = messages.findViewById(R.id.vp_message);
        assertEquals("暂无系统消息", text(pager, 0));
        // Clicking that tab must move the pager to page 1, whose empty-state text differs from
        // page 0's.
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("暂无订单消息", text(pager, 1));

        // Each click is followed by next(home) to take the screen that click started, and the
        // strings found under its decor view are then searched.
        click(home.findViewById(R.id.ll_biaoyou));
        assertTrue(texts(next(home).getWindow().getDecorView()).contains("敬请期待"));
        click(home.findViewById(R.id.ll_search));
        assertTrue(texts(next(home).getWindow().getDecorView()).contains("杭州市附近暂无可查看的司机"));
        click(home.findViewById(R.id.ll_kefu));
        KeFuActivity service = next(home);
        assertTrue(texts(service.getWindow().getDecorView()).contains("意见反馈"));
        click(service.findViewById(R.id.text_fankui));
        assertEquals(FanKuiActivity.class, next(service).getClass());

        SubBlueDate start = new SubBlueDate();
        start.sendCity = "杭州市";
        start.sendCounty = "西湖区";
        start.sendAddress = "黄龙体育中心";
        start.sendName = "小明";
        start.sendPhone = "13800000001";
        start.sendLatitude = 30.2724;
        start.sendLongitude = 120.1408;
        click(home.findViewById(R.id.ll_start));
        // The address picker is not run; its result goes straight to the home screen under the
        // extra key "result", with request code 100 for the start and 200 for the end.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 100,
                new Intent().putExtra("result", start));
        SubBlueDate end = new SubBlueDate();
        end.recipientCity = "杭州市";
        end.recipientCounty = "上城区";
        end.recipientAddress = "城站路";
        end.recipientName = "小红";
        end.recipientPhone = "13800000009";
        end.recipientLatitude = 30.2592;
        end.recipientLongitude = 120.2197;
        click(home.findViewById(R.id.ll_end));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 200,
                new Intent().putExtra("result", end));
        // The order form is expected as the home's next screen only after both ends have been
        // delivered.
        CreateBlueOrderActivity order = next(home);
        click(order.findViewById(R.id.ll_youhuiquan));
        assertTrue(texts(next(order).getWindow().getDecorView()).contains("暂无可用优惠券"));
    }

    /**
     * Reads the empty-state text of the pager child at that index, so it relies on pages 0 and 1
     * being laid out as children in page order.
     */
    private static String text(ViewPager pager, int page) {
        return ((TextView) pager.getChildAt(page).findViewById(R.id.text_message_empty)).getText().toString();
    }
}
