/*
 * Binds the eight views of a nearby passenger-order row to the holder by resource id: the avatar,
 * start and end addresses, distance, fee, action button, the clickable info area and the help tag.
 * findRequiredView fails with the quoted field name when the row layout lacks an id, and castView
 * fits each view to its field type. unbind clears the same eight fields.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.CircleImageView;

public class NearTaxiOrderListAdapter$ViewHolder$$ViewBinder<T extends NearTaxiOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.text_s_place, "field 'textSPlace'");
    target.textSPlace = finder.castView(view, R.id.text_s_place, "field 'textSPlace'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
    target.textDistance = finder.castView(view, R.id.text_distance, "field 'textDistance'");
    view = finder.findRequiredView(source, R.id.text_e_place, "field 'textEPlace'");
    target.textEPlace = finder.castView(view, R.id.text_e_place, "field 'textEPlace'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
    // btn_ok is held as an ImageView because the adapter sets its image resource rather than text.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.ll_orderinfo, "field 'llOrderinfo'");
    target.llOrderinfo = finder.castView(view, R.id.ll_orderinfo, "field 'llOrderinfo'");
    // Unlike the freight row, this row has no carry tag, so text_is_help is the only tag label
    // looked up.
    view = finder.findRequiredView(source, R.id.text_is_help, "field 'textIsHelp'");
    target.textIsHelp = finder.castView(view, R.id.text_is_help, "field 'textIsHelp'");
  }

  @Override public void unbind(T target) {
    target.head = null;
    target.textSPlace = null;
    target.textDistance = null;
    target.textEPlace = null;
    target.textMoney = null;
    target.btnOk = null;
    target.llOrderinfo = null;
    target.textIsHelp = null;
  }
}
