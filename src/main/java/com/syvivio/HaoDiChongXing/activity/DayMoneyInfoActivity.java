/*
 * Shows one car type's fare rules for a city. initView reads the city, car type, distance and
 * order amount from the launching Intent, then getPriceDesc fetches the city's price table under a
 * progress dialog. On success it picks the row for the car type and fills the price, rule and
 * distance texts; on error or no network it closes the dialog and toasts the message.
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

public class DayMoneyInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_money_info;
    }

    TextView textPrice;
    TextView textDistance;
    TextView textGuize;
    TextView textZc;
    private String city;
    private String distance;
    private String orderMoney;
    /**
     * Car type from the Intent, 0 when the extra is absent; textZc is shown only when it is 1, and
     * it selects the matching PriceDesc row.
     */
    private int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        city = getIntent().getStringExtra("city");
        type = getIntent().getIntExtra("type", 0);
        distance = getIntent().getStringExtra("distance");
        orderMoney = getIntent().getStringExtra("orderMoney");
        getPriceDesc();
    }

    private void getPriceDesc() {
        showProgressDialog();
        HttpParams httpParams = new HttpParams().put("cityName", city);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String jsonString) {
                dismissProgressDialog();
                if (type == 0) {
                    textZc.setVisibility(View.GONE);
                } else if (type == 1) {
                    textZc.setVisibility(View.VISIBLE);
                } else {
                    textZc.setVisibility(View.GONE);
                }
                List<PriceDesc> priceDescs = GsonUtil.GsonObjectToList(jsonString, PriceDesc[].class);
                PriceDesc priceDesc = null;
                // The loop does not stop at a hit, so if several rows share the car type the last
                // one wins; with no match priceDesc stays null and the three texts keep their
                // layout values.
                for (PriceDesc bean : priceDescs) {
                    if (type == bean.getCarType()) {
                        priceDesc = bean;
                    }
                }
                if (priceDesc != null) {
                    // A non-empty orderMoney passed in by the caller takes priority over the
                    // city's starting charge.
                    textPrice.setText(TextUtils.isEmpty(orderMoney) ? priceDesc.getFristCharge() : orderMoney);
                    // With fristDis 3, fristCharge 10 and secondCharge 2 the text reads 10 yuan up
                    // to 3 km, then 2 yuan for each further km.
                    textGuize.setText(priceDesc.getFristDis() + "公里以内起步价" + priceDesc.getFristCharge() + "元，\n" + priceDesc.getFristDis() + "公里以上每增加1公里加收" + priceDesc.getSecondCharge() + "元/公里，按公里数累计计费，5公里以上不足1公里按1公里计费");
                    if (!TextUtils.isEmpty(distance)) {
                        textDistance.setText("（总里程" + distance + "公里）");
                    }
                }

            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), message);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), message);
            }
        }, httpParams, "https://fare.example/manage/carBillDetail");
    }

    public void onViewClicked() {

        finish();

    }
}
