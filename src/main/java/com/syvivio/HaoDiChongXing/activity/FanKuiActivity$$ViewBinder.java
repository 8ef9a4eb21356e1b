/*
 * Wires the feedback screen's views to its activity. It looks up each view by id and stores five
 * of them in the activity's fields. Taps on six views go to the activity's single
 * onViewClicked(View) handler, which tells them apart by view id. bind has to run before the
 * activity reads those fields; unbind clears the fields but leaves the click listeners on the
 * views.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class FanKuiActivity$$ViewBinder<T extends FanKuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the layout has no view with this id, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.text_close, "field 'textClose' and method 'onViewClicked'");
    target.textClose = finder.castView(view, R.id.text_close, "field 'textClose'");
    // The debouncing listener ignores rapid repeat taps, so one tap leads to one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image1, "field 'image1' and method 'onViewClicked'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'image2' and method 'onViewClicked'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3, "field 'image3' and method 'onViewClicked'");
    target.image3 = finder.castView(view, R.id.image3, "field 'image3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and send views are wired only for clicks and no field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_send, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here; the listeners set in bind stay attached to the views.
    target.edContent = null;
    target.textClose = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
  }
}
