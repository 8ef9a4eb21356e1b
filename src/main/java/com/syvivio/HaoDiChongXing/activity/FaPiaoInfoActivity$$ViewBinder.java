/*
 * Wires FaPiaoInfoActivity's layout views to its fields and to its single click handler, using
 * ButterKnife's Finder API. bind looks up each required view by id in source and casts it to the
 * field's declared type before storing it on target. Ids that also name a method get a
 * DebouncingOnClickListener that forwards the clicked View to target.onViewClicked, which then
 * branches on the id. unbind reverses the field assignments. Every lookup is required, so bind
 * only succeeds once the layout holding all these ids is in place.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

/**
 * The binder writes target's fields directly, so the activity's view fields must stay non-private
 * and in this package.
 */
public class FaPiaoInfoActivity$$ViewBinder<T extends FaPiaoInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is absent from source and puts the quoted description
   * in the message. A layout that drops any of these ids therefore fails here, when binding
   * starts, rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is only a scratch variable that is reassigned for each id. Every listener captures
    // target, not view, so reassigning it does not affect listeners that were already attached.
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // ButterKnife's debouncing ignores further clicks on any debounced view until its re-enable
    // runnable runs on the main thread. This helps keep a fast double tap from being delivered
    // twice to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onViewClicked'");
    target.textCancel = finder.castView(view, R.id.text_cancel, "field 'textCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_qiye, "field 'llCheckQiye' and method 'onViewClicked'");
    target.llCheckQiye = finder.castView(view, R.id.ll_check_qiye, "field 'llCheckQiye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_checkno_qiye, "field 'llChecknoQiye' and method 'onViewClicked'");
    target.llChecknoQiye = finder.castView(view, R.id.ll_checkno_qiye, "field 'llChecknoQiye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layouts are only shown or hidden by the activity, so they get fields but no listener.
    view = finder.findRequiredView(source, R.id.ll_yes_qiye, "field 'llYesQiye'");
    target.llYesQiye = finder.castView(view, R.id.ll_yes_qiye, "field 'llYesQiye'");
    view = finder.findRequiredView(source, R.id.ll_not_qiye, "field 'llNotQiye'");
    target.llNotQiye = finder.castView(view, R.id.ll_not_qiye, "field 'llNotQiye'");
    view = finder.findRequiredView(source, R.id.text_title_fapiao, "field 'textTitleFapiao'");
    target.textTitleFapiao = finder.castView(view, R.id.text_title_fapiao, "field 'textTitleFapiao'");
    view = finder.findRequiredView(source, R.id.tab_email, "field 'tabEmail' and method 'onViewClicked'");
    target.tabEmail = finder.castView(view, R.id.tab_email, "field 'tabEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_zz, "field 'tabZz' and method 'onViewClicked'");
    target.tabZz = finder.castView(view, R.id.tab_zz, "field 'tabZz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dz, "field 'llDz'");
    target.llDz = finder.castView(view, R.id.ll_dz, "field 'llDz'");
    view = finder.findRequiredView(source, R.id.ll_zz, "field 'llZz'");
    target.llZz = finder.castView(view, R.id.ll_zz, "field 'llZz'");
    view = finder.findRequiredView(source, R.id.text_city1, "field 'textCity1'");
    target.textCity1 = finder.castView(view, R.id.text_city1, "field 'textCity1'");
    view = finder.findRequiredView(source, R.id.text_city2, "field 'textCity2'");
    target.textCity2 = finder.castView(view, R.id.text_city2, "field 'textCity2'");
    view = finder.findRequiredView(source, R.id.text_city3, "field 'textCity3'");
    target.textCity3 = finder.castView(view, R.id.text_city3, "field 'textCity3'");
    // These are the two confirmation overlays. The first text_ok press shows one of them, and the
    // delete icons or mask views hide it.
    view = finder.findRequiredView(source, R.id.rl_dz_pop, "field 'rlDzPop'");
    target.rlDzPop = finder.castView(view, R.id.rl_dz_pop, "field 'rlDzPop'");
    view = finder.findRequiredView(source, R.id.rl_zz_pop, "field 'rlZzPop'");
    target.rlZzPop = finder.castView(view, R.id.rl_zz_pop, "field 'rlZzPop'");
    view = finder.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = finder.castView(view, R.id.text_ok, "field 'textOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These inputs are read when text_ok is pressed the second time. The two money fields are
    // declared as TextView in the activity, so castView casts them to that type.
    view = finder.findRequiredView(source, R.id.et_qy_name, "field 'etQyName'");
    target.etQyName = finder.castView(view, R.id.et_qy_name, "field 'etQyName'");
    view = finder.findRequiredView(source, R.id.et_qy_code, "field 'etQyCode'");
    target.etQyCode = finder.castView(view, R.id.et_qy_code, "field 'etQyCode'");
    view = finder.findRequiredView(source, R.id.et_qy_content, "field 'etQyContent'");
    target.etQyContent = finder.castView(view, R.id.et_qy_content, "field 'etQyContent'");
    view = finder.findRequiredView(source, R.id.et_qy_money, "field 'etQyMoney'");
    target.etQyMoney = finder.castView(view, R.id.et_qy_money, "field 'etQyMoney'");
    view = finder.findRequiredView(source, R.id.et_noqy_name, "field 'etNoqyName'");
    target.etNoqyName = finder.castView(view, R.id.et_noqy_name, "field 'etNoqyName'");
    view = finder.findRequiredView(source, R.id.et_noqy_content, "field 'etNoqyContent'");
    target.etNoqyContent = finder.castView(view, R.id.et_noqy_content, "field 'etNoqyContent'");
    view = finder.findRequiredView(source, R.id.et_noqy_money, "field 'etNoqyMoney'");
    target.etNoqyMoney = finder.castView(view, R.id.et_noqy_money, "field 'etNoqyMoney'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_zz_phone, "field 'etZzPhone'");
    target.etZzPhone = finder.castView(view, R.id.et_zz_phone, "field 'etZzPhone'");
    view = finder.findRequiredView(source, R.id.et_zz_address, "field 'etZzAddress'");
    target.etZzAddress = finder.castView(view, R.id.et_zz_address, "field 'etZzAddress'");
    view = finder.findRequiredView(source, R.id.et_zz_email, "field 'etZzEmail'");
    target.etZzEmail = finder.castView(view, R.id.et_zz_email, "field 'etZzEmail'");
    // These are labels inside the overlays; the activity copies the name, code, email and phone
    // into them on the first text_ok press.
    view = finder.findRequiredView(source, R.id.text_dz_type, "field 'textDzType'");
    target.textDzType = finder.castView(view, R.id.text_dz_type, "field 'textDzType'");
    view = finder.findRequiredView(source, R.id.text_dz_name, "field 'textDzName'");
    target.textDzName = finder.castView(view, R.id.text_dz_name, "field 'textDzName'");
    view = finder.findRequiredView(source, R.id.text_dz_code, "field 'textDzCode'");
    target.textDzCode = finder.castView(view, R.id.text_dz_code, "field 'textDzCode'");
    view = finder.findRequiredView(source, R.id.text_dz_email, "field 'textDzEmail'");
    target.textDzEmail = finder.castView(view, R.id.text_dz_email, "field 'textDzEmail'");
    view = finder.findRequiredView(source, R.id.text_zz_name, "field 'textZzName'");
    target.textZzName = finder.castView(view, R.id.text_zz_name, "field 'textZzName'");
    view = finder.findRequiredView(source, R.id.text_zz_phone, "field 'textZzPhone'");
    target.textZzPhone = finder.castView(view, R.id.text_zz_phone, "field 'textZzPhone'");
    view = finder.findRequiredView(source, R.id.et_zz_name, "field 'etZzName'");
    target.etZzName = finder.castView(view, R.id.et_zz_name, "field 'etZzName'");
    // These five ids only need clicks, so no field is assigned for them and unbind has nothing to
    // clear.
    view = finder.findRequiredView(source, R.id.ll_space, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mengban1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mengban2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_delete1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the views are no longer reachable through target. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.textCancel = null;
    target.llCheckQiye = null;
    target.llChecknoQiye = null;
    target.llYesQiye = null;
    target.llNotQiye = null;
    target.textTitleFapiao = null;
    target.tabEmail = null;
    target.tabZz = null;
    target.llDz = null;
    target.llZz = null;
    target.textCity1 = null;
    target.textCity2 = null;
    target.textCity3 = null;
    target.rlDzPop = null;
    target.rlZzPop = null;
    target.textOk = null;
    target.etQyName = null;
    target.etQyCode = null;
    target.etQyContent = null;
    target.etQyMoney = null;
    target.etNoqyName = null;
    target.etNoqyContent = null;
    target.etNoqyMoney = null;
    target.etEmail = null;
    target.etZzPhone = null;
    target.etZzAddress = null;
    target.etZzEmail = null;
    target.textDzType = null;
    target.textDzName = null;
    target.textDzCode = null;
    target.textDzEmail = null;
    target.textZzName = null;
    target.textZzPhone = null;
    target.etZzName = null;
  }
}
