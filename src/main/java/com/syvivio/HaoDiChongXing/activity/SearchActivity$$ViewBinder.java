/*
 * Binds the address search screen's views into SearchActivity's fields and routes clicks on four
 * views to its onViewClicked. navBack and imageSearch get both a field and a listener, while
 * btn_location and btn_place get only a listener. Every listener is ButterKnife's debouncing one.
 * unbind nulls the nine fields but leaves the listeners on their views.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // failure message.
    view = finder.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onViewClicked'");
    target.navBack = finder.castView(view, R.id.nav_back, "field 'navBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onViewClicked'");
    target.imageSearch = finder.castView(view, R.id.image_search, "field 'imageSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    // castView casts to the field's declared type, so a layout view of another class fails here at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.mmap, "field 'mmap'");
    target.mmap = finder.castView(view, R.id.mmap, "field 'mmap'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.text_address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    // No cast is needed because the field is a plain View, so any view class in the layout is
    // accepted.
    target.location = view;
    view = finder.findRequiredView(source, R.id.btn_location, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_place, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the activity's fields are null. onResume, onPause, onDestroy and the geocode
    // success callback each check for that before using their view.
    target.navBack = null;
    target.input = null;
    target.imageSearch = null;
    target.titleBar = null;
    target.listView = null;
    target.mmap = null;
    target.textAddress = null;
    target.textName = null;
    target.location = null;
  }
}
