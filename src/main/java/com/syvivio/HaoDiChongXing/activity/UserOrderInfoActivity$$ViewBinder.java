/*
 * Binds UserOrderInfoActivity to its layout. Each required view is looked up by id and cast into
 * the matching field of the target. Six views get a debounced click listener that forwards to
 * onViewClicked: back, title, help mask, close-help, cancel area and phone area. unbind nulls the
 * eleven fields again; ll_cancel and ll_phone are wired for clicks only, so there is no field to
 * clear for them.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.CircleImageView;

public class UserOrderInfoActivity$$ViewBinder<T extends UserOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For a view that is both a field and a click source, one lookup serves both. The cast result
    // goes into the field and the same view gets the listener.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.<ImageView>castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle' and method 'onViewClicked'");
    target.textTitle = finder.<TextView>castView(view, R.id.text_title, "field 'textTitle'");
    // Title clicks reach onViewClicked, whose switch has no case for text_title, so they end in
    // its default branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_cancel, "field 'imageCancel'");
    target.imageCancel = finder.<ImageView>castView(view, R.id.image_cancel, "field 'imageCancel'");
    view = finder.findRequiredView(source, R.id.text_cancel_order, "field 'textCancelOrder'");
    target.textCancelOrder = finder.<TextView>castView(view, R.id.text_cancel_order, "field 'textCancelOrder'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.<TextView>castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'textCode'");
    target.textCode = finder.<TextView>castView(view, R.id.text_code, "field 'textCode'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.<CircleImageView>castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.view_help_mengban, "field 'viewHelpMengban' and method 'onViewClicked'");
    // Stored as a plain View, so no cast is needed for this field.
    target.viewHelpMengban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_close_help, "field 'imageCloseHelp' and method 'onViewClicked'");
    target.imageCloseHelp = finder.<ImageView>castView(view, R.id.image_close_help, "field 'imageCloseHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help_info, "field 'rlHelpInfo'");
    target.rlHelpInfo = finder.<RelativeLayout>castView(view, R.id.rl_help_info, "field 'rlHelpInfo'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.<TextView>castView(view, R.id.text_money, "field 'textMoney'");
    // The cancel and phone areas are looked up only to attach listeners. onViewClicked decides by
    // id whether to cancel or to request phone permission.
    view = finder.findRequiredView(source, R.id.ll_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulling the fields lets the activity's callbacks see that the views are gone. The order-info
   * success callback returns early when textName is null.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.textTitle = null;
    target.imageCancel = null;
    target.textCancelOrder = null;
    target.textName = null;
    target.textCode = null;
    target.imageHead = null;
    target.viewHelpMengban = null;
    target.imageCloseHelp = null;
    target.rlHelpInfo = null;
    target.textMoney = null;
  }
}
