package com.syvivio.HaoDiChongXing.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;

/**
 * Banner at the top of the screen telling why a permission is asked, shown just before the
 * system prompt (app store rule). Nothing closes it from outside: it goes away on a tap or after a
 * few seconds, and it neither takes the focus nor blocks touches on the prompt below it.
 */
public class PermissionTopDialog {

    /**
     * The time is in milliseconds.
     */
    private static final long SHOW_TIME = 5000;

    public static void showDialog(String permission, Activity activity) {
        // No banner is shown for a missing or finishing activity, whose window can no longer take
        // a dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String title;
        String message;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = "相机权限使用说明";
            message = "用于拍摄证件、车辆及货物照片，以便完成认证和下单";
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            title = "位置权限使用说明";
            message = "用于获取您的当前位置，以便确定发货地址、匹配附近订单和导航";
        } else {
            title = "存储权限使用说明";
            message = "用于从相册选择图片上传，以及下载保存新版本安装包";
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission_top);
        ((TextView) dialog.findViewById(R.id.text_permission_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.text_permission_message)).setText(message);
        dialog.findViewById(R.id.ll_permission_top).setOnClickListener(v -> dialog.dismiss());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Nothing is dimmed, so the prompt below keeps its own look.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Together these flags send touches outside the banner to the windows below, so the
            // system prompt can be answered while the banner shows.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        dialog.show();
        // After 5 seconds the banner closes itself if a tap hasn't already closed it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // This skips a banner already gone and an activity that is finishing.
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }, SHOW_TIME);
    }
}
