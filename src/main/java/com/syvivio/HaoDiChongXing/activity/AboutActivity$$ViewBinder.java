/*
 * ButterKnife binder that assigns the tv_version view to tvVersion, and routes clicks on
 * tv_version and image_back to onViewClicked through debouncing listeners.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from the source, so both ids must exist in the
   * layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    ((View) finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the field is cleared; click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvVersion = null;
  }
}
