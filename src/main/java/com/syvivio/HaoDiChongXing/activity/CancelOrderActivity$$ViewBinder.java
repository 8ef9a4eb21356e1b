/*
 * Looks up the back icon, fee notice and two action texts of CancelOrderActivity and assigns them
 * to its fields. The three clickable views are hooked to onViewClicked(View), where the id decides
 * the action.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // CancelOrderActivity.imageBack
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CancelOrderActivity.textFive
    view = finder.findRequiredView(source, R.id.text_five, "field 'textFive'");
    target.textFive = finder.castView(view, R.id.text_five, "field 'textFive'");
    // CancelOrderActivity.textCancelOrder
    view = finder.findRequiredView(source, R.id.text_cancel_order, "field 'textCancelOrder' and method 'onViewClicked'");
    target.textCancelOrder = finder.castView(view, R.id.text_cancel_order, "field 'textCancelOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CancelOrderActivity.textOkOrder
    view = finder.findRequiredView(source, R.id.text_ok_order, "field 'textOkOrder' and method 'onViewClicked'");
    target.textOkOrder = finder.castView(view, R.id.text_ok_order, "field 'textOkOrder'");
    // The debouncing listener keeps a quick double tap on the confirm text from starting two
    // cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are dropped; listeners remain set on the views.
   */
  @Override
  public void unbind(T target) {
    target.imageBack = null;
    target.textFive = null;
    target.textCancelOrder = null;
    target.textOkOrder = null;
  }
}
