/*
 * Lets the user enter the value of the goods, asks the server for the insurance fee on that value
 * as it is typed, and returns both to the caller as string extras. initView fills the field and
 * the fee label from the incoming extras and attaches the text watcher. Each edit that leaves a
 * positive number calls getMoney, whose callbacks write bxMoney and the label. bxMoney is the
 * shared state: "0" means no fee, "--" means a request is pending, and anything else is the reply
 * text. onViewClicked reads it on confirm.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

public class PayInsuranceActivity extends BaseActivity {

    EditText edMoney;
    RelativeLayout rlCheckMoney;
    TextView textBaoxianMoney;
    /**
     * Fee sent back as the "bxMoney" extra. initView replaces it from the launching intent.
     */
    private String bxMoney = "0";

    @Override
    protected void initView(Bundle savedInstanceState) {
        bxMoney = getIntent().getStringExtra("bxMoney");
        edMoney.setText(getIntent().getStringExtra("thingMoney"));
        textBaoxianMoney.setTextColor(Color.parseColor("#000000"));
        textBaoxianMoney.setText("费用:" + getIntent().getStringExtra("bxMoney") + "元");
        // Mirrors the field's focus onto the surrounding row's selected state, so the row changes
        // appearance while the field is being edited.
        edMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rlCheckMoney.setSelected(true);
                } else {
                    rlCheckMoney.setSelected(false);
                }
            }
        });
        // The watcher is attached after the initial setText, so the carried-in value sends no
        // request. The carried-in fee stays until the first edit.
        edMoney.addTextChangedListener(watcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_insurance;
    }

    /**
     * Back finishes with no result set. Cancel returns RESULT_OK with both extras "0". OK checks
     * the typed value and returns it with its fee.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_cancel:
                Intent intent1 = new Intent();
                intent1.putExtra("bxMoney", "0");
                intent1.putExtra("thingMoney", "0");
                PayInsuranceActivity.this.setResult(Activity.RESULT_OK,
                        intent1);
                PayInsuranceActivity.this.finish();
                break;
            case R.id.image_ok:
                // Confirming before the reply arrives leaves "--", which is not a number, so it is
                // turned into "0" here.
                if (bxMoney.equals("--")) {
                    bxMoney = "0";
                }
                // Blank input is refused with a toast, and the screen stays open.
                if (TextUtils.isEmpty(edMoney.getText().toString().trim())) {
                    MyToast.show(UIUtils.getContext(), "请输入物品价值");
                    return;
                }
                // The field takes digits only, which parse as a double however many there are. The
                // valid range is 1 to 500000 inclusive, so 0 and 500001 are both rejected.
                if (Double.parseDouble(edMoney.getText().toString().trim()) < 1) {
                    MyToast.show(UIUtils.getContext(), "输入的物品价值不能小于1元");
                    return;
                }
                if (Double.parseDouble(edMoney.getText().toString().trim()) > 500000) {
                    MyToast.show(UIUtils.getContext(), "输入的物品价值不能超过500000元");
                    return;
                }
                Intent intent = new Intent();
                // The fee of the value typed last is returned; while it has not come, none ("0").
                intent.putExtra("bxMoney", bxMoney);
                intent.putExtra("thingMoney", edMoney.getText().toString().trim());
                PayInsuranceActivity.this.setResult(Activity.RESULT_OK,
                        intent);
                PayInsuranceActivity.this.finish();
                break;
        }
    }

    /**
     * Recomputes the fee after every edit. Only afterTextChanged does any work.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the field is blank, no request is sent and the fee is reset to "0" with the
            // label showing "--".
            if (!TextUtils.isEmpty(edMoney.getText().toString().trim())) {
                // Runs on every keystroke, so typing "1234" sends four requests; only the reply
                // for the value still typed is taken.
                if (Double.parseDouble(edMoney.getText().toString().trim()) > 0) {
                    getMoney();
                } else {
                    // For example, typing "0" lands here: no request is sent, bxMoney becomes "0",
                    // and OK later refuses the value as under 1.
                    bxMoney = "0";
                    textBaoxianMoney.setTextColor(Color.parseColor("#000000"));
                    textBaoxianMoney.setText("费用:--元");
                }
            } else {
                bxMoney = "0";
                textBaoxianMoney.setTextColor(Color.parseColor("#000000"));
                textBaoxianMoney.setText("费用:--元");
            }
        }
    };

    /**
     * 获取费用
     */
    private void getMoney() {
        // Captured so that each callback can compare it with the field's text when the reply
        // comes.
        final String money = edMoney.getText().toString().trim();
        // No fee is known for this value until its reply comes.
        bxMoney = "--";
        // The request carries only the trimmed value, as commodityMoney.
        HttpParams params = new HttpParams()
                .put("commodityMoney", money);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String msg) {
                // a reply after onDestroy finds the views unbound; one for a value typed over
                // since is not this value's
                if (edMoney == null || !money.equals(edMoney.getText().toString().trim())) return;
                // The reply body is used directly as the fee string. It is stored for OK and shown
                // in the label in colour.
                bxMoney = msg;
                String str = "费用:<font color='#3798EA'>" + msg + "</font>元。";
                textBaoxianMoney.setText(Html.fromHtml(str));
            }

            @Override
            public void error(String error) {
                // On failure the message is toasted, the fee drops to "0" and the label resets to
                // black "--".
                if (edMoney == null || !money.equals(edMoney.getText().toString().trim())) return;
                MyToast.show(UIUtils.getContext(), error);
                bxMoney = "0";
                textBaoxianMoney.setTextColor(Color.parseColor("#000000"));
                textBaoxianMoney.setText("费用:--元");
            }

            @Override
            public void noNet(String msg) {
                // Same reset as in error, for the case where there is no network.
                if (edMoney == null || !money.equals(edMoney.getText().toString().trim())) return;
                MyToast.show(UIUtils.getContext(), msg);
                bxMoney = "0";
                textBaoxianMoney.setTextColor(Color.parseColor("#000000"));
                textBaoxianMoney.setText("费用:--元");
            }
        }, params, "https://haul.example/order/getInsurance");
    }

}
