/*
 * Binds the status, time and amount TextViews of a money-record row to the holder by resource id,
 * and nulls them on unbind so the holder drops its view references. findRequiredView reports the
 * quoted field name if the row layout lacks an id.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class MoneyListAdapter$ViewHolder$$ViewBinder<T extends MoneyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_statue, "field 'textStatue'");
    target.textStatue = finder.castView(view, R.id.text_statue, "field 'textStatue'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
  }

  @Override public void unbind(T target) {
    target.textStatue = null;
    target.textTime = null;
    target.textMoney = null;
  }
}
