/*
 * Looks up each of the four history-row views by resource id and stores it in the matching holder
 * field, then clears those fields again on unbind. findRequiredView reports the quoted field name
 * when an id is absent from the row layout.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class HistoryListAdapter$ViewHolder$$ViewBinder<T extends HistoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.menpai, "field 'menpai'");
    target.menpai = finder.castView(view, R.id.menpai, "field 'menpai'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // view_line is stored as a plain View, so it skips the castView step that the three text
    // fields go through.
    target.viewLine = view;
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.menpai = null;
    target.info = null;
    target.viewLine = null;
  }
}
