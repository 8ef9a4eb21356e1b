/*
 * Binds six views of the splash layout into fields of a SplashActivity. bind looks up each view by
 * id in the source, casts it to the field's type and stores it; the text_time view also gets a
 * click listener that forwards to onViewClicked. unbind sets the same six fields back to null.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so each field is non-null
    // once bind returns; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.download_message, "field 'downloadMessage'");
    target.downloadMessage = finder.castView(view, R.id.download_message, "field 'downloadMessage'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime' and method 'onViewClicked'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    // The debouncing listener drops further clicks until the main thread runs its re-enable step,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_splash, "field 'rlSplash'");
    target.rlSplash = finder.castView(view, R.id.rl_splash, "field 'rlSplash'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
  }

  @Override
  public void unbind(T target) {
    target.progressbar = null;
    target.downloadMessage = null;
    target.back = null;
    target.textTime = null;
    target.rlSplash = null;
    target.ivThumb = null;
  }
}
