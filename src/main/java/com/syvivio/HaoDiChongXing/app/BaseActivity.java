package com.syvivio.HaoDiChongXing.app;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.syvivio.base.app.RxBaseActivity;

/**
 * Base of the app's screens: RxBaseActivity sets the layout and calls initView, and the views of
 * the layout are bound here in between, so initView already finds its fields filled.
 */
public abstract class BaseActivity extends RxBaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView binds again, so a screen that swaps its layout gets the fields of
        // the new one.
        ButterKnife.bind(this);
    }

    /**
     * Bound fields become null here, which the tickers and callbacks that outlive the screen check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so the base class's teardown still sees the bound
        // views.
        ButterKnife.unbind(this);
    }
}
