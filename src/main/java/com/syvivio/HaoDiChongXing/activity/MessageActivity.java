/*
 * Shows a two-page message screen: a ViewPager whose FragmentPagerAdapter supplies two
 * MessageFragment pages, linked to a ViewPagerTab strip. The view fields are filled by the
 * generated binder; initView then wires the adapter, styles the tab strip and makes the back image
 * close the activity.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.fragment.MessageFragment;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.widget.ViewPagerTab;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView textTitle;
    ViewPagerTab mTabView;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back.setOnClickListener(this);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gets newInstance(1) and position 1 newInstance(2); any other position
                // returns null, which getCount of 2 keeps the pager from requesting.
                Fragment fragment = null;
                if(position==0){
                    fragment=MessageFragment.newInstance(1);
                }else if(position==1){
                    fragment=MessageFragment.newInstance(2);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same order as getItem, so page 0 and page 1 pair with
                // fragments 1 and 2.
                if(position==0){
                    return "系统";
                }else if(position==1){
                    return "订单";
                }
                return null;
            }
        });
        // Indicator height 4, underline and divider widths zero.
        mTabView.setIndicatorHeight(4);
        mTabView.setIndicatorColor(Color.parseColor("#68baff"));
        mTabView.setUnderlineHeight(0);
        mTabView.setDividerWidth(0);
        mTabView.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so no view id check is needed.
        finish();
    }
}
