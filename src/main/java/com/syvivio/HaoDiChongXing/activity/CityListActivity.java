/*
 * Two-level picker that returns a chosen city to the caller. On start it loads all provinces,
 * marks the first as selected and requests its cities. Tapping a province moves the highlight and
 * reloads the city list. Tapping a city finishes with RESULT_OK and the city under the extra
 * "city". Both lists share CityListAdapter, set to province or city mode.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.adapter.CityListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.entity.CityBean;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.GsonUtil;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
    ImageView imageBack;
    ListView provinceList;
    ListView cityList;
    private CityListAdapter provinceListAdapter;
    private CityListAdapter cityListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        provinceListAdapter = new CityListAdapter(this);
        // The same adapter class backs both lists; this flag is true for the province list and
        // false for the city list.
        provinceListAdapter.setProvince(true);
        provinceList.setAdapter(provinceListAdapter);
        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            getCity(provinceListAdapter.getItem(position).getPid());
            // Every item's select flag is rewritten so only the tapped one is true, e.g. tapping
            // position 2 of 4 leaves items 0, 1 and 3 false.
            for (int i = 0; i < provinceListAdapter.getCount(); i++) {
                provinceListAdapter.getItem(i).setSelect(i == position);
            }
            // notifyDataSetChanged redraws the list so the new highlight shows.
            provinceListAdapter.notifyDataSetChanged();
        });
        cityListAdapter = new CityListAdapter(this);
        cityListAdapter.setProvince(false);
        cityList.setAdapter(cityListAdapter);
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            // The caller receives the tapped item's getCity() value under the extra key city.
            setResult(RESULT_OK, new Intent().putExtra("city", cityListAdapter.getItem(position).getCity()));
            finish();
        });
        getPrvince();
    }

    public void onViewClicked() {
        finish();
    }

    /**
     * Unlike getCity, this request shows no progress dialog.
     */
    private void getPrvince() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String s) {
                List<CityBean> cityBeanList = GsonUtil.GsonObjectToList(s, CityBean[].class);
                // A null or empty answer empties the province list and requests no cities, so the
                // city list stays empty.
                if (cityBeanList != null && cityBeanList.size() > 0) {
                    // The first province is marked before update so it is highlighted on the first
                    // draw, matching the cities requested for it.
                    cityBeanList.get(0).setSelect(true);
                    getCity(cityBeanList.get(0).getPid());
                    provinceListAdapter.update(cityBeanList);
                } else {
                    provinceListAdapter.update(new ArrayList<>());
                }
            }

            @Override
            public void error(String e) {
                MyToast.show(UIUtils.getContext(), e);
            }

            @Override
            public void noNet(String no) {
                MyToast.show(UIUtils.getContext(), no);
            }
        }, httpParams, "https://api.service.example/manage/findProvincesAll");
    }

    /**
     * Shows the progress dialog and replaces the city list with the result; each callback
     * dismisses the dialog.
     */
    private void getCity(String pid) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserInfoManager.getInstance().userId);
        httpParams.put("pid", pid);
        showProgressDialog();
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String s) {
                dismissProgressDialog();
                List<CityBean> cityBeanList = GsonUtil.GsonObjectToList(s, CityBean[].class);
                if (cityBeanList != null && cityBeanList.size() > 0) {
                    cityListAdapter.update(cityBeanList);
                } else {
                    // A null or empty answer clears the list instead of leaving the previous
                    // province's cities visible.
                    cityListAdapter.update(new ArrayList<>());
                }
            }

            @Override
            public void error(String e) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), e);
            }

            @Override
            public void noNet(String no) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), no);
            }
        }, httpParams, "https://api.service.example/manage/findCitysByProvinceId");
    }
}
