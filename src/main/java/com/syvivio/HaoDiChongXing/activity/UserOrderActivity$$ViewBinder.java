/*
 * Connects UserOrderActivity's layout to its fields and click handler. bind finds the tab strip
 * and pager by id, casts them into the target's fields, and sends clicks on the back image and the
 * text_fapiao_list view to onViewClicked. unbind clears the two fields again.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.widget.ViewPagerTab;

public class UserOrderActivity$$ViewBinder<T extends UserOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, so the layout must contain every
    // view listed here. The quoted text names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.tab_user_order, "field 'tabUserOrder'");
    target.tabUserOrder = finder.<ViewPagerTab>castView(view, R.id.tab_user_order, "field 'tabUserOrder'");
    view = finder.findRequiredView(source, R.id.vp_user_order, "field 'vpUserOrder'");
    target.vpUserOrder = finder.<ViewPager>castView(view, R.id.vp_user_order, "field 'vpUserOrder'");
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    // Both click views share one handler, which tells them apart by id. The debouncing listener
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_fapiao_list, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabUserOrder = null;
    target.vpUserOrder = null;
  }
}
