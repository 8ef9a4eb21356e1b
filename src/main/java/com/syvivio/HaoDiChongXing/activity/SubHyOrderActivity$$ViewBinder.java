/*
 * Attaches the views of SubHyOrderActivity's layout to the activity's package-visible fields, and
 * sends clicks on twelve of them to its one onViewClicked(View) method, which then branches on the
 * view id. bind must run after the layout is inflated, because every lookup uses findRequiredView,
 * which throws when an id is absent. unbind nulls the eighteen fields that bind assigned. The
 * string passed with each lookup only names the field or method, for use in that error message.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvivio.HaoDiChongXing.R;

/**
 * The type parameter is bounded by SubHyOrderActivity, so the same binding code also serves any
 * subclass, which must keep these field names and onViewClicked.
 */
public class SubHyOrderActivity$$ViewBinder<T extends SubHyOrderActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup; each lookup and its castView must use the
		// same id, or the stored field would not be the view the listener is attached to.
		View view;
		view = finder.findRequiredView(source, R.id.image_big_ture, "field 'imageBigTure'");
		// castView casts to the declared field type, so image_big_ture must be an ImageView in the
		// layout, or binding fails here instead of at first use.
		target.imageBigTure = finder.castView(view, R.id.image_big_ture, "field 'imageBigTure'");
		view = finder.findRequiredView(source, R.id.text_num1, "field 'textNum1' and method 'onViewClicked'");
		target.textNum1 = finder.castView(view, R.id.text_num1, "field 'textNum1'");
		// DebouncingOnClickListener ignores further clicks on any debounced view until the main
		// thread re-enables them, so a quick double tap calls onViewClicked once, and a single tap
		// of text_pay cannot start two orders.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_num2, "field 'textNum2' and method 'onViewClicked'");
		target.textNum2 = finder.castView(view, R.id.text_num2, "field 'textNum2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
		target.textTime = finder.castView(view, R.id.text_time, "field 'textTime'");
		view = finder.findRequiredView(source, R.id.text_persion, "field 'textPersion'");
		target.textPersion = finder.castView(view, R.id.text_persion, "field 'textPersion'");
		view = finder.findRequiredView(source, R.id.text_phone, "field 'textPhone'");
		target.textPhone = finder.castView(view, R.id.text_phone, "field 'textPhone'");
		view = finder.findRequiredView(source, R.id.text_sf, "field 'textSf'");
		target.textSf = finder.castView(view, R.id.text_sf, "field 'textSf'");
		view = finder.findRequiredView(source, R.id.image_small_ture, "field 'imageSmallTure'");
		target.imageSmallTure = finder.castView(view, R.id.image_small_ture, "field 'imageSmallTure'");
		view = finder.findRequiredView(source, R.id.text_fy, "field 'textFy'");
		target.textFy = finder.castView(view, R.id.text_fy, "field 'textFy'");
		view = finder.findRequiredView(source, R.id.text_total_money, "field 'textTotalMoney'");
		target.textTotalMoney = finder.castView(view, R.id.text_total_money, "field 'textTotalMoney'");
		// text_money_info is both stored and clickable; the activity writes nothing to it but uses
		// its id to open the price screen.
		view = finder.findRequiredView(source, R.id.text_money_info, "field 'textMoneyInfo' and method 'onViewClicked'");
		target.textMoneyInfo = finder.castView(view, R.id.text_money_info, "field 'textMoneyInfo'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.image_now, "field 'imageNow' and method 'onViewClicked'");
		target.imageNow = finder.castView(view, R.id.image_now, "field 'imageNow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// pay_money and rl_pay get no listener; the activity only writes the amount into payMoney
		// and toggles rlPay's visibility.
		view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'");
		target.payMoney = finder.castView(view, R.id.pay_money, "field 'payMoney'");
		view = finder.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'onViewClicked'");
		target.textPay = finder.castView(view, R.id.text_pay, "field 'textPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_pay, "field 'rlPay'");
		target.rlPay = finder.castView(view, R.id.rl_pay, "field 'rlPay'");
		view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
		target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
		target.llAli = finder.castView(view, R.id.ll_ali, "field 'llAli'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_yue, "field 'llYue' and method 'onViewClicked'");
		target.llYue = finder.castView(view, R.id.ll_yue, "field 'llYue'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The last four views are click-only: no field holds them, so unbind has nothing of theirs
		// to clear.
		view = finder.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_big_ture, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_small_ture, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// view_mengban2 is wired like the others, and onViewClicked uses its id to close the
		// payment panel.
		view = finder.findRequiredView(source, R.id.view_mengban2, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared; the click listeners set in bind are not removed from the
		// views.
		target.imageBigTure = null;
		target.textNum1 = null;
		target.textNum2 = null;
		target.textTime = null;
		target.textPersion = null;
		target.textPhone = null;
		target.textSf = null;
		target.imageSmallTure = null;
		target.textFy = null;
		target.textTotalMoney = null;
		target.textMoneyInfo = null;
		target.imageNow = null;
		target.payMoney = null;
		target.textPay = null;
		target.rlPay = null;
		target.llWeixin = null;
		target.llAli = null;
		target.llYue = null;
	}

}
