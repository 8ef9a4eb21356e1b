/*
 * Shows the activity_you_hui layout, sets up no views in initView, and finishes when the back
 * image is clicked.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class YouHuiActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_you_hui;
    }


    public void onViewClicked() {
        finish();
    }
}
