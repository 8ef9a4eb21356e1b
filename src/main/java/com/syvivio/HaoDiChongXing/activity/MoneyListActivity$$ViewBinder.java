/*
 * Binds MoneyListActivity's back image and money list by id and routes back-image clicks to
 * onViewClicked through a debouncing listener; unbind clears both fields.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class MoneyListActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.MoneyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.list_money, "field 'listMoney'");
    target.listMoney = finder.castView(view, R.id.list_money, "field 'listMoney'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity must not use either field.
    target.imageBack = null;
    target.listMoney = null;
  }
}
