/*
 * Binds the back image, web view, progress bar and title text of WebViewActivity, and sends
 * back-image clicks to onViewClicked. unbind nulls the four fields.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // Calls onViewClicked with no argument, because the activity's method takes no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The web view and progress bar are cast straight from their lookups, with no listeners.
    target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    target.progressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    // The title field binds to R.id.title, not to a text_title id.
    target.textTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'textTitle'"), R.id.title, "field 'textTitle'");
  }

  /**
   * Clears every field set in bind.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.webview = null;
    target.progressbar = null;
    target.textTitle = null;
  }
}
