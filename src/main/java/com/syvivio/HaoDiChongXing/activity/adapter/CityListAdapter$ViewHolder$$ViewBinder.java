/*
 * Connects the city row holder to its layout: bind finds the tv_city view in the source and stores
 * it in tvCity, and unbind sets that field back to null.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class CityListAdapter$ViewHolder$$ViewBinder<T extends CityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  @Override public void unbind(T target) {
    target.tvCity = null;
  }
}
