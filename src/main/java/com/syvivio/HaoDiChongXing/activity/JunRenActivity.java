/*
 * Shows the soldier zone as two swipeable pages under a styled tab strip, each page a
 * JunRenFragment told by a status number which list to show.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.fragment.JunRenFragment;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.widget.ViewPagerTab;

/**
 * Soldier zone for certified soldiers: a news page (JunRenFragment status 1) and an activities
 * page (status 2).
 */
public class JunRenActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jun_ren;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.vp_jun_ren);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 asks for status 1 and the other position, here only 1, for status 2;
                // FragmentPagerAdapter calls this only when the fragment for that position is not
                // yet in the fragment manager.
                return JunRenFragment.newInstance(position == 0 ? 1 : 2);
            }

            @Override
            public int getCount() {
                // Fixed at two, matching the two positions that getItem and getPageTitle handle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "军人资讯" : "军人活动";
            }
        });
        ViewPagerTab tab = findViewById(R.id.tab_jun_ren);
        // Indicator height 4, with underline height and divider width both set to zero.
        tab.setIndicatorHeight(4);
        tab.setIndicatorColor(Color.parseColor("#3798EA"));
        tab.setUnderlineHeight(0);
        tab.setDividerWidth(0);
        tab.setViewPager(viewPager);
    }
}
