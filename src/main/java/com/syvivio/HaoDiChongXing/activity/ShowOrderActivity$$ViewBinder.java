/*
 * Connects each view in ShowOrderActivity's layout to the matching field of the activity and
 * routes two clicks to it. bind looks up every id in source through the finder, casts the view to
 * the field's type and stores it on the target. The back image and the start-order image also get
 * a click listener that forwards to target.onViewClicked. unbind clears the same fields in the
 * same order, so once it has run the activity holds no view references until bind is called again.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.ui.CircleImageView;
import com.syvivio.base.widget.RoundImageView;

/**
 * Generic over T, so the same binder serves ShowOrderActivity and any subclass of it; it writes
 * the fields directly, which is why they are not private in the activity.
 */
public class ShowOrderActivity$$ViewBinder<T extends ShowOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's findRequiredView throws when the id is absent from
   * source, and castView throws when the view is not of the field's type, with the quoted text
   * naming the field in the message. One missing or mistyped view therefore stops binding at that
   * step, and the fields after it are never set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onViewClicked because this one view is stored as a
    // field and also used as a click source.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    // DebouncingOnClickListener drops any debounced click that arrives before the main thread has
    // run the re-enable step posted by the previous one, so a fast double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.text_s_place, "field 'textSPlace'");
    target.textSPlace = finder.castView(view, R.id.text_s_place, "field 'textSPlace'");
    view = finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'");
    target.textDistance = finder.castView(view, R.id.text_distance, "field 'textDistance'");
    view = finder.findRequiredView(source, R.id.text_e_place, "field 'textEPlace'");
    target.textEPlace = finder.castView(view, R.id.text_e_place, "field 'textEPlace'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
    view = finder.findRequiredView(source, R.id.image_one, "field 'imageOne'");
    target.imageOne = finder.castView(view, R.id.image_one, "field 'imageOne'");
    // Each image view and its LinearLayout container are bound separately because the activity
    // shows a container only when its picture exists.
    view = finder.findRequiredView(source, R.id.ll_one_image, "field 'llOneImage'");
    target.llOneImage = finder.castView(view, R.id.ll_one_image, "field 'llOneImage'");
    view = finder.findRequiredView(source, R.id.image_two, "field 'imageTwo'");
    target.imageTwo = finder.castView(view, R.id.image_two, "field 'imageTwo'");
    view = finder.findRequiredView(source, R.id.ll_two_image, "field 'llTwoImage'");
    target.llTwoImage = finder.castView(view, R.id.ll_two_image, "field 'llTwoImage'");
    view = finder.findRequiredView(source, R.id.image_three, "field 'imageThree'");
    target.imageThree = finder.castView(view, R.id.image_three, "field 'imageThree'");
    view = finder.findRequiredView(source, R.id.ll_three_image, "field 'llThreeImage'");
    target.llThreeImage = finder.castView(view, R.id.ll_three_image, "field 'llThreeImage'");
    // The second and last click source; onViewClicked tells it apart from the back image by the id
    // R.id.image_start_order.
    view = finder.findRequiredView(source, R.id.image_start_order, "field 'imageStartOrder' and method 'onViewClicked'");
    target.imageStartOrder = finder.castView(view, R.id.image_start_order, "field 'imageStartOrder'");
    // Debounced the same way as the back button; here it matters more, because each accepted tap
    // may post an order request to the server.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.text_image, "field 'textImage'");
    target.textImage = finder.castView(view, R.id.text_image, "field 'textImage'");
    view = finder.findRequiredView(source, R.id.text_menpai, "field 'textMenpai'");
    target.textMenpai = finder.castView(view, R.id.text_menpai, "field 'textMenpai'");
    view = finder.findRequiredView(source, R.id.text_menpai1, "field 'textMenpai1'");
    target.textMenpai1 = finder.castView(view, R.id.text_menpai1, "field 'textMenpai1'");
    view = finder.findRequiredView(source, R.id.ll_yuanyin, "field 'llYuanyin'");
    target.llYuanyin = finder.castView(view, R.id.ll_yuanyin, "field 'llYuanyin'");
    view = finder.findRequiredView(source, R.id.ll_yuanyin_info, "field 'llYuanyinInfo'");
    target.llYuanyinInfo = finder.castView(view, R.id.ll_yuanyin_info, "field 'llYuanyinInfo'");
    view = finder.findRequiredView(source, R.id.text_is_help, "field 'textIsHelp'");
    target.textIsHelp = finder.castView(view, R.id.text_is_help, "field 'textIsHelp'");
    view = finder.findRequiredView(source, R.id.text_yuyue_time, "field 'textYuyueTime'");
    target.textYuyueTime = finder.castView(view, R.id.text_yuyue_time, "field 'textYuyueTime'");
    view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp'");
    target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
    view = finder.findRequiredView(source, R.id.ll_yuyue_time, "field 'llYuyueTime'");
    target.llYuyueTime = finder.castView(view, R.id.ll_yuyue_time, "field 'llYuyueTime'");
    view = finder.findRequiredView(source, R.id.ll_menpai, "field 'llMenpai'");
    target.llMenpai = finder.castView(view, R.id.ll_menpai, "field 'llMenpai'");
    view = finder.findRequiredView(source, R.id.text_need_car, "field 'textNeedCar'");
    target.textNeedCar = finder.castView(view, R.id.text_need_car, "field 'textNeedCar'");
    view = finder.findRequiredView(source, R.id.text_gz_thing, "field 'textGzThing'");
    target.textGzThing = finder.castView(view, R.id.text_gz_thing, "field 'textGzThing'");
    view = finder.findRequiredView(source, R.id.text_withyou_distance, "field 'textWithyouDistance'");
    target.textWithyouDistance = finder.castView(view, R.id.text_withyou_distance, "field 'textWithyouDistance'");
    view = finder.findRequiredView(source, R.id.text_mark, "field 'textMark'");
    target.textMark = finder.castView(view, R.id.text_mark, "field 'textMark'");
    view = finder.findRequiredView(source, R.id.text_xiaofei_money, "field 'textXiaofeiMoney'");
    target.textXiaofeiMoney = finder.castView(view, R.id.text_xiaofei_money, "field 'textXiaofeiMoney'");
    view = finder.findRequiredView(source, R.id.text_thing_kg, "field 'textThingKg'");
    target.textThingKg = finder.castView(view, R.id.text_thing_kg, "field 'textThingKg'");
  }

  /**
   * Clears every field that bind set, including the two click targets; the listeners themselves
   * are not removed from the views. The activity's details callback checks textName for null to
   * detect that this has run.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.head = null;
    target.textName = null;
    target.textPhone = null;
    target.textSPlace = null;
    target.textDistance = null;
    target.textEPlace = null;
    target.textMoney = null;
    target.imageOne = null;
    target.llOneImage = null;
    target.imageTwo = null;
    target.llTwoImage = null;
    target.imageThree = null;
    target.llThreeImage = null;
    target.imageStartOrder = null;
    target.textImage = null;
    target.textMenpai = null;
    target.textMenpai1 = null;
    target.llYuanyin = null;
    target.llYuanyinInfo = null;
    target.textIsHelp = null;
    target.textYuyueTime = null;
    target.llHelp = null;
    target.llYuyueTime = null;
    target.llMenpai = null;
    target.textNeedCar = null;
    target.textGzThing = null;
    target.textWithyouDistance = null;
    target.textMark = null;
    target.textXiaofeiMoney = null;
    target.textThingKg = null;
  }
}
