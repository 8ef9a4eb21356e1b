/*
 * Static help screen: initView fills nine TextViews with HTML text, each naming a vehicle
 * certification in bold and listing which orders it may take, and the back image finishes the
 * activity.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class Directions1Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_directions1;
    }

    TextView kc;
    TextView zc;
    TextView sfc;
    TextView xmb;
    TextView zmb;
    TextView dmb;
    TextView xhc;
    TextView zhc;
    TextView dhc;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Html.fromHtml turns the b tags into bold spans; the fields are null until the view
        // binder runs, so initView depends on it having run first.
        kc.setText(Html.fromHtml("认证<b>快车</b>：可以接快车、顺风车的订单"));
        zc.setText(Html.fromHtml("认证<b>专车</b>：可以接专车、快车、顺风车的订单"));
        sfc.setText(Html.fromHtml("认证<b>顺风车</b>：只能接顺风车的订单"));
        xmb.setText(Html.fromHtml("认证<b>小面包车</b>：可以接小面包车和顺风车的订单"));
        zmb.setText(Html.fromHtml("认证<b>中面包车</b>：可以接中面包车和顺风车的订单"));
        dmb.setText(Html.fromHtml("认证<b>大面包车</b>：可以接大面包车和顺风车的订单"));
        xhc.setText(Html.fromHtml("认证<b>小货车</b>：可以接小货车和顺风车的订单"));
        zhc.setText(Html.fromHtml("认证<b>中货车</b>：可以接中货车和顺风车的订单"));
        dhc.setText(Html.fromHtml("认证<b>大货车</b>：可以接大货车和顺风车的订单"));
    }

    public void onViewClicked() {
        finish();
    }

}
