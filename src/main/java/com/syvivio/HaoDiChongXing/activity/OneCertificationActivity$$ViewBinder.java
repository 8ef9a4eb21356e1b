/*
 * Connects OneCertificationActivity to its layout through ButterKnife. bind looks up the back
 * image, the city row, the city text and four emoji-filtering input fields, and stores them in the
 * activity's fields. The back image, the city row and the next button share one handler,
 * onViewClicked(View), which tells them apart by the clicked view's id.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class OneCertificationActivity$$ViewBinder<T extends OneCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // p0 is passed through so that onViewClicked can switch on its id. Each debouncing listener
    // collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_city, "field 'llSelectCity' and method 'onViewClicked'");
    target.llSelectCity = finder.castView(view, R.id.ll_select_city, "field 'llSelectCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    view = finder.findRequiredView(source, R.id.et_rel_name, "field 'etRelName'");
    target.etRelName = finder.castView(view, R.id.et_rel_name, "field 'etRelName'");
    view = finder.findRequiredView(source, R.id.et_idcard, "field 'etIdcard'");
    target.etIdcard = finder.castView(view, R.id.et_idcard, "field 'etIdcard'");
    view = finder.findRequiredView(source, R.id.et_other_name, "field 'etOtherName'");
    target.etOtherName = finder.castView(view, R.id.et_other_name, "field 'etOtherName'");
    view = finder.findRequiredView(source, R.id.et_other_phone, "field 'etOtherPhone'");
    target.etOtherPhone = finder.castView(view, R.id.et_other_phone, "field 'etOtherPhone'");
    // The next button only gets a listener and is not stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the stored views; the listeners set in bind stay on the views.
    target.imageBack = null;
    target.llSelectCity = null;
    target.textCity = null;
    target.etRelName = null;
    target.etIdcard = null;
    target.etOtherName = null;
    target.etOtherPhone = null;
  }
}
