/*
 * Shows the activity_wait_loading layout only; initView does no setup, so the screen has no
 * behaviour of its own.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class WaitLoadingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_loading;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

}
