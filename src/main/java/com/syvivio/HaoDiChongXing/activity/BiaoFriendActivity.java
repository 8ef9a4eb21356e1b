/*
 * Shows the activity_biao_friend layout with no setup of its own and closes when the back button
 * wired by its binder is clicked.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class BiaoFriendActivity extends BaseActivity
{

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_biao_friend;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    public void onViewClicked()
    {
        finish();
    }
}
