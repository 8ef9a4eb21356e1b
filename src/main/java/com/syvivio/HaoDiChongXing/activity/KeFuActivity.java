/*
 * Customer service screen with two taps: the back arrow closes it, and the feedback entry opens
 * FanKuiActivity on top, leaving this screen in the back stack.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

/**
 * Customer service: problems and suggestions are sent through the feedback form.
 */
public class KeFuActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ke_fu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.image_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.text_fankui).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        // Both views wired in initView route here; an id not listed in the switch is ignored.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_fankui:
                startActivity(new Intent(this, FanKuiActivity.class));
                break;
        }
    }
}
