/*
 * Connects the driver order row holder to its layout: bind finds each of the seven views by id in
 * the source and stores it in the matching holder field, and unbind sets all seven back to null.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class DirverOrderListAdapter$ViewHolder$$ViewBinder<T extends DirverOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from the inflated row.
   * castView fails the same way when a view does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_order_status, "field 'textOrderStatus'");
    target.textOrderStatus = finder.castView(view, R.id.text_order_status, "field 'textOrderStatus'");
    view = finder.findRequiredView(source, R.id.text_create_time, "field 'textCreateTime'");
    target.textCreateTime = finder.castView(view, R.id.text_create_time, "field 'textCreateTime'");
    view = finder.findRequiredView(source, R.id.text_s_place, "field 'textSPlace'");
    target.textSPlace = finder.castView(view, R.id.text_s_place, "field 'textSPlace'");
    view = finder.findRequiredView(source, R.id.text_e_place, "field 'textEPlace'");
    target.textEPlace = finder.castView(view, R.id.text_e_place, "field 'textEPlace'");
    view = finder.findRequiredView(source, R.id.image_btn, "field 'imageBtn'");
    target.imageBtn = finder.castView(view, R.id.image_btn, "field 'imageBtn'");
    view = finder.findRequiredView(source, R.id.text_car_type, "field 'textCarType'");
    target.textCarType = finder.castView(view, R.id.text_car_type, "field 'textCarType'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.textOrderStatus = null;
    target.textCreateTime = null;
    target.textSPlace = null;
    target.textEPlace = null;
    target.imageBtn = null;
    target.textCarType = null;
    target.textMoney = null;
  }
}
