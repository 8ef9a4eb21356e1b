/*
 * Lists a driver's orders for one order status, paged ten at a time from the server, and lets the
 * driver act on them. mDataList is the same list instance the adapter shows, so every load appends
 * to it and calls update. Refresh, a result code 1 from a detail screen, or a successful sign/end
 * action each clear the list and reload from page 0. Tapping a row opens one of two detail
 * activities chosen by orderType. The adapter's sign and end callbacks set type and orderType
 * first, then post to one of two endpoints chosen by helpOrderId, and those endpoints' callbacks
 * read the two fields back.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.DirverOrderInfoActivity;
import com.syvivio.HaoDiChongXing.activity.HuoYunOrderInfoActivity;
import com.syvivio.HaoDiChongXing.activity.adapter.DirverOrderListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseFragment;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.DirverOrder;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;
import com.syvivio.base.widget.XListView;

import java.util.ArrayList;

public class DirverOrderFragment extends BaseFragment {

    private DirverOrderListAdapter mAdapter;
    private XListView mListView;
    /**
     * Read from the "status" argument; sent as orderStatus on every list request and handed to the
     * adapter.
     */
    private int mStatus;
    /**
     * Zero-based page index sent with each list request; only onLoadMore raises it and only failed
     * requests lower it.
     */
    private int pageNum = 0;
    /**
     * Shared with the adapter by reference, so clearing it and calling notifyDataSetChanged
     * empties the visible list at once.
     */
    private ArrayList<DirverOrder> mDataList = new ArrayList<>();
    /**
     * Becomes driverButton on the action request: "1" for sign, "2" for end. It is set by the
     * adapter callbacks before the request and read again in the success message.
     */
    private String type="1";
    /**
     * Captured at tap time so the success message can tell car orders (1, 8, 9) from freight ones.
     */
    private String orderType;

    /**
     * Stores the status as an argument; onCreate reads it back with getArguments, so instances
     * must be created through this factory.
     */
    public static DirverOrderFragment newInstance(int type) {
        DirverOrderFragment fragment = new DirverOrderFragment();
        Bundle args = new Bundle();
        args.putInt("status", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dirver_order);
        mStatus = getArguments().getInt("status");

        mListView = (XListView) findViewById(R.id.list_view);
        mAdapter = new DirverOrderListAdapter(getActivity(), mDataList, mStatus);
        mListView.setAdapter(mAdapter);
        // Load-more stays off until a page comes back non-empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mDataList.clear();
                // the list view drops the rows too, so no row is tapped that the list no longer holds
                mAdapter.notifyDataSetChanged();
                pageNum = 0;
                requestDirverOrderList();
                mListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; a failed request steps it back, so
                // that page is asked again on the next load.
                pageNum++;
                requestDirverOrderList();
                mListView.stopLoadMore();
            }
        });

        // Click positions run one ahead of mDataList, so position-1 indexes the data. The
        // adapter's sign/end callbacks pass indices that are used without that offset.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows in the status-2 list only show a cancelled toast and open nothing.
            if (mStatus == 2) {
                MyToast.show(UIUtils.getContext(), "该订单已取消");
                return;
            }
            Intent intent;


            // The same 1/8/9 split as the adapter labels: car orders open DirverOrderInfoActivity
            // and all others open HuoYunOrderInfoActivity.
            if(mDataList.get(position-1).orderType.equals("1")||mDataList.get(position-1).orderType.equals("8")||mDataList.get(position-1).orderType.equals("9")){
                intent = new Intent(getActivity(), DirverOrderInfoActivity.class);
            }else {
                intent = new Intent(getActivity(), HuoYunOrderInfoActivity.class);
            }
            intent.putExtra("orderNo", mDataList.get(position-1).orderNo);
            intent.putExtra("type", mDataList.get(position-1).orderStatus);
            // Request code 0 is the one onActivityResult checks; a result code of 1 from either
            // screen triggers a full reload.
            startActivityForResult(intent, 0);

        });
        // Both callbacks differ only in type. An empty or null helpOrderId posts to
        // signAndComplete; otherwise helpSignAndComplete is used with that id.
        mAdapter.setmItemOnClickListener(new DirverOrderListAdapter.ItemOnClickListener() {
            @Override
            public void sign(int position) {
                type="1";
                orderType=mDataList.get(position).orderType;
                if(TextUtils.isEmpty(mDataList.get(position).helpOrderId)){
                    singOrFinish(mDataList.get(position).orderNo);
                }else {
                    helpSingOrFinish(mDataList.get(position).orderNo,mDataList.get(position).helpOrderId);
                }
            }

            @Override
            public void end(int position) {
                type="2";
                orderType=mDataList.get(position).orderType;
                if(TextUtils.isEmpty(mDataList.get(position).helpOrderId)){
                    singOrFinish(mDataList.get(position).orderNo);
                }else {
                    helpSingOrFinish(mDataList.get(position).orderNo,mDataList.get(position).helpOrderId);
                }
            }
        });

        // The first load asks for page 0 with load-more still disabled.
        requestDirverOrderList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 0;
                requestDirverOrderList();
                mListView.stopRefresh();
            }
        }
    }


    /**
     * Requests ten orders for the current user, mStatus and pageNum, and appends the parsed page
     * to mDataList. Callers reset the list and pageNum beforehand when they need a fresh start.
     */
    private void requestDirverOrderList() {
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("receiveId", UserInfoManager.getInstance().userId);
        params.put("size", "10");
        params.put("orderStatus", "" + mStatus);
        params.put("pageNum", "" + pageNum);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                ArrayList<DirverOrder> list = new Gson().fromJson(result, new TypeToken<ArrayList<DirverOrder>>() {
                }.getType());
                // Any non-empty page re-enables load-more, even a short one. A 3-row page keeps it
                // on, and the next load returning 0 rows turns it off.
                if (list.size() > 0) {
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                for (int i = 0; i < list.size(); i++) {
                    mDataList.add(list.get(i));
                }
                // Passes back the same list instance the adapter already holds, so this mainly
                // refreshes mStatus and redraws.
                mAdapter.update(mDataList, mStatus);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
                // a failed load-more asks for the same page again next time
                if (pageNum > 0) {
                    // The pageNum > 0 guard keeps a failed first-page or refresh load at page 0
                    // instead of going negative.
                    pageNum--;
                }

            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
                // a failed load-more asks for the same page again next time
                if (pageNum > 0) {
                    pageNum--;
                }
            }
        }, params, "https://api.example/order/queryOrdersByReceiveId");


    }

    /**
     * Posts the driver's current coordinates with the order number and type, then on success
     * reloads the list from page 0. The reload shows each order's new state.
     */
    private void singOrFinish(String orderNo) {
        // 0 before any fix, Double.MIN_VALUE (4.9E-324) after a failed one: no position.
        if (Math.abs(Constant.longitude) <= Double.MIN_VALUE || Math.abs(Constant.latitude) <= Double.MIN_VALUE) {
            MyToast.show(UIUtils.getContext(), "请检查您的手机定位功能是否开启!");
            return;
        }
        // Reached only when both coordinates are non-zero, so the server never gets a zero
        // position.
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("driverLongitude", "" + Constant.longitude);
        params.put("driverLatitude", "" + Constant.latitude);
        params.put("receiveId", UserInfoManager.getInstance().userId);
        params.put("orderNo", orderNo);
        params.put("driverButton", type);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                // With type "1", car orders report a sign-in and freight orders report loading.
                // Type "2" reports the order as ended.
                if(type.equals("1")){
                    if(orderType.equals("1")||orderType.equals("8")||orderType.equals("9")){
                        MyToast.show(UIUtils.getContext(), "签到成功");
                    }else {
                        MyToast.show(UIUtils.getContext(), "装货成功");
                    }

                }else {
                    MyToast.show(UIUtils.getContext(), "订单已结束");
                }
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 0;
                requestDirverOrderList();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);

            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, params, "https://api.example/order/signAndComplete");


    }

    /**
     * Same flow as singOrFinish for orders carrying a helpOrderId, with the same location check.
     * It sends the help order id as id and the coordinates as helperLongitude/helperLatitude to
     * the help endpoint.
     */
    private void helpSingOrFinish(String orderNo,String helpOrderId) {
        if (Math.abs(Constant.longitude) <= Double.MIN_VALUE || Math.abs(Constant.latitude) <= Double.MIN_VALUE) {
            MyToast.show(UIUtils.getContext(), "请检查您的手机定位功能是否开启!");
            return;
        }
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("id", helpOrderId);
        params.put("helperLongitude", "" + Constant.longitude);
        params.put("helperLatitude", "" + Constant.latitude);
        params.put("orderNo", orderNo);
        params.put("driverButton", type);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                if(type.equals("1")) {
                    if (orderType.equals("1") || orderType.equals("8") || orderType.equals("9")) {
                        MyToast.show(UIUtils.getContext(), "签到成功");
                    } else {
                        MyToast.show(UIUtils.getContext(), "装货成功");
                    }
                }else {
                    MyToast.show(UIUtils.getContext(), "订单已结束");
                }
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 0;
                requestDirverOrderList();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);

            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, params, "https://api.example/order/helpSignAndComplete");


    }
}
