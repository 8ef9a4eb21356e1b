/*
 * Loads one status of the passenger's orders from the server page by page into one growing list
 * that the adapter draws. onCreate reads the status, binds the adapter and asks for page 0.
 * Pull-to-refresh and a cancel reported by the detail screen clear the list and start again from
 * page 0, while load-more asks for the next page. Each reply is appended and pushed to the
 * adapter.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.UserOrderInfoActivity;
import com.syvivio.HaoDiChongXing.activity.adapter.UserOrderListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseFragment;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserOrder;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;
import com.syvivio.base.widget.XListView;

import java.util.ArrayList;

/**
 * Page of the passenger's own orders for one status (0 进行中, 1 已完成, 2 已取消), ten a page,
 * with pull-to-refresh and load-more; a row opens the order detail.
 */
public class UserOrderFragment extends BaseFragment {

    private UserOrderListAdapter mAdapter;
    private XListView mListView;
    private int mStatus;
    /**
     * Zero-based page index sent as is; it is reset to 0 on every reload and raised by one on each
     * load-more.
     */
    private int pageNum = 0;
    /**
     * Holds every page received so far, in order; list row n (after the header) is index n-1 here.
     */
    private ArrayList<UserOrder> mDataList = new ArrayList<>();

    public static UserOrderFragment newInstance(int status) {
        UserOrderFragment fragment = new UserOrderFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dirver_order);
        // Arguments exist only when the fragment is made through newInstance; without them this
        // line throws.
        mStatus = getArguments().getInt("status");

        mListView = (XListView) findViewById(R.id.list_view);
        mAdapter = new UserOrderListAdapter(getActivity(), mDataList, mStatus);
        mListView.setAdapter(mAdapter);
        // Load-more stays off until a reply brings a non-empty page.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mDataList.clear();
                pageNum = 0;
                requestUserOrderList();
                // stopRefresh runs as soon as the request is sent, not when it answers; the
                // progress dialog covers the wait.
                mListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                requestUserOrderList();
                mListView.stopLoadMore();
            }
        });

        // position 0 is the list's header
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Status 2 rows have no detail screen to open.
            if (mStatus == 2) {
                MyToast.show(UIUtils.getContext(), "该订单已取消");
                return;
            }
            Intent intent = new Intent(getActivity(), UserOrderInfoActivity.class);
            // For example, the third order row arrives as position 3 and reads mDataList.get(2).
            intent.putExtra("orderNo", mDataList.get(position - 1).orderNo);
            // Request code 0 is the one onActivityResult checks before reloading.
            startActivityForResult(intent, 0);
        });

        requestUserOrderList();
    }

    /**
     * The detail screen answers 1 when the order was cancelled there: reload from the first page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            mDataList.clear();
            pageNum = 0;
            requestUserOrderList();
        }
    }

    private void requestUserOrderList() {
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("mailId", UserInfoManager.getInstance().userId);
        params.put("size", "10");
        // Status and page go as strings; the second page of completed orders sends orderStatus "1"
        // and pageNum "1".
        params.put("orderStatus", "" + mStatus);
        params.put("pageNum", "" + pageNum);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                // The body must be a bare JSON array of orders; Gson gives null for an empty body,
                // which the checks below treat as an empty page.
                ArrayList<UserOrder> list = new Gson().fromJson(result, new TypeToken<ArrayList<UserOrder>>() {
                }.getType());
                // an empty page is the end of the list
                mListView.setPullLoadEnable(list != null && list.size() > 0);
                if (list != null) {
                    // Pages append, so rows only start over when a reload has cleared the list
                    // first.
                    mDataList.addAll(list);
                }
                mAdapter.update(mDataList, mStatus);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                // On failure the rows already shown stay as they were.
                MyToast.show(UIUtils.getContext(), msg);
            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, params, Constant.APP_INTERFACE.MYORDERLISTUSER);
    }
}
