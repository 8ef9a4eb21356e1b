/*
 * Connects the order screen's layout to the activity's fields and clicks. bind looks up each id in
 * source through the finder and casts it into the matching field of target. For the clickable ids
 * it also installs a listener that forwards the view to target.onViewClicked, so one switch on the
 * view id handles every click. unbind later sets the same fields back to null, and the activity's
 * getOrderInfo checks textName for null to notice a late answer. bind must run before any of those
 * fields is read.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

/**
 * Generic over T so the binder serves the activity type or a subclass. It writes straight into the
 * target's fields, which works only because the activity declares its views package-private in
 * this same package.
 */
public class DirverOrderInfoActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.DirverOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail. The quoted
   * description names the field or method that needed the view. The single local view is reused
   * for each lookup, so each listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView resolves the id inside source, and castView converts the result to the
    // declared type of the field (here a RelativeLayout). castView fails with the same description
    // if the layout uses another widget class.
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.image_statue, "field 'imageStatue'");
    target.imageStatue = finder.castView(view, R.id.image_statue, "field 'imageStatue'");
    view = finder.findRequiredView(source, R.id.text_con_other, "field 'textConOther'");
    target.textConOther = finder.castView(view, R.id.text_con_other, "field 'textConOther'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    // From here on, an id that also carries a click binding gets its listener right after its
    // field is set. Its description names both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.text_zw, "field 'textZw' and method 'onViewClicked'");
    target.textZw = finder.castView(view, R.id.text_zw, "field 'textZw'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // doesn't run onViewClicked twice. doClick is where an accepted click lands.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Each anonymous listener captures the target parameter, which is why bind declares it
          // final.
          target.onViewClicked(p0);
        }
      });
    // textPm, textClwt, textMy and textOther are wired like textZw. The five share one handler, in
    // which onViewClicked selects the tapped one and clears the other four.
    view = finder.findRequiredView(source, R.id.text_pm, "field 'textPm' and method 'onViewClicked'");
    target.textPm = finder.castView(view, R.id.text_pm, "field 'textPm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_clwt, "field 'textClwt' and method 'onViewClicked'");
    target.textClwt = finder.castView(view, R.id.text_clwt, "field 'textClwt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_my, "field 'textMy' and method 'onViewClicked'");
    target.textMy = finder.castView(view, R.id.text_my, "field 'textMy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_other, "field 'textOther' and method 'onViewClicked'");
    target.textOther = finder.castView(view, R.id.text_other, "field 'textOther'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp'");
    target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
    view = finder.findRequiredView(source, R.id.rl_cancel_info, "field 'rlCancelInfo'");
    target.rlCancelInfo = finder.castView(view, R.id.rl_cancel_info, "field 'rlCancelInfo'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.text_wait_time, "field 'textWaitTime'");
    target.textWaitTime = finder.castView(view, R.id.text_wait_time, "field 'textWaitTime'");
    // imageCancelOrder is the only binding that leads to cancelHelp.
    view = finder.findRequiredView(source, R.id.image_cancel_order, "field 'imageCancelOrder' and method 'onViewClicked'");
    target.imageCancelOrder = finder.castView(view, R.id.image_cancel_order, "field 'imageCancelOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_waiting, "field 'rlWaiting'");
    target.rlWaiting = finder.castView(view, R.id.rl_waiting, "field 'rlWaiting'");
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = finder.castView(view, R.id.rl_cancel, "field 'rlCancel'");
    // imageHelp opens the help panel, or the waiting timer if help was already requested.
    view = finder.findRequiredView(source, R.id.image_help, "field 'imageHelp' and method 'onViewClicked'");
    target.imageHelp = finder.castView(view, R.id.image_help, "field 'imageHelp'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // imageDaohang opens the navigation app chooser llAddress.
    view = finder.findRequiredView(source, R.id.image_daohang, "field 'imageDaohang' and method 'onViewClicked'");
    target.imageDaohang = finder.castView(view, R.id.image_daohang, "field 'imageDaohang'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // btnPhoneSend asks for the phone permission so the sender can be dialled.
    view = finder.findRequiredView(source, R.id.btn_phone_send, "field 'btnPhoneSend' and method 'onViewClicked'");
    target.btnPhoneSend = finder.castView(view, R.id.btn_phone_send, "field 'btnPhoneSend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_help_name, "field 'textHelpName'");
    target.textHelpName = finder.castView(view, R.id.text_help_name, "field 'textHelpName'");
    view = finder.findRequiredView(source, R.id.image_help_head, "field 'imageHelpHead'");
    target.imageHelpHead = finder.castView(view, R.id.image_help_head, "field 'imageHelpHead'");
    view = finder.findRequiredView(source, R.id.text_code, "field 'textCode'");
    target.textCode = finder.castView(view, R.id.text_code, "field 'textCode'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_bottom_nol, "field 'llBottomNol'");
    target.llBottomNol = finder.castView(view, R.id.ll_bottom_nol, "field 'llBottomNol'");
    // llShoujianPhone is the recipient row of the call chooser.
    view = finder.findRequiredView(source, R.id.ll_shoujian_phone, "field 'llShoujianPhone' and method 'onViewClicked'");
    target.llShoujianPhone = finder.castView(view, R.id.ll_shoujian_phone, "field 'llShoujianPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // singOrFinish sends the sign or finish request for the order.
    view = finder.findRequiredView(source, R.id.sing_or_finish, "field 'singOrFinish' and method 'onViewClicked'");
    target.singOrFinish = finder.castView(view, R.id.sing_or_finish, "field 'singOrFinish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // llCall decides whether to dial at once or to open the call chooser.
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The remaining ids have only a click binding and no field. The activity reaches these views
    // only through the View passed to onViewClicked, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // view_mengban is the backdrop of the call chooser; tapping it hides rlPhone.
    view = finder.findRequiredView(source, R.id.view_mengban, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_send_phone, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // view_dirver_help and image_close_help both close every help panel at once.
    view = finder.findRequiredView(source, R.id.view_dirver_help, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_close_help, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // btn_help starts the distance search that leads to a help request.
    view = finder.findRequiredView(source, R.id.btn_help, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_help_info, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_xialai1, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_address_mengban, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // ll_gaode and ll_baidu hand navigation to the matching map app.
    view = finder.findRequiredView(source, R.id.ll_gaode, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_baidu, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_delete_address, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_cancel_info, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_cancel_xialai, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears each field that bind set, so the activity no longer holds the views. The click
   * listeners stay attached to the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.rlPhone = null;
    target.imageStatue = null;
    target.textConOther = null;
    target.imageHead = null;
    target.textName = null;
    target.textZw = null;
    target.textPm = null;
    target.textClwt = null;
    target.textMy = null;
    target.textOther = null;
    target.rlHelp = null;
    target.rlCancelInfo = null;
    target.llAddress = null;
    target.textWaitTime = null;
    target.imageCancelOrder = null;
    target.rlWaiting = null;
    target.rlCancel = null;
    target.imageHelp = null;
    target.textTitle = null;
    target.imageDaohang = null;
    target.btnPhoneSend = null;
    target.textHelpName = null;
    target.imageHelpHead = null;
    target.textCode = null;
    target.llBottom = null;
    target.llBottomNol = null;
    target.llShoujianPhone = null;
    target.singOrFinish = null;
    target.llCall = null;
  }
}
