/*
 * Connects UserInfoActivity's widget fields and its single click handler to the inflated layout.
 * bind looks up every required id under source and casts it to the field's type where the activity
 * has a field. It hooks a debouncing listener onto each clickable view, and that listener forwards
 * the click to target.onViewClicked, which tells the views apart by id. unbind only clears the six
 * view fields, and the listeners stay attached to the views.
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

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // image_head is both a field and a click source, so one lookup is cast for the field and then
    // reused for the listener. findRequiredView throws when the id is missing from the layout, and
    // puts this description in the message.
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead' and method 'onViewClicked'");
    target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // finished handling the current one, so a quick double tap on the avatar opens the album
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are read or changed by the activity but never clicked, so they get a field
    // and no listener.
    target.textUserName = finder.castView(finder.findRequiredView(source, R.id.text_user_name, "field 'textUserName'"), R.id.text_user_name, "field 'textUserName'");
    target.rlSexCancel = finder.castView(finder.findRequiredView(source, R.id.rl_sex_cancel, "field 'rlSexCancel'"), R.id.rl_sex_cancel, "field 'rlSexCancel'");
    target.textSex = finder.castView(finder.findRequiredView(source, R.id.text_sex, "field 'textSex'"), R.id.text_sex, "field 'textSex'");
    target.textPhoneNum = finder.castView(finder.findRequiredView(source, R.id.text_phone_num, "field 'textPhoneNum'"), R.id.text_phone_num, "field 'textPhoneNum'");
    target.imageVip = finder.castView(finder.findRequiredView(source, R.id.image_vip, "field 'imageVip'"), R.id.image_vip, "field 'imageVip'");
    // From here on each id is click-only: the view is looked up only to attach the shared
    // forwarder and is not stored in the activity.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dirver_rz, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_mengban, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_nan, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_nv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_sex_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's hold on the views. image_back and the other
    // click-only views never had fields, so there is nothing to clear for them.
    target.imageHead = null;
    target.textUserName = null;
    target.rlSexCancel = null;
    target.textSex = null;
    target.textPhoneNum = null;
    target.imageVip = null;
  }
}
