/*
 * Connects Directions1Activity to its layout: bind looks up nine required TextViews by id, casts
 * each into the field of the same name and makes the back image call onViewClicked; unbind clears
 * the nine fields. findRequiredView fails when an id is absent, reporting the field or method
 * label passed with it.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class Directions1Activity$$ViewBinder<T extends Directions1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // initView writes to all of these fields, so this binding has to run before it.
    target.kc = finder.castView(finder.findRequiredView(source, R.id.kc, "field 'kc'"), R.id.kc, "field 'kc'");
    target.zc = finder.castView(finder.findRequiredView(source, R.id.zc, "field 'zc'"), R.id.zc, "field 'zc'");
    target.sfc = finder.castView(finder.findRequiredView(source, R.id.sfc, "field 'sfc'"), R.id.sfc, "field 'sfc'");
    target.xmb = finder.castView(finder.findRequiredView(source, R.id.xmb, "field 'xmb'"), R.id.xmb, "field 'xmb'");
    target.zmb = finder.castView(finder.findRequiredView(source, R.id.zmb, "field 'zmb'"), R.id.zmb, "field 'zmb'");
    target.dmb = finder.castView(finder.findRequiredView(source, R.id.dmb, "field 'dmb'"), R.id.dmb, "field 'dmb'");
    target.xhc = finder.castView(finder.findRequiredView(source, R.id.xhc, "field 'xhc'"), R.id.xhc, "field 'xhc'");
    target.zhc = finder.castView(finder.findRequiredView(source, R.id.zhc, "field 'zhc'"), R.id.zhc, "field 'zhc'");
    target.dhc = finder.castView(finder.findRequiredView(source, R.id.dhc, "field 'dhc'"), R.id.dhc, "field 'dhc'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the first one has been
    // handled.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The back image's listener is not removed here; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.kc = null;
    target.zc = null;
    target.sfc = null;
    target.xmb = null;
    target.zmb = null;
    target.dmb = null;
    target.xhc = null;
    target.zhc = null;
    target.dhc = null;
  }
}
