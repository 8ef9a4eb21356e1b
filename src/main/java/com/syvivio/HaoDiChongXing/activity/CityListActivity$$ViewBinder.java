/*
 * Binds CityListActivity's back icon and its province and city lists to fields, and sends
 * back-icon clicks to the no-argument onViewClicked().
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class CityListActivity$$ViewBinder<T extends CityListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // CityListActivity.imageBack
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed because the target method takes no argument and only
        // finishes.
        target.onViewClicked();
      }
    });
    // CityListActivity.provinceList
    view = finder.findRequiredView(source, R.id.province_list, "field 'provinceList'");
    // The two ListViews are bound here but get their adapters and item listeners in initView.
    target.provinceList = finder.castView(view, R.id.province_list, "field 'provinceList'");
    // CityListActivity.cityList
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
    target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
  }

  /**
   * Drops the three field references; the back icon's listener stays attached.
   */
  @Override
  public void unbind(T target) {
    target.imageBack = null;
    target.provinceList = null;
    target.cityList = null;
  }
}
