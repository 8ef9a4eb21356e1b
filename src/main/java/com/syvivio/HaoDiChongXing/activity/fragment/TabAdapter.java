/*
 * Serves a view pager from a caller-built fragment list: count and order are the list's, and each
 * title comes from a static array at the same position.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvivio.HaoDiChongXing.activity.UserActivity;

import java.util.List;

/**
 * Pages of the freight vehicle types on the home screen; page i is titled UserActivity.titles[i].
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs an entry for every fragment position, or this throws for the
        // positions past its end.
        return UserActivity.titles[position];
    }
}
