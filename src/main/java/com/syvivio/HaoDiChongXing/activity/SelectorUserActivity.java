package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.utils.SharedPreferencesUtil;

/**
 * Shown after login to a certified driver: the chosen role is stored under "isDirver" ("1"
 * driver, "0" passenger), which the splash screen also routes on, and its home screen opens.
 */
public class SelectorUserActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector_user;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.ll_select_user).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_select_dirver).setOnClickListener(this::onViewClicked);
    }

    /**
     * Each choice stores its role, opens that home screen and finishes this chooser, so back does
     * not return to it. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_user:
                SharedPreferencesUtil.putString("isDirver", "0");
                startActivity(new Intent(this, UserActivity.class));
                finish();
                break;
            case R.id.ll_select_dirver:
                // This is the same key TaxiVipActivity sets back to "0" when the driver switches
                // to passenger.
                SharedPreferencesUtil.putString("isDirver", "1");
                startActivity(new Intent(this, TaxiVipActivity.class));
                finish();
                break;
        }
    }
}
