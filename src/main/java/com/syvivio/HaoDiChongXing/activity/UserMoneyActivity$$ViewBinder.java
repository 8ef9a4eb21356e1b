/*
 * Connects UserMoneyActivity's recharge widgets and its click handler to the inflated layout. Each
 * required id is looked up under source and, where the activity has a field, cast to that field's
 * type. Every clickable view gets a debouncing listener that forwards to target.onViewClicked,
 * which branches on the view id. unbind clears all ten fields but leaves the listeners on the
 * views.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.ContainsEmojiEditText;

public class UserMoneyActivity$$ViewBinder<T extends UserMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the layout, naming the field and method
    // from this description. Each view that is both a field and a click source is looked up once
    // and the result is reused.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // Every listener in this binder forwards to the same onViewClicked, so adding a clickable view
    // here also needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textMoneyTotal = finder.castView(finder.findRequiredView(source, R.id.text_money_total, "field 'textMoneyTotal'"), R.id.text_money_total, "field 'textMoneyTotal'");
    target.etInMoney = finder.castView(finder.findRequiredView(source, R.id.et_in_money, "field 'etInMoney'"), R.id.et_in_money, "field 'etInMoney'");
    view = finder.findRequiredView(source, R.id.image_in_money_ok, "field 'imageInMoneyOk' and method 'onViewClicked'");
    target.imageInMoneyOk = finder.castView(view, R.id.image_in_money_ok, "field 'imageInMoneyOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mengban2, "field 'viewMengban2' and method 'onViewClicked'");
    // viewMengban2 is declared as a plain View, so it is stored without a cast.
    target.viewMengban2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = finder.castView(view, R.id.ll_ali, "field 'llAli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'onViewClicked'");
    target.textPay = finder.castView(view, R.id.text_pay, "field 'textPay'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap on the pay text starts one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_pay gets a listener of its own, and onViewClicked handles it like the mask view by hiding
    // the payment panel.
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay' and method 'onViewClicked'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textRelMoney = finder.castView(finder.findRequiredView(source, R.id.text_rel_money, "field 'textRelMoney'"), R.id.text_rel_money, "field 'textRelMoney'");
    // text_money_list is click-only, so it has no field to set or clear.
    view = finder.findRequiredView(source, R.id.text_money_list, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the ten nulls match the
    // ten fields bound above.
    target.imageBack = null;
    target.textMoneyTotal = null;
    target.etInMoney = null;
    target.imageInMoneyOk = null;
    target.viewMengban2 = null;
    target.llWeixin = null;
    target.llAli = null;
    target.textPay = null;
    target.rlPay = null;
    target.textRelMoney = null;
  }
}
