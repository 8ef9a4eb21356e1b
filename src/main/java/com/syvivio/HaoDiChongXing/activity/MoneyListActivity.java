/*
 * Shows the current user's balance detail records in a list. initView reads whether the screen was
 * opened for a user or a vehicle owner, attaches an empty MoneyListAdapter, then requests the
 * records. On success the JSON array is parsed into MoneyList objects, appended to mDataList and
 * handed to the adapter. A progress dialog covers the request and each of the three callbacks
 * dismisses it.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.adapter.MoneyListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.MoneyList;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;

public class MoneyListActivity extends BaseActivity {

    ImageView imageBack;
    ListView listMoney;

    /**
     * True for the user view; false, also the default when the extra is missing, for the
     * vehicle-owner view; it selects the userType sent.
     */
    private boolean isUser;
    private MoneyListAdapter moneyListAdapter;
    /**
     * Accumulates records across successful responses; nothing in this class clears it, so each
     * success appends to what is already there.
     */
    private ArrayList<MoneyList> mDataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isUser = getIntent().getBooleanExtra("user", false);
        moneyListAdapter = new MoneyListAdapter(MoneyListActivity.this);
        listMoney.setAdapter(moneyListAdapter);
        userMoneyList();
    }

    public void onViewClicked() {
        finish();
    }

    private void userMoneyList() {
        final HttpParams params = new HttpParams()
                .put("userId", UserInfoManager.getInstance().userId);
        // userType is sent as the string 1 for a user and 2 for a vehicle owner; for example an
        // intent with user=true sends userId plus userType=1.
        if (isUser) {
            params.put("userType", "1");//用户

        } else {
            params.put("userType", "2");//车主
        }
        showProgressDialog();
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                Gson gson = new Gson();
                // The response must be a JSON array; the TypeToken keeps the element type so Gson
                // builds MoneyList objects rather than generic maps.
                ArrayList<MoneyList> moneyLists = gson.fromJson(result, new TypeToken<ArrayList<MoneyList>>(){}.getType());
                for (int i = 0; i < moneyLists.size(); i++) {
                    mDataList.add( moneyLists.get(i));
                }
                moneyListAdapter.update(mDataList);
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                // Error and no-network cases only dismiss the dialog and toast the message; the
                // list keeps whatever it already held.
                MyToast.show(UIUtils.getContext(), error);
            }

            @Override
            public void noNet(String noNetTips) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), noNetTips);
            }
        }, params, "https://backend.example/order/queryBalanceDetail");
    }
}
