/*
 * Connects MakeVipActivity's three image slots to its fields and sends clicks on those slots, the
 * back button and the finish button to onViewClicked. bind finds each required view by id in
 * source, stores the three image views in target and attaches a debouncing listener to all five
 * views. unbind nulls only the three stored fields, because the back and finish views are never
 * kept.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class MakeVipActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.MakeVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = finder.findRequiredView(source, R.id.image_one, "field 'imageOne' and method 'onViewClicked'");
    target.imageOne = finder.castView(view, R.id.image_one, "field 'imageOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_two, "field 'imageTwo' and method 'onViewClicked'");
    target.imageTwo = finder.castView(view, R.id.image_two, "field 'imageTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_three, "field 'imageThree' and method 'onViewClicked'");
    target.imageThree = finder.castView(view, R.id.image_three, "field 'imageThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Gets a listener only. onViewClicked tells this view apart from the image slots by its id.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_finish, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
  }
}
