/*
 * Shows a QR code holding the invitation page URL with the current userId. The code is drawn after
 * the first layout pass, at the measured size of the image view. The back image finishes the
 * screen.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.utils.EncodingUtils;

public class YaoqingActivity extends BaseActivity {

    ImageView imageBack;
    ImageView imageCode;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Waits for layout because the measured width and height are still 0 when initView runs.
        imageCode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the QR code is built only once, not on every
                // layout pass.
                imageCode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The bitmap is sized to the view's measured width and height.
                Bitmap bitmap = EncodingUtils.createQRCode("https://api.example/invitation.html?userId=" + UserInfoManager.getInstance().userId, imageCode.getMeasuredWidth(), imageCode.getMeasuredHeight(), null);
                // If no bitmap is produced, the image view stays as the layout set it.
                if (bitmap != null) {
                    imageCode.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageCode.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yaoqing;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back image is the only view with a click binding here.
            case R.id.image_back:
                finish();
                break;
        }
    }
}
