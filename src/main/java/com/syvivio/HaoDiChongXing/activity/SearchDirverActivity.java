package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.base.app.Constant;

/**
 * Drivers near the passenger. The server has no endpoint that lists drivers, so the screen says
 * so for the current city.
 */
public class SearchDirverActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_dirver;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        TextView textEmpty = findViewById(R.id.text_search_empty);
        // A null or empty city leaves only the message, with no place name in front of it.
        textEmpty.setText((Constant.city == null || Constant.city.isEmpty() ? "" : Constant.city) + "附近暂无可查看的司机");
    }
}
