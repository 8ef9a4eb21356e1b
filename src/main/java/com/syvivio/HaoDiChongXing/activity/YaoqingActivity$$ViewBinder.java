/*
 * Binds the back image and QR code image of YaoqingActivity, and sends back-image clicks to
 * onViewClicked. unbind nulls both fields.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class YaoqingActivity$$ViewBinder<T extends YaoqingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code image is only displayed, so it is cast directly and gets no listener.
    target.imageCode = finder.castView(finder.findRequiredView(source, R.id.image_code, "field 'imageCode'"), R.id.image_code, "field 'imageCode'");
  }

  @Override public void unbind(T target) {
    target.imageBack = null;
    target.imageCode = null;
  }
}
