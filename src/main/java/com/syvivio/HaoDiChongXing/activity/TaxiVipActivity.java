package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.fragment.DirverOrderFragment;
import com.syvivio.HaoDiChongXing.activity.fragment.NearHuoYunOrderListFragment;
import com.syvivio.HaoDiChongXing.activity.fragment.NearTaxiOrderListFragment;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.base.app.Constant;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.UIUtils;
import com.syvivio.base.widget.ViewPagerTab;

/**
 * Driver home: nearby ride and freight orders to grab, and the driver's own orders in progress,
 * finished and cancelled. The location client runs all the while here, so the grab, sign and help
 * requests, which read Constant's position, send where the driver is now.
 */
public class TaxiVipActivity extends BaseActivity implements PermissionRequest.PermissionCallback {

    /**
     * Page order is the three ride types, then freight, then the driver's own orders. getItem
     * relies on this order, so TITLES, TAXI_TYPES and getItem change together.
     */
    private static final String[] TITLES = new String[]{"专车", "快车", "顺风车", "货运", "进行中", "已完成", "已取消"};
    /**
     * Ride order types of the first three pages, as orders carry them.
     */
    private static final String[] TAXI_TYPES = new String[]{"1", "8", "9"};

    private PermissionRequest permissionRequest = new PermissionRequest(this, this);
    private LocationClient mLocationClient;
    TextView textTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxi_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textTitle = findViewById(R.id.text_title);
        findViewById(R.id.text_change_user).setOnClickListener(this::onViewClicked);
        findViewById(R.id.text_money_list).setOnClickListener(this::onViewClicked);

        ViewPager viewPager = findViewById(R.id.vp_taxi_vip);
        // All seven pages stay built, so switching tabs does not rebuild their lists.
        viewPager.setOffscreenPageLimit(TITLES.length);
        // only the page in view is resumed: the reload flag that taking an order raises (Constant.isShuaXin, one for
        // the three ride pages) is then taken by the page the order came from, when the driver comes back to it
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // "types" 1: the 接单 pages, orders to take now and booked ones (their rows show 预约)
                if (position < TAXI_TYPES.length) {
                    // TAXI_TYPES[position] gives the ride type of the page. For example, position
                    // 1 (快车) asks for type "8".
                    return NearTaxiOrderListFragment.newInstance(1, TAXI_TYPES[position]);
                } else if (position == TAXI_TYPES.length) {
                    return NearHuoYunOrderListFragment.newInstance(1);
                }
                // Positions 4, 5 and 6 become DirverOrderFragment 0, 1 and 2 (in progress,
                // finished, cancelled). For example, 5 - 3 - 1 = 1.
                return DirverOrderFragment.newInstance(position - TAXI_TYPES.length - 1);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ViewPagerTab tab = findViewById(R.id.tab_taxi_vip);
        tab.setIndicatorHeight(4);
        tab.setIndicatorColor(Color.parseColor("#3798EA"));
        tab.setUnderlineHeight(0);
        tab.setDividerWidth(0);
        tab.setViewPager(viewPager);

        initLocal();
        // Permission is asked after the client starts. On grant, onSuccessful restarts the client
        // so fixes begin with the new permission.
        permissionRequest.requestLocla(this);
    }

    private void initLocal() {
        // If the client cannot be built it stays null. onSuccessful and onDestroy check for that,
        // and no location updates reach Constant.
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                Constant.latitude = location.getLatitude();
                Constant.longitude = location.getLongitude();
                Constant.city = location.getCity();
                Constant.district = location.getDistrict();
                String locationDescribe = location.getLocationDescribe();
                // "在xx附近" -> "xx", as the passenger home keeps it
                if (locationDescribe != null && locationDescribe.length() > 2) {
                    // substring(1, length - 2) drops the first character and the last two. For
                    // example, "在公园附近" becomes "公园". The length check keeps the range valid: at
                    // two characters or fewer the end index would fall before the start.
                    Constant.locationDescribe = locationDescribe.substring(1, locationDescribe.length() - 2);
                }
                if (textTitle != null) {
                    // The title shows 暂无 when the fix has no city.
                    textTitle.setText(TextUtils.isEmpty(location.getCity()) ? "暂无" : location.getCity());
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come in Baidu's BD09ll system, so anything reading Constant.latitude and
        // longitude gets them in that frame.
        option.setCoorType("BD09ll");
        // a fix every 10 s while the driver home is open
        option.setScanSpan(10000);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onSuccessful() {
        if (mLocationClient != null) {
            // Restarting makes the client pick up the permission just granted. The check covers a
            // client that failed to build.
            mLocationClient.restart();
        }
    }

    @Override
    public void onFailure() {
        // Without the permission the client keeps running but gets no real fix, and Constant keeps
        // its last values.
        MyToast.show(UIUtils.getContext(), "位置权限获取失败!");
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.text_change_user) {
            // back to passenger mode, remembered for the next start
            SharedPreferencesUtil.putString("isDirver", "0");
            startActivity(new Intent(this, UserActivity.class));
            finish();
        } else if (view.getId() == R.id.text_money_list) {
            // no "user" extra: the car owner's records
            startActivity(new Intent(this, MoneyListActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Stopping here ends the 10 s fixes, so this screen's listener no longer writes
            // Constant after it closes.
            mLocationClient.stop();
        }
    }
}
