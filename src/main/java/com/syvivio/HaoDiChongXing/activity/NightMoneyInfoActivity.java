/*
 * Shows the price breakdown for one car type in one city. initView reads city, type, distance and
 * orderMoney from the launching intent and then calls getPriceDesc, which requests the city's
 * price list while a progress dialog shows. On success the reply is parsed into PriceDesc entries,
 * and the entry whose car type equals type fills the price, rule and distance text views. On error
 * or no network the dialog is dismissed and the message is toasted.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.db.PriceDesc;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.GsonUtil;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.util.List;

public class NightMoneyInfoActivity extends BaseActivity {

    TextView textPrice;
    TextView textDistance;
    TextView textGuize;
    TextView textZc;

    /**
     * These values are copied from the intent extras in initView and read only inside the network
     * callback.
     */
    private String city;
    private String distance;
    private String orderMoney;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_night_money_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        city = getIntent().getStringExtra("city");
        // type defaults to 0 when the extra is missing; it picks both the PriceDesc entry and
        // whether textZc shows.
        type = getIntent().getIntExtra("type",0);
        distance = getIntent().getStringExtra("distance");
        orderMoney = getIntent().getStringExtra("orderMoney");
        getPriceDesc();
    }

    private void getPriceDesc(){
        showProgressDialog();
        HttpParams params = new HttpParams().put("cityName",city);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String json) {
                dismissProgressDialog();
                // textZc is visible only for type 1; type 0 and any other value hide it.
                if(type == 0){
                    textZc.setVisibility(View.GONE);
                }else if(type == 1){
                    textZc.setVisibility(View.VISIBLE);
                }else {
                    textZc.setVisibility(View.GONE);
                }
                List<PriceDesc> list = GsonUtil.GsonObjectToList(json,PriceDesc[].class);
                PriceDesc priceDesc = null;
                // There is no break, so if several entries share the car type the last one wins.
                // With no match, nothing below runs and the views keep their layout text.
                for (PriceDesc bean : list){
                    if(type == bean.getCarType()){
                        priceDesc = bean;
                    }
                }
                if(priceDesc != null){
                    // An empty charge counts as 0, so the start price is first charge plus add
                    // charge, e.g. "10" and "2.5" give 12.5. A passed orderMoney replaces it only
                    // in textPrice; the rule text still uses the computed value.
                    Double lastPrice = Double.parseDouble(TextUtils.isEmpty(priceDesc.getFristCharge()) ? "0" :  priceDesc.getFristCharge()) +
                            Double.parseDouble(TextUtils.isEmpty(priceDesc.getAddCharge()) ? "0" :priceDesc.getAddCharge());
                    textPrice.setText(TextUtils.isEmpty(orderMoney) ? lastPrice + "" : orderMoney);
                    textGuize.setText(priceDesc.getFristDis()+"公里以内起步价"+lastPrice+"元，\n" +
                            priceDesc.getFristDis()+"公里以上每增加1公里加收"+priceDesc.getSecondCharge()+"元/公里，按公里数累计计费，5公里以上不足1公里按1公里计费");
                    // The distance line is filled only when a distance extra was given.
                    if(!TextUtils.isEmpty(distance)){
                        textDistance.setText("（总里程"+distance+"公里）");
                    }
                }
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),message);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),message);
            }
        },params, "https://api.example/manage/carBillDetail");
    }


    public void onViewClicked() {
        finish();
    }
}
