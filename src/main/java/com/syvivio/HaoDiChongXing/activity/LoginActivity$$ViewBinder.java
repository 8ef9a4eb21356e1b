/*
 * Connects LoginActivity's layout views to its fields and sends clicks on four of them to its
 * single onViewClicked method. bind looks up each required view by id in source, casts it and
 * stores it in target, then attaches a debouncing click listener where a handler is wanted. unbind
 * clears the five stored fields so the activity no longer holds those views. LoginActivity's
 * fields stay null until bind has run, and initTipText reads textXieyi.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.ContainsEmojiEditText;

public class LoginActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the binding in that failure.
    view = finder.findRequiredView(source, R.id.image_check, "field 'imageCheck'");
    target.imageCheck = finder.castView(view, R.id.image_check, "field 'imageCheck'");
    view = finder.findRequiredView(source, R.id.text_xieyi, "field 'textXieyi' and method 'onViewClicked'");
    target.textXieyi = finder.castView(view, R.id.text_xieyi, "field 'textXieyi'");
    // Every listener passes the clicked view to onViewClicked, which branches on its id. The
    // debouncing base class ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code_phone, "field 'etCodePhone'");
    target.etCodePhone = finder.castView(view, R.id.et_code_phone, "field 'etCodePhone'");
    view = finder.findRequiredView(source, R.id.et_code_pass, "field 'etCodePass'");
    target.etCodePass = finder.castView(view, R.id.et_code_pass, "field 'etCodePass'");
    view = finder.findRequiredView(source, R.id.text_get_code, "field 'textGetCode' and method 'onViewClicked'");
    target.textGetCode = finder.castView(view, R.id.text_get_code, "field 'textGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // image_login and ll_check get only click listeners. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.image_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageCheck = null;
    target.textXieyi = null;
    target.etCodePhone = null;
    target.etCodePass = null;
    target.textGetCode = null;
  }
}
