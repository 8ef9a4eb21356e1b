/*
 * Runs the profile and driver-certification flows that start from the passenger's home drawer,
 * with every server call going to the stub. Screens started by a tap are read through next.
 * Results that the system would hand back are passed on by hand with shadowOf(...).receiveResult,
 * because Robolectric does not return one activity's result to another by itself. Each test keeps
 * going on the screens its earlier steps left open, so the steps must run in order. text reads a
 * TextView's current text by id.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.entity.CityBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The profile screen and the driver certification, from the drawer of the passenger's home. */
public class ProfileTest extends AppTest {

    @Test
    public void avatarSexAndNickname() throws Exception {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.text_name));
        UserInfoActivity info = next(home);
        // The stub's PASSENGER profile: nickname 小明, sex 男 (male), phone 13800000001.
        assertEquals("小明", text(info, R.id.text_user_name));
        assertEquals("男", text(info, R.id.text_sex));
        assertEquals("13800000001", text(info, R.id.text_phone_num));

        click(info.findViewById(R.id.image_head));
        Intent pick = shadowOf(info).getNextStartedActivity();
        // Tapping the avatar asks the system album for a photo.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(info.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64 × 32 JPEG is written to the cache, so the screen has a file to decode.
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ImageView head = info.findViewById(R.id.image_head);
        // The width 64 tells the picked photo apart from the image the view showed before.
        waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 64, 10000);

        click(info.findViewById(R.id.ll_sex));
        click(info.findViewById(R.id.text_nv));
        waitUntil(() -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Picking 女 (female) in the sex sheet is saved and shown.
        assertEquals("女", text(info, R.id.text_sex));

        click(info.findViewById(R.id.ll_name));
        UpdateUserNameActivity name = next(info);
        ((TextView) name.findViewById(R.id.et_name)).setText(" ");
        click(name.findViewById(R.id.text_save));
        // A nickname of only a space counts as empty.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) name.findViewById(R.id.et_name)).setText("大明");
        click(name.findViewById(R.id.text_save));
        waitUntil(name::isFinishing, 10000);
        // Saving finishes the name screen with result code 100, which the profile screen then
        // receives to show the new name.
        assertEquals(100, shadowOf(name).getResultCode());
        shadowOf(info).receiveResult(name.getIntent(), 100, null);
        assertEquals("大明", text(info, R.id.text_user_name));

        // Logging the user off on the stub makes the next profile change fail.
        stub("/user/logoff?userId=" + PASSENGER);
        click(info.findViewById(R.id.ll_sex));
        click(info.findViewById(R.id.text_nan));
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The failed change leaves the shown sex as it was.
        assertEquals("女", text(info, R.id.text_sex));
    }

    @Test
    public void certifiedPassengerDrivesNext() {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.image_chage_user));
        // For an uncertified passenger, the role switch shows view_qurenzheng, which opens the
        // first certification step.
        click(home.findViewById(R.id.view_qurenzheng));
        OneCertificationActivity one = next(home);

        click(one.findViewById(R.id.ll_select_city));
        CityListActivity cities = next(one);
        ListView provinces = cities.findViewById(R.id.province_list);
        ListView cityList = cities.findViewById(R.id.city_list);
        // Waits until the province list has more than three rows and the city list is filled,
        // since the test clicks province row 3.
        waitUntil(() -> provinces.getCount() > 3 && cityList.getCount() > 0, 10000);
        // The list opens on 杭州市 first; province row 3 switches the cities so that 南京市 comes first,
        // and city row 1 is 苏州市.
        assertEquals("杭州市", ((CityBean) cityList.getItemAtPosition(0)).getCity());
        provinces.performItemClick(null, 3, 3);
        waitUntil(() -> "南京市".equals(((CityBean) cityList.getItemAtPosition(0)).getCity()), 10000);
        cityList.performItemClick(null, 1, 1);
        assertTrue(cities.isFinishing());
        // The city pick is handed back to the first step with the result code and Intent the city
        // list set.
        shadowOf(one).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("苏州市", text(one, R.id.text_city));

        click(one.findViewById(R.id.btn_next));
        assertEquals("填写的信息不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) one.findViewById(R.id.et_rel_name)).setText("张三");
        ((TextView) one.findViewById(R.id.et_idcard)).setText("110105194912310021");
        click(one.findViewById(R.id.btn_next));
        // This 18-digit number is refused; the one tried next differs only in its last character
        // and passes.
        assertEquals("填写的身份证号码有误", ShadowToast.getTextOfLatestToast());
        ((TextView) one.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        ((TextView) one.findViewById(R.id.et_other_name)).setText("李四");
        ((TextView) one.findViewById(R.id.et_other_phone)).setText("1390000");
        click(one.findViewById(R.id.btn_next));
        // The seven-digit contact phone is refused; an 11-digit one passes.
        assertEquals("紧急联系人电话格式不正确", ShadowToast.getTextOfLatestToast());
        ((TextView) one.findViewById(R.id.et_other_phone)).setText("13900000009");
        click(one.findViewById(R.id.btn_next));
        TwoCertificationActivity two = next(one);

        int[] links = {R.id.text_directions1, R.id.text_directions2, R.id.text_directions3, R.id.text_directions4,
                R.id.text_directions5, R.id.text_directions6};
        String[] says = {"认证专车：可以接专车、快车、顺风车的订单", "小型轿车", "只能接顺风车", "面包车用于", "货车用于", "准驾车型"};
        for (int i = 0; i < links.length; i++) {
            click(two.findViewById(links[i]));
            Activity page = next(two);
            // Each of the six help links opens a page whose text contains the phrase at the same
            // index of says; the page's class name is the failure message.
            assertTrue(page.getClass().getSimpleName(), texts(page.getWindow().getDecorView()).contains(says[i]));
        }

        click(two.findViewById(R.id.btn_submit));
        assertEquals("请完善车辆信息", ShadowToast.getTextOfLatestToast());
        click(two.findViewById(R.id.ll_car_type));
        // Car type is the dialog's item 1 and licence type its item 4; with the plate filled as
        // well, submit goes through.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((TextView) two.findViewById(R.id.et_car_num)).setText("苏E12345");
        click(two.findViewById(R.id.ll_license_type));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        click(two.findViewById(R.id.btn_submit));
        waitUntil(two::isFinishing, 10000);
        assertEquals("司机认证成功", ShadowToast.getTextOfLatestToast());

        click(home.findViewById(R.id.image_chage_user));
        // Once certified, the same role switch opens TaxiVipActivity at once.
        assertEquals(TaxiVipActivity.class, next(home).getClass());
    }

    /**
     * Throws ClassCastException if the view isn't a TextView and NullPointerException if no view
     * has this id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
