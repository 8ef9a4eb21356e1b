/*
 * Connects the month group holder to its layout: bind finds the nested rv_child_fapiao list and
 * the text_month label by id and stores them, and unbind clears both fields.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class FaPiaoViewAdapter$MyViewHolder$$ViewBinder<T extends FaPiaoViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_child_fapiao, "field 'rvChildFapiao'");
    // castView fails with the quoted field name if the view is not a RecyclerView.
    target.rvChildFapiao = finder.castView(view, R.id.rv_child_fapiao, "field 'rvChildFapiao'");
    view = finder.findRequiredView(source, R.id.text_month, "field 'textMonth'");
    target.textMonth = finder.castView(view, R.id.text_month, "field 'textMonth'");
  }

  @Override public void unbind(T target) {
    target.rvChildFapiao = null;
    target.textMonth = null;
  }
}
