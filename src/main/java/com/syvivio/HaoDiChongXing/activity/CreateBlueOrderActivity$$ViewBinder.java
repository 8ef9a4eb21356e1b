/*
 * Wires the order-creation screen's layout to its activity at runtime: bind looks up each view by
 * resource id, stores the ones the activity keeps in its package-private fields, and attaches a
 * debounced click listener that forwards to the activity's single onViewClicked(View) handler.
 * Twenty-nine views become fields and thirty-one get click listeners, nine of them being both.
 * unbind clears exactly those twenty-nine fields again, so the activity may only use them between
 * bind and unbind.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.syvivio.HaoDiChongXing.R;

/**
 * The type parameter lets the same binder serve CreateBlueOrderActivity or a subclass of it;
 * fields are assigned directly on target, which is why the activity declares them without private.
 */
public class CreateBlueOrderActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.CreateBlueOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field or method when the layout lacks
    // the id, and castView fails the same way when the view's class does not match the field's
    // declared type; the quoted strings exist only to make those errors readable.
    View view;
    // The map view and the scroll view around it work as a pair in the activity: touches on the
    // map tell scrollView to stop intercepting until the finger lifts, so both must be bound.
    view = finder.findRequiredView(source, R.id.mmap, "field 'mmap'");
    target.mmap = finder.castView(view, R.id.mmap, "field 'mmap'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The insurance clause panel and the agreement check mark are fields because onViewClicked
    // shows, hides and toggles them; the check mark's selected state is what gates placing an
    // order.
    view = finder.findRequiredView(source, R.id.rl_insurance_clause, "field 'rlInsuranceClause'");
    target.rlInsuranceClause = finder.castView(view, R.id.rl_insurance_clause, "field 'rlInsuranceClause'");
    view = finder.findRequiredView(source, R.id.image_check_tk, "field 'imageCheckTk'");
    target.imageCheckTk = finder.castView(view, R.id.image_check_tk, "field 'imageCheckTk'");
    // Several of these text views double as state: the activity later parses textBaoxianMoney to
    // decide whether to send insurance, and compares textAddMoney with its tip labels to find the
    // picker's starting row.
    view = finder.findRequiredView(source, R.id.text_remark, "field 'textRemark'");
    target.textRemark = finder.castView(view, R.id.text_remark, "field 'textRemark'");
    view = finder.findRequiredView(source, R.id.text_baoxian_money, "field 'textBaoxianMoney'");
    target.textBaoxianMoney = finder.castView(view, R.id.text_baoxian_money, "field 'textBaoxianMoney'");
    view = finder.findRequiredView(source, R.id.text_start_place, "field 'textStartPlace'");
    target.textStartPlace = finder.castView(view, R.id.text_start_place, "field 'textStartPlace'");
    view = finder.findRequiredView(source, R.id.text_start_phone, "field 'textStartPhone'");
    target.textStartPhone = finder.castView(view, R.id.text_start_phone, "field 'textStartPhone'");
    view = finder.findRequiredView(source, R.id.text_end_place, "field 'textEndPlace'");
    target.textEndPlace = finder.castView(view, R.id.text_end_place, "field 'textEndPlace'");
    view = finder.findRequiredView(source, R.id.text_end_phone, "field 'textEndPhone'");
    target.textEndPhone = finder.castView(view, R.id.text_end_phone, "field 'textEndPhone'");
    view = finder.findRequiredView(source, R.id.text_add_money, "field 'textAddMoney'");
    target.textAddMoney = finder.castView(view, R.id.text_add_money, "field 'textAddMoney'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
    // From here a view can be both a field and a click source; the description names both uses so
    // a missing id reports each. The listener is attached to the looked-up view before view is
    // reassigned for the next lookup.
    view = finder.findRequiredView(source, R.id.reset_image, "field 'resetImage' and method 'onViewClicked'");
    target.resetImage = finder.castView(view, R.id.reset_image, "field 'resetImage'");
    // DebouncingOnClickListener filters rapid repeated clicks and calls doClick for the rest, so a
    // quick double tap reaches onViewClicked once instead of opening a picker or starting an
    // upload twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Every listener forwards the clicked view itself; onViewClicked tells the sources apart
          // by getId(), so the id passed to findRequiredView and the case label there must match.
          target.onViewClicked(v);
        }
      });
    // The three photo slots share one handler; the activity either appends new photos or replaces
    // the tapped slot, depending on how many are already uploaded.
    view = finder.findRequiredView(source, R.id.image_one, "field 'imageOne' and method 'onViewClicked'");
    target.imageOne = finder.castView(view, R.id.image_one, "field 'imageOne'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.image_two, "field 'imageTwo' and method 'onViewClicked'");
    target.imageTwo = finder.castView(view, R.id.image_two, "field 'imageTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.image_three, "field 'imageThree' and method 'onViewClicked'");
    target.imageThree = finder.castView(view, R.id.image_three, "field 'imageThree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The minus and plus buttons around textNumKg are fields because the activity swaps their
    // icons when the weight reaches its 5 and 50 limits.
    view = finder.findRequiredView(source, R.id.image_no_add, "field 'imageNoAdd' and method 'onViewClicked'");
    target.imageNoAdd = finder.castView(view, R.id.image_no_add, "field 'imageNoAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_num_kg, "field 'textNumKg'");
    target.textNumKg = finder.castView(view, R.id.text_num_kg, "field 'textNumKg'");
    view = finder.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onViewClicked'");
    target.imageAdd = finder.castView(view, R.id.image_add, "field 'imageAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // rlThing is the weight panel; textKg keeps the confirmed weight shown on the form while
    // textNumKg holds the value being edited inside the panel.
    view = finder.findRequiredView(source, R.id.rl_thing, "field 'rlThing'");
    target.rlThing = finder.castView(view, R.id.rl_thing, "field 'rlThing'");
    view = finder.findRequiredView(source, R.id.text_kg, "field 'textKg'");
    target.textKg = finder.castView(view, R.id.text_kg, "field 'textKg'");
    // payMoney shows the server-computed price on the form and payMoney1 repeats it inside the
    // payment panel.
    view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'");
    target.payMoney = finder.castView(view, R.id.pay_money, "field 'payMoney'");
    view = finder.findRequiredView(source, R.id.text_taxi_five, "field 'textTaxiFive'");
    target.textTaxiFive = finder.castView(view, R.id.text_taxi_five, "field 'textTaxiFive'");
    // rlYuyueOuttime is the night-fee notice that the activity opens for overnight orders and
    // bookings.
    view = finder.findRequiredView(source, R.id.rl_yuyue_outtime, "field 'rlYuyueOuttime'");
    target.rlYuyueOuttime = finder.castView(view, R.id.rl_yuyue_outtime, "field 'rlYuyueOuttime'");
    view = finder.findRequiredView(source, R.id.pay_money1, "field 'payMoney1'");
    target.payMoney1 = finder.castView(view, R.id.pay_money1, "field 'payMoney1'");
    // The three payment rows act as one choice: each click selects its row and deselects the other
    // two, and the text_pay handler reads which one is selected.
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = finder.castView(view, R.id.ll_ali, "field 'llAli'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_yue, "field 'llYue' and method 'onViewClicked'");
    target.llYue = finder.castView(view, R.id.ll_yue, "field 'llYue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
    target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
    // From here on the views are bound for clicks only: no field is set, so unbind has nothing to
    // clear for them and the activity reaches them only through the view passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.image_sx, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // Overlay backgrounds such as this one close their panel on tap, sharing a case in
    // onViewClicked with the panel's own close control.
    view = finder.findRequiredView(source, R.id.view_mengban_tiaokuan, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.image_agree_insurance, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_tiaokuan_info, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_check_tk, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // These rows open other screens or pickers; the remark and insurance rows start activities
    // whose results come back to onActivityResult with request codes 1 and 2.
    view = finder.findRequiredView(source, R.id.ll_youhuiquan, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_remark, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_baoxian_money, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_add_money, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_mb_thing, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_thing_cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // text_thing_ok is the only control in the weight panel that commits the value and triggers a
    // price request.
    view = finder.findRequiredView(source, R.id.text_thing_ok, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_kg, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_money_info, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_mengban3, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_quxiao, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_queren, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // image_pay opens the payment panel and text_pay actually places the order, so both must stay
    // bound for an order to be created.
    view = finder.findRequiredView(source, R.id.image_pay, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.view_mengban2, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_pay, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * unbind nulls the fields set in bind so the activity no longer holds the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mmap = null;
    target.scrollView = null;
    target.rlInsuranceClause = null;
    target.imageCheckTk = null;
    target.textRemark = null;
    target.textBaoxianMoney = null;
    target.textStartPlace = null;
    target.textStartPhone = null;
    target.textEndPlace = null;
    target.textEndPhone = null;
    target.textAddMoney = null;
    target.textTime = null;
    target.resetImage = null;
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
    target.imageNoAdd = null;
    target.textNumKg = null;
    target.imageAdd = null;
    target.rlThing = null;
    target.textKg = null;
    target.payMoney = null;
    target.textTaxiFive = null;
    target.rlYuyueOuttime = null;
    target.payMoney1 = null;
    target.llWeixin = null;
    target.llAli = null;
    target.llYue = null;
    // This list must mirror the field assignments in bind; a field assigned there but not cleared
    // here keeps its view referenced after unbind.
    target.rlPay = null;
  }
}
