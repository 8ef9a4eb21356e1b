/*
 * Static help page: the layout holds all the content, initView does nothing, and a tap on the back
 * image finishes the activity.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class Directions5Activity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_directions5;
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

}
