/*
 * Finds the insurance screen's views in the source and stores three of them in the activity's
 * fields. It then wires three image buttons to the activity's single click handler, each through
 * ButterKnife's debouncing listener. bind must run before the activity uses those fields, and
 * unbind clears them again.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class PayInsuranceActivity$$ViewBinder<T extends PayInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the given description in its message when the id is absent, so
    // binding stops at the first missing view.
    View view;
    view = finder.findRequiredView(source, R.id.ed_money, "field 'edMoney'");
    target.edMoney = finder.castView(view, R.id.ed_money, "field 'edMoney'");
    view = finder.findRequiredView(source, R.id.rl_check_money, "field 'rlCheckMoney'");
    target.rlCheckMoney = finder.castView(view, R.id.rl_check_money, "field 'rlCheckMoney'");
    view = finder.findRequiredView(source, R.id.text_baoxian_money, "field 'textBaoxianMoney'");
    target.textBaoxianMoney = finder.castView(view, R.id.text_baoxian_money, "field 'textBaoxianMoney'");
    // These three buttons get only a listener and no field. All of them go to onViewClicked, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled, and the click listeners stay on their views. The
    // activity's network callbacks check edMoney for null to notice this.
    target.edMoney = null;
    target.rlCheckMoney = null;
    target.textBaoxianMoney = null;
  }
}
