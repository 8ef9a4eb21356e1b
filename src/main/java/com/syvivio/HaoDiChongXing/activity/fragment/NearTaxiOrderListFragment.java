/*
 * Lists nearby orders of the order type given at creation and lets the driver grab one. It uses
 * the same page, refresh and grab flow as the freight list, but reads orderType from its arguments
 * and uses Constant.isShuaXin as its reload flag. Pages of ten rows from getNearOrder are appended
 * to mDataList and passed to the adapter. Refresh and onResume clear the list and restart at page
 * 0, and load-more advances pageNum. A grab tap stores the row in nearDirver and sends the help or
 * normal grab request according to isHelp; success opens the driver order screen and raises the
 * reload flag.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.DirverOrderInfoActivity;
import com.syvivio.HaoDiChongXing.activity.ShowOrderActivity;
import com.syvivio.HaoDiChongXing.activity.adapter.NearTaxiOrderListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseFragment;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.NearDirver;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;
import com.syvivio.base.widget.XListView;

import java.util.ArrayList;

public class NearTaxiOrderListFragment extends BaseFragment {
	private NearTaxiOrderListAdapter mAdapter;
	private XListView mListView;
	private int mStatus;
	private int pageNum = 0;
	/**
	 * Taken from the arguments on create and sent unchanged as orderType on every page request.
	 */
	private String type;
	/**
	 * Last row whose grab button was tapped; the grab requests and their success callbacks read
	 * this field when they run.
	 */
	private NearDirver nearDirver;
	/**
	 * Holds the pages in the order they arrived; only refresh and onResume clear it.
	 */
	private ArrayList<NearDirver> mDataList = new ArrayList<NearDirver>();

	/**
	 * 
	 * 加入数据
	 */
	public static NearTaxiOrderListFragment newInstance(int status, String type) {
		NearTaxiOrderListFragment myFragment = new NearTaxiOrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		bundle.putString("type", type);
		myFragment.setArguments(bundle);
		return myFragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_near_order);
		// Throws unless newInstance set the arguments; status feeds both the adapter and the types
		// query field.
		mStatus = getArguments().getInt("status");
		type = getArguments().getString("type");
		mListView = (XListView) findViewById(R.id.list_view);
		mAdapter = new NearTaxiOrderListAdapter(getActivity(), mDataList, mStatus);
		mListView.setAdapter(mAdapter);
		// Off until a response returns at least one row.
		mListView.setPullLoadEnable(false); // 是否开启加载更多功能
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				mDataList.clear();
				// the list view drops the rows too, so no row is tapped that the list no longer holds
				mAdapter.notifyDataSetChanged();
				pageNum = 0;
				getNearOrder();
				mListView.stopRefresh();

			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; a failed load-more steps it back.
				pageNum++;
				getNearOrder();
				mListView.stopLoadMore();

			}

		});
		mAdapter.setmItemOnClickListener(new NearTaxiOrderListAdapter.ItemOnClickListener() {

			@Override
			public void itemCilck(int postions) {
				Intent intent = new Intent(getActivity(), ShowOrderActivity.class);
				intent.putExtra("orderNo", mDataList.get(postions).orderNo);
				startActivity(intent);

			}

			@Override
			public void startOrder(int postions) {
				// Kept in the field because haveOrder, haveHelpOrder and their callbacks take the
				// order from here rather than from a parameter.
				nearDirver = mDataList.get(postions);
				// 互助订单走帮抢接口
				if (nearDirver.isHelp) {
					haveHelpOrder();
				} else {
					haveOrder();
				}

			}
		});
		getNearOrder();// 刷新
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shared through Constant and raised by this fragment's successful grabs; it is reset once
		// the reload starts, so a later resume does not reload again.
		if (Constant.isShuaXin) {// 是否刷新
			mDataList.clear();
			mAdapter.notifyDataSetChanged();

			pageNum = 0;
			getNearOrder();
			Constant.isShuaXin = false;

		}

	}

	/**
	 * Requests page pageNum, size 10, near the stored latitude and longitude, filtered by mStatus
	 * and the type argument.
	 */
	private void getNearOrder() {
		showProgressDialog();
		HttpParams params = new HttpParams();
		params.put("userId", UserInfoManager.getInstance().userId);
		params.put("size", "10");
		params.put("types", mStatus + "");
		params.put("pageNum", pageNum + "");
		params.put("lat", Constant.latitude + "");
		params.put("lng", Constant.longitude + "");
		params.put("orderType", type);

		HelpNet.getInstance().get(new HelpNet.Callback() {

			@SuppressWarnings("unchecked")
			@Override
			public void success(String result) {
				dismissProgressDialog();

				Gson gson = new Gson();
				ArrayList<NearDirver> datas = gson.fromJson(result, new TypeToken<ArrayList<NearDirver>>() {
				}.getType());
				// A non-empty page enables load-more whatever its size; for example, pages of 10
				// and then 2 rows keep it on, and the empty page 2 that follows turns it off.
				if (datas.size() > 0) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				// New rows go behind the earlier pages, so when page 0 was full, page 1 rows take
				// positions 10 onward.
				for (int i = 0; i < datas.size(); i++) {
					mDataList.add(datas.get(i));

				}
				mAdapter.update(mDataList, mStatus);

			}

			@Override
			public void error(String errorStr) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), errorStr);
				// a failed load-more asks for the same page again next time
				if (pageNum > 0) {
					pageNum--;
				}

			}

			@Override
			public void noNet(String erroStr) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), erroStr);
				// a failed load-more asks for the same page again next time
				if (pageNum > 0) {
					pageNum--;
				}

			}
		}, params, "https://service.example/order/queryNearOrder");

	}

	/**
	 * Normal grab for nearDirver: sends its order number, orderVersion and mailId, plus the
	 * driver's id, city, district, address and coordinates as Constant holds them at call time.
	 */
	private void haveOrder() {
		showProgressDialog();
		HttpParams params = new HttpParams();
		params.put("receiveId", UserInfoManager.getInstance().userId);
		params.put("orderNo", nearDirver.orderNo);
		params.put("orderVersion", nearDirver.orderVersion);
		params.put("mailId", nearDirver.mailId);
		params.put("receiveCity", Constant.city);
		params.put("receiveCounty", Constant.district);
		params.put("receiveAddress", Constant.locationDescribe);
		params.put("singleLongitude", Constant.longitude + "");
		params.put("singleLatitudes", Constant.latitude + "");

		HelpNet.getInstance().post(new HelpNet.Callback() {
			@Override
			public void success(String result) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), "抢单成功");
				// the driver left the list meanwhile: the order is his, with no screen to open it from
				if (getActivity() == null) {
					return;
				}
				Intent intent = new Intent(getActivity(), DirverOrderInfoActivity.class);
				intent.putExtra("orderNo", nearDirver.orderNo);
				intent.putExtra("type", "0");
				startActivity(intent);
				// Only reached with an activity attached; the early return above also skips
				// raising the flag.
				Constant.isShuaXin = true;// 刷新

			}

			@Override
			public void error(String errorStr) {
				// A failure just reports the message; the list and the selection stay, so the grab
				// can be retried.
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), errorStr);

			}

			@Override
			public void noNet(String erroStr) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), erroStr);

			}
		}, params, "https://service.example/order/robOrder");
	}

	/**
	 * Grabs through the help interface, keyed by the row id and helpOrderVersion, with the driver
	 * and location sent as helper fields.
	 */
	private void haveHelpOrder() {
		showProgressDialog();
		HttpParams params = new HttpParams();
		params.put("id", nearDirver.id);
		params.put("orderNo", nearDirver.orderNo);
		params.put("helpOrderVersion", nearDirver.helpOrderVersion);
		params.put("helperId", UserInfoManager.getInstance().userId);
		params.put("helperCity", Constant.city);
		params.put("helperCounty", Constant.district);
		params.put("helperAddress", Constant.locationDescribe);
		params.put("helperLongitude", Constant.longitude + "");
		params.put("helperLatitude", Constant.latitude + "");

		HelpNet.getInstance().post(new HelpNet.Callback() {
			@Override
			public void success(String result) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), "抢单成功");
				// the driver left the list meanwhile: the order is his, with no screen to open it from
				if (getActivity() == null) {
					return;
				}
				Intent intent = new Intent(getActivity(), DirverOrderInfoActivity.class);
				intent.putExtra("orderNo", nearDirver.orderNo);
				intent.putExtra("type", "0");
				startActivity(intent);
				Constant.isShuaXin = true;// 刷新
			}

			@Override
			public void error(String errorStr) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), errorStr);

			}

			@Override
			public void noNet(String erroStr) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), erroStr);

			}
		}, params, "https://service.example/order/robHelpOrder");
	}

}
