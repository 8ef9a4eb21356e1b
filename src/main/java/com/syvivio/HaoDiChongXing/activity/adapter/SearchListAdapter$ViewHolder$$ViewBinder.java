/*
 * Binds the four views of one search-result row into a SearchListAdapter.ViewHolder and releases
 * them again. bind resolves each id with findRequiredView, so a row layout lacking any of these
 * ids fails during binding rather than later in getView.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class SearchListAdapter$ViewHolder$$ViewBinder<T extends SearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.image_tuijian, "field 'imageTuijian'");
    target.imageTuijian = finder.castView(view, R.id.image_tuijian, "field 'imageTuijian'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    // viewX20 is kept as a plain View, so unlike the other three fields it needs no cast.
    view = finder.findRequiredView(source, R.id.view_x20, "field 'viewX20'");
    target.viewX20 = view;
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.textName = null;
    target.imageTuijian = null;
    target.textAddress = null;
    target.viewX20 = null;
  }
}
