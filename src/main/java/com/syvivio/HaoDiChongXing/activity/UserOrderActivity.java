/*
 * Shows the user's orders as three swipeable pages, each a UserOrderFragment built with its page
 * index, under a tab strip. initView installs the pager adapter, styles the strip and then ties
 * the strip to the pager with setViewPager. Clicks routed in by the binder either close the screen
 * or open FaPiaoListActivity.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.fragment.UserOrderFragment;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.widget.ViewPagerTab;

public class UserOrderActivity extends BaseActivity {

    ViewPagerTab tabUserOrder;
    ViewPager vpUserOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        vpUserOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page index is also the fragment's argument. Pages 0, 1 and 2 pair with the
                // in-progress, completed and cancelled titles in getPageTitle.
                if (position == 0) {
                    return UserOrderFragment.newInstance(0);
                } else if (position == 1) {
                    return UserOrderFragment.newInstance(1);
                } else if (position == 2) {
                    return UserOrderFragment.newInstance(2);
                }
                return null;
            }

            @Override
            public int getCount() {
                // Must stay in step with getItem and getPageTitle, which handle only indexes 0 to
                // 2.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {

                if (position == 0) {
                    return "进行中";
                } else if (position == 1) {
                    return "已完成";
                }else if (position == 2) {
                    return "已取消";
                }
                return null;
            }
        });

        // The indicator is 2 high in the strip's own units; setting underline height and divider
        // width to 0 leaves only the indicator under the selected tab.
        tabUserOrder.setIndicatorHeight(2);
        tabUserOrder.setIndicatorColor(Color.parseColor("#FBA01D"));
        tabUserOrder.setUnderlineHeight(0);
        tabUserOrder.setDividerWidth(0);
        tabUserOrder.setViewPager(vpUserOrder);

    }




    public void onViewClicked(View view) {

        // The ids here are the two views wired in the binder; any other id ends in the default
        // branch and does nothing.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_fapiao_list:
                    startActivity(new Intent(this, FaPiaoListActivity.class));
                break;
            default:
                break;
        }
    }
}
