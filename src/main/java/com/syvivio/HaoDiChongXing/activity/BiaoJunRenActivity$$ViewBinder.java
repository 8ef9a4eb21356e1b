/*
 * Wires BiaoJunRenActivity's views when binding. Three ImageView fields are looked up and cast.
 * Five clickable views all forward clicks to the single onViewClicked(View), which tells them
 * apart by id: the back icon, the three photo triggers and the submit button. unbind clears only
 * the three fields.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class BiaoJunRenActivity$$ViewBinder<T extends BiaoJunRenActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // BiaoJunRenActivity.imageCardZm
    view = finder.findRequiredView(source, R.id.image_card_zm, "field 'imageCardZm'");
    target.imageCardZm = finder.castView(view, R.id.image_card_zm, "field 'imageCardZm'");
    // BiaoJunRenActivity.imageCardFm
    view = finder.findRequiredView(source, R.id.image_card_fm, "field 'imageCardFm'");
    target.imageCardFm = finder.castView(view, R.id.image_card_fm, "field 'imageCardFm'");
    // BiaoJunRenActivity.imageCardJr
    view = finder.findRequiredView(source, R.id.image_card_jr, "field 'imageCardJr'");
    target.imageCardJr = finder.castView(view, R.id.image_card_jr, "field 'imageCardJr'");
    // Views bound to a method of the target
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_jr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay attached; only the field references are released, so the activity
   * must not use these views after unbind.
   */
  @Override
  public void unbind(T target) {
    target.imageCardZm = null;
    target.imageCardFm = null;
    target.imageCardJr = null;
  }
}
