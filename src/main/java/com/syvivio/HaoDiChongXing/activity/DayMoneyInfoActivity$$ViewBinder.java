/*
 * Connects DayMoneyInfoActivity to its layout: bind looks up four required TextViews in source,
 * casts each into the activity field of the same name and makes the back image call onViewClicked;
 * unbind clears those fields. Each lookup carries a label naming the field or method, so a view
 * missing from the layout fails with a readable message.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class DayMoneyInfoActivity$$ViewBinder<T extends DayMoneyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.textPrice = finder.castView(finder.findRequiredView(source, R.id.text_price, "field 'textPrice'"), R.id.text_price, "field 'textPrice'");
    target.textDistance = finder.castView(finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'"), R.id.text_distance, "field 'textDistance'");
    target.textGuize = finder.castView(finder.findRequiredView(source, R.id.text_guize, "field 'textGuize'"), R.id.text_guize, "field 'textGuize'");
    target.textZc = finder.castView(finder.findRequiredView(source, R.id.text_zc, "field 'textZc'"), R.id.text_zc, "field 'textZc'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the four view fields are reset; the listener set on the back image is left in place.
   */
  @Override public void unbind(T target) {
    target.textPrice = null;
    target.textDistance = null;
    target.textGuize = null;
    target.textZc = null;
  }
}
