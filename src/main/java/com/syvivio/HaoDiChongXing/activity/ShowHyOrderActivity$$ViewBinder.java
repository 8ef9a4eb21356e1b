/*
 * Binds ShowHyOrderActivity's layout views to the activity's fields and wires its two clickable
 * views to the activity's onViewClicked handler, using ButterKnife's finder. bind must run before
 * the activity reads any of these fields. Every lookup is a required one, so a layout missing one
 * of these IDs makes bind fail instead of leaving a field null. unbind nulls every field that bind
 * set, and the activity's network callback tests one of them to tell whether the screen has
 * already been torn down.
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
 * The type bound is ShowHyOrderActivity or a subclass, so the fields assigned below must stay
 * visible to this class, which lives in the same package.
 */
public class ShowHyOrderActivity$$ViewBinder<T extends ShowHyOrderActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each call looks up a view by ID under source and casts it to its field's declared type. The
     * description strings are used only in the failure message, which names the field or method
     * that needed the ID.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local is reused for the two views that need both a field and a click listener,
        // because the listener goes on the found View after the cast.
        View view;
        view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
        target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
        // ButterKnife's debouncing listener ignores further clicks on debounced views until the
        // main thread runs its next posted task, so a quick double tap reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked switches on the clicked view's ID, which lets both listeners share
                // one handler.
                target.onViewClicked(p0);
            }
        });
        // castView checks the found view against the field's type. llYuanyin and llYuanyinInfo are
        // declared as TextView, so the views at those IDs must be text views even though their
        // names start with ll.
        target.head = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
        target.textName = finder.castView(finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
        target.textPhone = finder.castView(finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'"), R.id.text_phone, "field 'textPhone'");
        target.textSPlace = finder.castView(finder.findRequiredView(source, R.id.text_s_place, "field 'textSPlace'"), R.id.text_s_place, "field 'textSPlace'");
        target.textDistance = finder.castView(finder.findRequiredView(source, R.id.text_distance, "field 'textDistance'"), R.id.text_distance, "field 'textDistance'");
        target.textEPlace = finder.castView(finder.findRequiredView(source, R.id.text_e_place, "field 'textEPlace'"), R.id.text_e_place, "field 'textEPlace'");
        target.textMoney = finder.castView(finder.findRequiredView(source, R.id.text_money, "field 'textMoney'"), R.id.text_money, "field 'textMoney'");
        target.imageOne = finder.castView(finder.findRequiredView(source, R.id.image_one, "field 'imageOne'"), R.id.image_one, "field 'imageOne'");
        target.llOneImage = finder.castView(finder.findRequiredView(source, R.id.ll_one_image, "field 'llOneImage'"), R.id.ll_one_image, "field 'llOneImage'");
        target.imageTwo = finder.castView(finder.findRequiredView(source, R.id.image_two, "field 'imageTwo'"), R.id.image_two, "field 'imageTwo'");
        target.llTwoImage = finder.castView(finder.findRequiredView(source, R.id.ll_two_image, "field 'llTwoImage'"), R.id.ll_two_image, "field 'llTwoImage'");
        target.imageThree = finder.castView(finder.findRequiredView(source, R.id.image_three, "field 'imageThree'"), R.id.image_three, "field 'imageThree'");
        target.llThreeImage = finder.castView(finder.findRequiredView(source, R.id.ll_three_image, "field 'llThreeImage'"), R.id.ll_three_image, "field 'llThreeImage'");
        // The start-order button follows the same pattern as the back button: it is stored in a
        // field and also sends its clicks to onViewClicked.
        view = finder.findRequiredView(source, R.id.image_start_order, "field 'imageStartOrder' and method 'onViewClicked'");
        target.imageStartOrder = finder.castView(view, R.id.image_start_order, "field 'imageStartOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textImage = finder.castView(finder.findRequiredView(source, R.id.text_image, "field 'textImage'"), R.id.text_image, "field 'textImage'");
        target.textIsBanyun = finder.castView(finder.findRequiredView(source, R.id.text_is_banyun, "field 'textIsBanyun'"), R.id.text_is_banyun, "field 'textIsBanyun'");
        target.llYuanyin = finder.castView(finder.findRequiredView(source, R.id.ll_yuanyin, "field 'llYuanyin'"), R.id.ll_yuanyin, "field 'llYuanyin'");
        target.textNumPersion = finder.castView(finder.findRequiredView(source, R.id.text_num_persion, "field 'textNumPersion'"), R.id.text_num_persion, "field 'textNumPersion'");
        target.llYuanyinInfo = finder.castView(finder.findRequiredView(source, R.id.ll_yuanyin_info, "field 'llYuanyinInfo'"), R.id.ll_yuanyin_info, "field 'llYuanyinInfo'");
        target.textIsHelp = finder.castView(finder.findRequiredView(source, R.id.text_is_help, "field 'textIsHelp'"), R.id.text_is_help, "field 'textIsHelp'");
        target.textYuyueTime = finder.castView(finder.findRequiredView(source, R.id.text_yuyue_time, "field 'textYuyueTime'"), R.id.text_yuyue_time, "field 'textYuyueTime'");
        target.llHelp = finder.castView(finder.findRequiredView(source, R.id.ll_help, "field 'llHelp'"), R.id.ll_help, "field 'llHelp'");
        target.llYuyueTime = finder.castView(finder.findRequiredView(source, R.id.ll_yuyue_time, "field 'llYuyueTime'"), R.id.ll_yuyue_time, "field 'llYuyueTime'");
        target.textNeedCar = finder.castView(finder.findRequiredView(source, R.id.text_need_car, "field 'textNeedCar'"), R.id.text_need_car, "field 'textNeedCar'");
        target.textWithyouDistance = finder.castView(finder.findRequiredView(source, R.id.text_withyou_distance, "field 'textWithyouDistance'"), R.id.text_withyou_distance, "field 'textWithyouDistance'");
    }

    /**
     * Only the field references are cleared here. The click listeners set in bind stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        // The activity's order callback checks textName for null after this runs, so textName must
        // keep being cleared here for that check to keep working.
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
        target.textIsBanyun = null;
        target.llYuanyin = null;
        target.textNumPersion = null;
        target.llYuanyinInfo = null;
        target.textIsHelp = null;
        target.textYuyueTime = null;
        target.llHelp = null;
        target.llYuyueTime = null;
        target.textNeedCar = null;
        target.textWithyouDistance = null;
    }
}
