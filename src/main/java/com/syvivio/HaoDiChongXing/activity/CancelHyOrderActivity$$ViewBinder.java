/*
 * Binds CancelHyOrderActivity's back icon, notice text and two action texts to its fields. Clicks
 * on the back icon and both action texts go to onViewClicked(View), which tells them apart by id.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class CancelHyOrderActivity$$ViewBinder<T extends CancelHyOrderActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // CancelHyOrderActivity.imageBack
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // Debounced so a fast double tap cannot fire onViewClicked twice, which matters for the
    // confirm text that starts a network call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CancelHyOrderActivity.textFive
    view = finder.findRequiredView(source, R.id.text_five, "field 'textFive'");
    target.textFive = finder.castView(view, R.id.text_five, "field 'textFive'");
    // CancelHyOrderActivity.textCancelOrder
    view = finder.findRequiredView(source, R.id.text_cancel_order, "field 'textCancelOrder' and method 'onViewClicked'");
    target.textCancelOrder = finder.castView(view, R.id.text_cancel_order, "field 'textCancelOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CancelHyOrderActivity.textOkOrder
    view = finder.findRequiredView(source, R.id.text_ok_order, "field 'textOkOrder' and method 'onViewClicked'");
    target.textOkOrder = finder.castView(view, R.id.text_ok_order, "field 'textOkOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all four fields; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.imageBack = null;
    target.textFive = null;
    target.textCancelOrder = null;
    target.textOkOrder = null;
  }
}
