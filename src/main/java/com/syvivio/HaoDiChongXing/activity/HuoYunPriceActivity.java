/*
 * Shows the fare rules for one car type in one city. initView reads the city, type, distance and
 * order money from the launching intent, then getPriceDesc fetches the city's price list. It picks
 * the entry for the matching car type and fills the price, rule text and total distance views.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

public class HuoYunPriceActivity extends BaseActivity {

    TextView textPrice;
    TextView textDistance;
    TextView textContent;

    private String city;
    private int type;
    private String distance;
    private String orderMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huo_yun_price;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        city = getIntent().getStringExtra("city");
        // Falls back to 0 when the intent has no type; the value is compared with each entry's car
        // type.
        type = getIntent().getIntExtra("type", 0);
        distance = getIntent().getStringExtra("distance");
        orderMoney = getIntent().getStringExtra("orderMoney");
        getPriceDesc();
    }

    private void getPriceDesc() {
        showProgressDialog();
        HttpParams params = new HttpParams().put("cityName", city);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                PriceDesc currentDesc = null;
                // The response is parsed as a JSON array of price entries.
                List<PriceDesc> priceDescList = GsonUtil.GsonObjectToList(result, PriceDesc[].class);
                // the last entry matching the car type wins
                for (PriceDesc desc : priceDescList) {
                    if (type == desc.getCarType()) {
                        currentDesc = desc;
                    }
                }
                // If no entry matches, all three views stay as they are; the progress dialog has
                // already been dismissed.
                if (currentDesc != null) {
                    textPrice.setText(currentDesc.getFristCharge());
                    // Builds three lines from the entry, for example first distance 5, first
                    // charge 20, second distance 10, second charge 3 and third charge 4 give
                    // "5公里以内，20元，", "5—10公里每增加1km，加收3元，" and "10公里后每增加1km，加收4元".
                    textContent.setText(currentDesc.getFristDis() + "公里以内，" + currentDesc.getFristCharge() + "元，\n" + currentDesc.getFristDis() + "—" + currentDesc.getSecondDis()
                            + "公里每增加1km，加收" + currentDesc.getSecondCharge() + "元，\n" + currentDesc.getSecondDis() + "公里后每增加1km，加收" + currentDesc.getThirdCharge() + "元");
                    // The total distance line is set only when the intent passed a non-empty
                    // distance.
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
        }, params, "https://app-server.example/manage/carBillDetail");
    }

    /**
     * Called by the binder when the back image is tapped, and closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
