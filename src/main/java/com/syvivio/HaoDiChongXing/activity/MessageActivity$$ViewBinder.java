/*
 * Looks up the four views MessageActivity needs by resource id, casts each to its field's type and
 * assigns it to the target; unbind sets the same fields back to null, so they hold views only
 * between the two calls.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.widget.ViewPagerTab;

public class MessageActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout mismatch surfaces at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.image_back, "field 'back'");
    target.back = finder.castView(view, R.id.image_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tab_message, "field 'mTabView'");
    target.mTabView = finder.castView(view, R.id.tab_message, "field 'mTabView'");
    view = finder.findRequiredView(source, R.id.vp_message, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_message, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the view hierarchy; code must not use
    // them after this.
    target.back = null;
    target.textTitle = null;
    target.mTabView = null;
    target.mViewPager = null;
  }
}
