/*
 * Screen that only supplies activity_test as its layout through BaseActivity's getLayoutId;
 * initView does nothing.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class TestActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

}
