/*
 * Connects NightMoneyInfoActivity to its layout through ButterKnife. bind looks up four text views
 * by id and stores them in the activity's fields, and wires the back image so a click calls
 * onViewClicked. unbind clears those fields.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class NightMoneyInfoActivity$$ViewBinder<T extends NightMoneyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
    target.textDistance = finder.castView(view, R.id.text_distance, "field 'textDistance'");
    view = finder.findRequiredView(source, R.id.text_guize, "field 'textGuize'");
    target.textGuize = finder.castView(view, R.id.text_guize, "field 'textGuize'");
    view = finder.findRequiredView(source, R.id.text_zc, "field 'textZc'");
    target.textZc = finder.castView(view, R.id.text_zc, "field 'textZc'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    // The debouncing listener collapses rapid repeat taps on the back image into a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field references are dropped; the back image keeps its listener.
    target.textPrice = null;
    target.textDistance = null;
    target.textGuize = null;
    target.textZc = null;
  }
}
