/*
 * Edits the free-text remark for an order. initView loads the remark passed in the "remark" extra,
 * puts the cursor at its end, and only then attaches the watcher that updates the
 * remaining-character label. Five preset texts append fixed phrases. The confirm text returns the
 * current remark to the caller as the "remark" extra with RESULT_OK, and back finishes without a
 * result.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.ui.ScrollEditText;

public class OrderRemarkActivity extends BaseActivity {


    ScrollEditText textRemark;
    TextView textNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String remark = getIntent().getStringExtra("remark");
        textRemark.setText(remark);
        textRemark.setSelection(textRemark.getText().toString().length());
        // The watcher is attached after the initial setText. So the loaded text does not update
        // the count label, which keeps its layout text until the first edit.
        textRemark.addTextChangedListener(watcher);
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty because the label
     * depends only on the final text.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows 150 minus the current length, e.g. 20 characters gives 130. The value is not
            // clamped, so 160 characters gives -10.
            textNum.setText("请输入少于"+(150-textRemark.getText().toString().length())+"字");
        }
    };


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_ok_remark:
                Intent intent = new Intent();
                // The caller gets the full text untrimmed, read from the "remark" extra.
                intent.putExtra("remark", textRemark.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.text_remark_one:
                // All five preset cases follow one rule. An empty remark gets the phrase as is,
                // and a remark ending in an ASCII or full-width comma gets it appended directly.
                // Any other remark gets a full-width comma and then the phrase. For example, "abc"
                // becomes "abc，" plus the phrase. Each tap appends again, so repeated taps repeat
                // the phrase.
                if (TextUtils.isEmpty(textRemark.getText().toString())) {
                    textRemark.setText(textRemark.getText().toString() + "上门前请提前电话联系");
                } else if (textRemark.getText().toString().endsWith(",") || textRemark.getText().toString().endsWith("，")) {
                    textRemark.setText(textRemark.getText().toString() + "上门前请提前电话联系");
                } else {
                    textRemark.setText(textRemark.getText().toString() + "，上门前请提前电话联系");
                }
                // setText leaves the cursor at the start, so it is moved back to the end after
                // each append. Each setText also fires the watcher, which refreshes the count
                // label.
                textRemark.setSelection(textRemark.length());
                break;
            case R.id.text_remark_two:
                if (TextUtils.isEmpty(textRemark.getText().toString())) {
                    textRemark.setText(textRemark.getText().toString() + "出发时间可商量");
                } else if (textRemark.getText().toString().endsWith(",") || textRemark.getText().toString().endsWith("，")) {
                    textRemark.setText(textRemark.getText().toString() + "出发时间可商量");
                } else {
                    textRemark.setText(textRemark.getText().toString() + "，出发时间可商量");
                }
                textRemark.setSelection(textRemark.length());
                break;
            // Same append rule as the first preset, with a different phrase.
            case R.id.text_remark_three:
                if (TextUtils.isEmpty(textRemark.getText().toString())) {
                    textRemark.setText(textRemark.getText().toString() + "宠物禁止放后备箱");
                } else if (textRemark.getText().toString().endsWith(",") || textRemark.getText().toString().endsWith("，")) {
                    textRemark.setText(textRemark.getText().toString() + "宠物禁止放后备箱");
                } else {
                    textRemark.setText(textRemark.getText().toString() + "，宠物禁止放后备箱");
                }
                textRemark.setSelection(textRemark.length());
                break;
            case R.id.text_remark_four:
                if (TextUtils.isEmpty(textRemark.getText().toString())) {
                    textRemark.setText(textRemark.getText().toString() + "愿意承担高速费");
                } else if (textRemark.getText().toString().endsWith(",") || textRemark.getText().toString().endsWith("，")) {
                    textRemark.setText(textRemark.getText().toString() + "愿意承担高速费");
                } else {
                    textRemark.setText(textRemark.getText().toString() + "，愿意承担高速费");
                }
                textRemark.setSelection(textRemark.length());
                break;
            // Same append rule as the first preset, with a different phrase.
            case R.id.text_remark_five:
                if (TextUtils.isEmpty(textRemark.getText().toString())) {
                    textRemark.setText(textRemark.getText().toString() + "不愿意承担高速费");
                } else if (textRemark.getText().toString().endsWith(",") || textRemark.getText().toString().endsWith("，")) {
                    textRemark.setText(textRemark.getText().toString() + "不愿意承担高速费");
                } else {
                    textRemark.setText(textRemark.getText().toString() + "，不愿意承担高速费");
                }
                textRemark.setSelection(textRemark.length());
                break;
        }
    }
}
