/*
 * Connects FaPiaoListActivity's fields to the views in its layout and sends its clicks to the
 * activity. bind looks up each required view by id in source, casts it, and stores it in the
 * matching field of target. Clicks on the back image, the two select rows and the next button all
 * go to target.onViewClicked, which tells them apart by view id. unbind sets the stored fields
 * back to null, so the activity must not touch them after that.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.RecyclerRefreshLayout;

public class FaPiaoListActivity$$ViewBinder<T extends FaPiaoListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If a layout lacks one of these ids, the required lookup fails, and the quoted string names the
   * field or method in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvParentList = finder.castView(finder.findRequiredView(source, R.id.rv_parent_list, "field 'rvParentList'"), R.id.rv_parent_list, "field 'rvParentList'");
    target.textTripNum = finder.castView(finder.findRequiredView(source, R.id.text_trip_num, "field 'textTripNum'"), R.id.text_trip_num, "field 'textTripNum'");
    target.textAllMoney = finder.castView(finder.findRequiredView(source, R.id.text_all_money, "field 'textAllMoney'"), R.id.text_all_money, "field 'textAllMoney'");
    target.llMoney = finder.castView(finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'"), R.id.ll_money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.ll_this_page, "field 'llThisPage' and method 'onViewClicked'");
    target.llThisPage = finder.castView(view, R.id.ll_this_page, "field 'llThisPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_page, "field 'llAllPage' and method 'onViewClicked'");
    target.llAllPage = finder.castView(view, R.id.ll_all_page, "field 'llAllPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlFapiao = finder.castView(finder.findRequiredView(source, R.id.srl_fapiao, "field 'srlFapiao'"), R.id.srl_fapiao, "field 'srlFapiao'");
    // text_next gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageBack = null;
    target.rvParentList = null;
    target.textTripNum = null;
    target.textAllMoney = null;
    target.llMoney = null;
    target.llThisPage = null;
    target.llAllPage = null;
    target.srlFapiao = null;
  }
}
