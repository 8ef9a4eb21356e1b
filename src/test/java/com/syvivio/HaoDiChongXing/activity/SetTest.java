package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.base.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SetTest extends AppTest {

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void explore() throws Exception {
        UserActivity home = startAs(PASSENGER, "0");
        System.out.println("LOCTOAST " + ShadowToast.showedToast("位置权限获取失败!") + " dialog " + UserOrderTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        click(home.findViewById(R.id.ll_set));
        SetActivity set = next(home);
        click(set.findViewById(R.id.ll_about));
        AboutActivity about = next(set);
        TextView v = about.findViewById(R.id.tv_version);
        System.out.println("VERSION " + v.getText());
        click(v);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("版本"), 10000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        stub("/__stub/version?v=1.8.0");
        click(v);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_update_ok) != null, 10000);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + UserOrderTest.texts(d.getWindow().getDecorView()));
        click(d.findViewById(R.id.text_update_ok));
        System.out.println("ASKED " + java.util.Arrays.toString(shadowOf(about).getLastRequestedPermission().requestedPermissions));
        about.onRequestPermissionsResult(1, new String[]{"a", "b"}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("STORAGE " + Environment.getExternalStorageState() + " " + Environment.getExternalStorageDirectory());
        shadowOf(about.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        about.onRequestPermissionsResult(1, new String[]{"a", "b"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        Intent[] inst = new Intent[1];
        try {
            waitUntil(() -> (inst[0] = shadowOf(about).getNextStartedActivity()) != null, 15000);
            System.out.println("INSTALL " + inst[0] + " " + inst[0].getData() + " " + inst[0].getType());
        } catch (AssertionError e) {
            System.out.println("NO INSTALL " + e + " dialog showing " + d.isShowing() + " " + UserOrderTest.texts(d.getWindow().getDecorView()));
        }

        click(set.findViewById(R.id.ll_fankui));
        FanKuiActivity fk = next(set);
        click(fk.findViewById(R.id.text_send));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        click(fk.findViewById(R.id.image1));
        System.out.println("PERMDIALOG " + UserOrderTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Intent pick = shadowOf(fk).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick + " " + pick.getExtras());
        File a = png(fk, "a.png"), b = png(fk, "b.png");
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        data.setClipData(clip);
        shadowOf(fk).receiveResult(pick, android.app.Activity.RESULT_OK, data);
        ((TextView) fk.findViewById(R.id.ed_content)).setText("司机很准时");
        click(fk.findViewById(R.id.text_send));
        waitUntil(fk::isFinishing, 10000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());

        click(set.findViewById(R.id.ll_logoff));
        Dialog c = ShadowDialog.getLatestDialog();
        System.out.println("CONFIRM " + UserOrderTest.texts(c.getWindow().getDecorView()));
        click(c.findViewById(R.id.text_confirm_right));
        LoginActivity login = next(set);
        System.out.println("LOGIN " + login + " " + SharedPreferencesUtil.getString("userId", "x") + " " + UserInfoManager.getInstance().userId + " " + ShadowToast.getTextOfLatestToast());
        System.out.println("RELOGIN " + stub("/user/login?userId=1001"));
    }

    static File png(android.content.Context c, String name) throws Exception {
        File f = new File(c.getCacheDir(), name);
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
