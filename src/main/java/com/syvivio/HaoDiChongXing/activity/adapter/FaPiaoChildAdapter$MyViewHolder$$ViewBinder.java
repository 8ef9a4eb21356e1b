/*
 * Connects the invoice order row holder to its layout: bind finds the six views by id in the
 * source and stores them in the holder, and unbind clears all six.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class FaPiaoChildAdapter$MyViewHolder$$ViewBinder<T extends FaPiaoChildAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // viewTop is kept as a plain View, so it is stored without the castView type check.
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.ll_child, "field 'llChild'");
    // castView checks that ll_child matches the holder's LinearLayout field and fails with the
    // quoted field name if it does not; a missing id fails in findRequiredView in the same way.
    target.llChild = finder.castView(view, R.id.ll_child, "field 'llChild'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.text_s_place, "field 'textSPlace'");
    target.textSPlace = finder.castView(view, R.id.text_s_place, "field 'textSPlace'");
    view = finder.findRequiredView(source, R.id.text_e_place, "field 'textEPlace'");
    target.textEPlace = finder.castView(view, R.id.text_e_place, "field 'textEPlace'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
  }

  @Override public void unbind(T target) {
    target.viewTop = null;
    target.llChild = null;
    target.textTime = null;
    target.textSPlace = null;
    target.textEPlace = null;
    target.textMoney = null;
  }
}
