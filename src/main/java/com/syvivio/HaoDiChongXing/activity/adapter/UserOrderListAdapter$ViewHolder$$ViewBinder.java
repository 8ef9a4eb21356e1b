/*
 * Binds the six text views of an order row into UserOrderListAdapter.ViewHolder and clears them on
 * unbind. Each lookup goes through findRequiredView followed by castView, so a missing id or a
 * view that is not a TextView fails during binding.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class UserOrderListAdapter$ViewHolder$$ViewBinder<T extends UserOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view by id, then casts it to the field's type. The string names
    // the field in any failure message.
    view = finder.findRequiredView(source, R.id.text_order_status, "field 'textOrderStatus'");
    target.textOrderStatus = finder.castView(view, R.id.text_order_status, "field 'textOrderStatus'");
    view = finder.findRequiredView(source, R.id.text_create_time, "field 'textCreateTime'");
    target.textCreateTime = finder.castView(view, R.id.text_create_time, "field 'textCreateTime'");
    view = finder.findRequiredView(source, R.id.text_s_place, "field 'textSPlace'");
    target.textSPlace = finder.castView(view, R.id.text_s_place, "field 'textSPlace'");
    view = finder.findRequiredView(source, R.id.text_e_place, "field 'textEPlace'");
    target.textEPlace = finder.castView(view, R.id.text_e_place, "field 'textEPlace'");
    view = finder.findRequiredView(source, R.id.text_car_type, "field 'textCarType'");
    target.textCarType = finder.castView(view, R.id.text_car_type, "field 'textCarType'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
  }

  /**
   * Clearing every field stops the holder from keeping the row's views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.textOrderStatus = null;
    target.textCreateTime = null;
    target.textSPlace = null;
    target.textEPlace = null;
    target.textCarType = null;
    target.textMoney = null;
  }
}
