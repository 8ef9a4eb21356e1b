/*
 * Shows the user's orders in a pull-to-refresh list, ten per page, parsed with Gson into a FaPiao,
 * and lets the user pick orders to invoice. The picked order numbers are kept in orderNoList,
 * which is also handed to the adapter's constructor. The picked count and total live only as text
 * in textTripNum and textAllMoney and are parsed back on each change. A refresh reloads from page
 * 0 and selecting all reloads with page -1, while load-more appends the next page. The next button
 * passes the picks to FaPiaoInfoActivity.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.adapter.FaPiaoViewAdapter;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.MyLinearLayoutManager;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.FaPiao;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.RecyclerRefreshLayout;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FaPiaoListActivity extends BaseActivity {
    ImageView imageBack;
    RecyclerView rvParentList;
    TextView textTripNum;
    TextView textAllMoney;
    LinearLayout llMoney;
    LinearLayout llThisPage;
    LinearLayout llAllPage;
    RecyclerRefreshLayout srlFapiao;
    private FaPiaoViewAdapter faPiaoViewAdapter;

    /**
     * The first request sends page 0. onLoadMore raises it, a failed load-more lowers it back, and
     * selecting all sets it to -1.
     */
    private int pageNum = 0;/**数据页码*/
    /**
     * Starts empty and is replaced by each full request, while load-more appends pages into its
     * orderSort. Item clicks and jisuan read amounts and order numbers from it.
     */
    private FaPiao faPiao = new FaPiao();
    /**
     * Holds the picked order numbers in pick order. It is cleared on refresh, when either select
     * row is deselected, and at the start of jisuan.
     */
    private ArrayList<String> orderNoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fa_piao_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //创建一个LinearLayoutManager对象
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(UIUtils.getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvParentList.setLayoutManager(linearLayoutManager);
        faPiaoViewAdapter = new FaPiaoViewAdapter(faPiao, orderNoList);
        rvParentList.setAdapter(faPiaoViewAdapter);

        // Load-more starts enabled; selecting all turns it off and a refresh turns it back on.
        srlFapiao.setCanLoadMore(true);
        srlFapiao.setColorSchemeResources(R.color.base_color);
        srlFapiao.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                // A refresh drops every pick and restarts at page 0, so the list and the totals
                // start over together. The request is asynchronous, so onComplete stops the
                // spinner at once and the progress dialog covers the wait.
                pageNum = 0;
                srlFapiao.setCanLoadMore(true);
                llThisPage.setSelected(false);
                llAllPage.setSelected(false);
                textTripNum.setText("0");
                textAllMoney.setText("0");
                orderNoList.clear();
                requestAllFapiaoLsit();
                srlFapiao.onComplete();
            }

            @Override
            public void onLoadMore() {
                //1.0 刷新数据页码
                if (pageNum == -1) {
                    // Incrementing -1 would give page 0, the first page, so this branch moves to
                    // page 1 instead.
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                requestMore();
                srlFapiao.onComplete();
            }
        });
        faPiaoViewAdapter.setmItemOnClickListener(new FaPiaoViewAdapter.ItemClickListener() {
            @Override
            public void itemOnClickListener(int parent, int child, boolean isChecked) {
                // A change to a single item breaks any whole-page or all-orders selection, so both
                // rows are unselected.
                llThisPage.setSelected(false);
                llAllPage.setSelected(false);
                // Both views must hold plain numbers, as the "0" reset values and earlier results
                // do.
                BigDecimal tripNum = new BigDecimal(textTripNum.getText().toString().trim());
                BigDecimal allMoney = new BigDecimal(textAllMoney.getText().toString().trim());
                BigDecimal orderMoney = new BigDecimal(faPiao.orderSort.get(parent).orderInvoices.get(child).orderMoney);
                BigDecimal newTripNum = null;
                BigDecimal newAllMoney = null;
                // For example, checking an order of 12.5 when the count is 2 and the total is
                // 30.00 gives 3 and 42.50; unchecking it reverses both. remove drops only the
                // first matching order number.
                if (isChecked) {
                    newTripNum = tripNum.add(BigDecimal.ONE);
                    newAllMoney = allMoney.add(orderMoney);
                    orderNoList.add(faPiao.orderSort.get(parent).orderInvoices.get(child).orderNo);
                } else {
                    newTripNum = tripNum.subtract(BigDecimal.ONE);
                    newAllMoney = allMoney.subtract(orderMoney);
                    orderNoList.remove(faPiao.orderSort.get(parent).orderInvoices.get(child).orderNo);
                }
                // setScale returns a new value, so the total is taken from it: two decimals, e.g.
                // "0" + "12.5" gives "12.50".
                newTripNum.setScale(2);
                // Called with no rounding mode, setScale(2) throws ArithmeticException when the
                // value has more than two nonzero decimals, so order amounts are expected to have
                // at most two.
                newAllMoney = newAllMoney.setScale(2);
                textTripNum.setText(newTripNum+"");
                textAllMoney.setText(newAllMoney+"");
            }
        });
        requestAllFapiaoLsit();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_this_page:
                // Selecting marks every loaded order in the adapter and recounts them with jisuan.
                // Deselecting clears the adapter marks, the totals and the picked list.
                if (llThisPage.isSelected()) {
                    llThisPage.setSelected(false);
                    llAllPage.setSelected(false);
                    faPiaoViewAdapter.cancelThisPage();
                    textTripNum.setText("0");
                    textAllMoney.setText("0");
                    orderNoList.clear();
                } else {
                    llThisPage.setSelected(true);
                    faPiaoViewAdapter.thisUpdate();
                    jisuan();
                }


                break;
            case R.id.ll_all_page:
                // Selecting also marks the this-page row, then reloads with page -1 and load-more
                // off. The success callback sees llAllPage selected, so it marks and counts all
                // the returned orders.
                if (llAllPage.isSelected()) {
                    llAllPage.setSelected(false);
                    llThisPage.setSelected(false);
                    faPiaoViewAdapter.cancelThisPage();
                    textTripNum.setText("0");
                    textAllMoney.setText("0");
                    orderNoList.clear();
                } else {
                    llAllPage.setSelected(true);
                    llThisPage.setSelected(true);
                    pageNum = -1;
                    srlFapiao.setCanLoadMore(false);
                    requestAllFapiaoLsit();
                }
                break;
            case R.id.text_next:

                // An empty pick list stops here with a toast, so FaPiaoInfoActivity always
                // receives at least one order number.
                if (orderNoList.size() == 0) {
                    MyToast.show(UIUtils.getContext(), "请至少选中一个订单");
                    return;
                }
                Intent intent = new Intent(this, FaPiaoInfoActivity.class);
                intent.putStringArrayListExtra("orderNoList", orderNoList);
                intent.putExtra("money",textAllMoney.getText().toString().trim());
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 for request 0 closes this list too; any other result leaves it open with
        // its picks.
        if (requestCode == 0 && resultCode == 2) {
              finish();
        }
    }

    /**
     * Rebuilds the picks from every order in faPiao, and clearing first keeps order numbers from
     * doubling on a repeat call. The sum starts at scale 2, so orders of 10 and 5.5 show a count
     * of 2 and 15.50, and no orders shows 0.00.
     */
    private void jisuan() {
        orderNoList.clear();
        BigDecimal allMoney = new BigDecimal("0");
        allMoney = allMoney.setScale(2);
        int tripNum = 0;
        for (int i = 0; i < faPiao.orderSort.size(); i++) {
            for (int j = 0; j < faPiao.orderSort.get(i).orderInvoices.size(); j++) {
                allMoney = allMoney.add(new BigDecimal(faPiao.orderSort.get(i).orderInvoices.get(j).orderMoney));
                tripNum++;
                orderNoList.add(faPiao.orderSort.get(i).orderInvoices.get(j).orderNo);
            }
        }
        textTripNum.setText(tripNum + "");
        textAllMoney.setText(allMoney + "");
    }

    private void requestAllFapiaoLsit() {//所有开发票订单
        showProgressDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserInfoManager.getInstance().userId);
        httpParams.put("size", "10");
        httpParams.put("pageNum", pageNum + "");
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String data) {
                dismissProgressDialog();
                // The parsed object replaces faPiao and drops any pages that load-more had
                // appended; the adapter receives the new object.
                faPiao = new Gson().fromJson(data, FaPiao.class);
                // After the all-orders request the all row is selected, so the adapter marks
                // everything and jisuan counts it; otherwise the list is only redrawn.
                if (llAllPage.isSelected()) {
                    faPiaoViewAdapter.allUpdate(faPiao);
                    jisuan();
                } else {
                    faPiaoViewAdapter.update(faPiao);
                }
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), message);
            }
        }, httpParams, "https://api.shop.example/order/queryOrderInvoice");
    }

    private void requestMore() {//加载更多
        showProgressDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserInfoManager.getInstance().userId);
        httpParams.put("size", "10");
        httpParams.put("pageNum", pageNum + "");
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String data) {
                dismissProgressDialog();
                // preNum is the index of the first new group: with 10 groups loaded and 4
                // returned, moreUpdate gets 10 and 14.
                int preNum = faPiao.orderSort.size();
                FaPiao tempFapiao = new Gson().fromJson(data, FaPiao.class);
                for (int i = 0; i < tempFapiao.orderSort.size(); i++) {
                    faPiao.orderSort.add(tempFapiao.orderSort.get(i));
                }
                // An empty page leaves the list unchanged. Otherwise the new rows arrive unpicked,
                // so both select rows are cleared, while the count and the picks made so far stay
                // as they were.
                if (tempFapiao.orderSort.size() > 0) {
                    faPiaoViewAdapter.moreUpdate(preNum, preNum + tempFapiao.orderSort.size());
                    llThisPage.setSelected(false);
                    llAllPage.setSelected(false);
                }
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                // the page was not loaded: the next load-more asks for it again
                pageNum--;
                MyToast.show(UIUtils.getContext(), error);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                // Rolls the page back just as the error callback does.
                pageNum--;
                MyToast.show(UIUtils.getContext(), message);
            }
        }, httpParams, "https://api.shop.example/order/queryOrderInvoice");
    }
}
