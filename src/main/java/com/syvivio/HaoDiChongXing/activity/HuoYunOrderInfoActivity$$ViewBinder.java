/*
 * Binds the views of HuoYunOrderInfoActivity's layout to the activity's package-visible fields and
 * routes their clicks. bind looks up each id in source, casts the view to the field's type and
 * stores it on target. Each clickable view gets its own debouncing listener, and every listener
 * forwards to the single target.onViewClicked, which tells the views apart by id. unbind later
 * clears the same fields so the activity no longer holds its views. unbind only clears fields and
 * leaves the listeners attached to the views.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

/**
 * T is bounded by HuoYunOrderInfoActivity rather than fixed to it, so a subclass that inherits
 * these fields can be passed to the same binder.
 */
public class HuoYunOrderInfoActivity$$ViewBinder<T extends HuoYunOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every anonymous listener below captures it. The local view is reused
   * for every lookup, so each listener has to be attached right after its own lookup, before the
   * next assignment replaces view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted
    // description (field and, where present, method) goes into that failure. A layout that drops a
    // view therefore breaks here at bind time, not later with a null field.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_s_space, "field 'textSSpace'");
    target.textSSpace = finder.castView(view, R.id.text_s_space, "field 'textSSpace'");
    view = finder.findRequiredView(source, R.id.text_e_space, "field 'textESpace'");
    target.textESpace = finder.castView(view, R.id.text_e_space, "field 'textESpace'");
    view = finder.findRequiredView(source, R.id.text_car_type, "field 'textCarType'");
    target.textCarType = finder.castView(view, R.id.text_car_type, "field 'textCarType'");
    view = finder.findRequiredView(source, R.id.text_dirver_name, "field 'textDirverName'");
    target.textDirverName = finder.castView(view, R.id.text_dirver_name, "field 'textDirverName'");
    view = finder.findRequiredView(source, R.id.text_order_money, "field 'textOrderMoney'");
    target.textOrderMoney = finder.castView(view, R.id.text_order_money, "field 'textOrderMoney'");
    // llSign is the first view bound both as a field and as a click source. The listener is set on
    // the looked-up view, which is the same object just stored in llSign.
    view = finder.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = finder.castView(view, R.id.ll_sign, "field 'llSign'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // re-enable, so a burst of taps on one view yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_type, "field 'textType'");
    target.textType = finder.castView(view, R.id.text_type, "field 'textType'");
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'llFinish' and method 'onViewClicked'");
    target.llFinish = finder.castView(view, R.id.ll_finish, "field 'llFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_finish, "field 'textFinish'");
    target.textFinish = finder.castView(view, R.id.text_finish, "field 'textFinish'");
    view = finder.findRequiredView(source, R.id.view_dirver_help, "field 'viewDirverHelp' and method 'onViewClicked'");
    // viewDirverHelp is declared as a plain View, so the found view is stored directly without
    // castView.
    target.viewDirverHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_zw, "field 'textZw' and method 'onViewClicked'");
    target.textZw = finder.castView(view, R.id.text_zw, "field 'textZw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_pm, "field 'textPm' and method 'onViewClicked'");
    target.textPm = finder.castView(view, R.id.text_pm, "field 'textPm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_clwt, "field 'textClwt' and method 'onViewClicked'");
    target.textClwt = finder.castView(view, R.id.text_clwt, "field 'textClwt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_my, "field 'textMy' and method 'onViewClicked'");
    target.textMy = finder.castView(view, R.id.text_my, "field 'textMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_other, "field 'textOther' and method 'onViewClicked'");
    target.textOther = finder.castView(view, R.id.text_other, "field 'textOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help_info, "field 'llHelpInfo' and method 'onViewClicked'");
    target.llHelpInfo = finder.castView(view, R.id.ll_help_info, "field 'llHelpInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The overlay containers and the wait-time text get no listener; the activity only changes
    // their visibility or text.
    view = finder.findRequiredView(source, R.id.rl_cancel_info, "field 'rlCancelInfo'");
    target.rlCancelInfo = finder.castView(view, R.id.rl_cancel_info, "field 'rlCancelInfo'");
    view = finder.findRequiredView(source, R.id.text_wait_time, "field 'textWaitTime'");
    target.textWaitTime = finder.castView(view, R.id.text_wait_time, "field 'textWaitTime'");
    view = finder.findRequiredView(source, R.id.rl_waiting, "field 'rlWaiting'");
    target.rlWaiting = finder.castView(view, R.id.rl_waiting, "field 'rlWaiting'");
    // imageCancelXialai is declared as a LinearLayout, and castView checks the found view against
    // that type.
    view = finder.findRequiredView(source, R.id.image_cancel_xialai, "field 'imageCancelXialai' and method 'onViewClicked'");
    target.imageCancelXialai = finder.castView(view, R.id.image_cancel_xialai, "field 'imageCancelXialai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp'");
    target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
    view = finder.findRequiredView(source, R.id.image_help, "field 'imageHelp' and method 'onViewClicked'");
    target.imageHelp = finder.castView(view, R.id.image_help, "field 'imageHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone_dirver, "field 'btnPhoneDirver' and method 'onViewClicked'");
    target.btnPhoneDirver = finder.castView(view, R.id.btn_phone_dirver, "field 'btnPhoneDirver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views are needed only as click sources. No field keeps them, which is why
    // unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_price, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_close_help, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_xialai1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_cancel_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_cancel_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls exactly the 26 fields assigned in bind, in the same order. The order-info network
   * callback tests textTime for null to notice that this has already happened.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTime = null;
    target.textSSpace = null;
    target.textESpace = null;
    target.textCarType = null;
    target.textDirverName = null;
    target.textOrderMoney = null;
    target.llSign = null;
    target.textType = null;
    target.llFinish = null;
    target.textFinish = null;
    target.viewDirverHelp = null;
    target.textZw = null;
    target.textPm = null;
    target.textClwt = null;
    target.textMy = null;
    target.textOther = null;
    target.llHelpInfo = null;
    target.rlCancelInfo = null;
    target.textWaitTime = null;
    target.rlWaiting = null;
    target.imageCancelXialai = null;
    target.rlCancel = null;
    target.rlHelp = null;
    target.imageHelp = null;
    target.btnPhoneDirver = null;
  }
}
