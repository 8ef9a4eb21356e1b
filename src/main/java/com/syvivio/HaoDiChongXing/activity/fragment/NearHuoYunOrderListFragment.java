/*
 * Lists nearby freight orders for the current driver, ten per page, and lets the driver grab one.
 * getNearOrder fetches a page and appends it to mDataList, which is handed to the adapter on every
 * update. Refresh and onResume clear the list and reset pageNum to 0 before fetching, while
 * load-more advances pageNum. A grab tap stores the row in nearHuoyun and posts either the normal
 * or the help grab request, chosen by the row's isHelp flag. A successful grab opens the driver's
 * order screen and raises the static Constant.isHyShuaXin flag, which the next onResume consumes
 * to reload from page 0.
 */
package com.syvivio.HaoDiChongXing.activity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.DirverOrderInfoActivity;
import com.syvivio.HaoDiChongXing.activity.ShowHyOrderActivity;
import com.syvivio.HaoDiChongXing.activity.adapter.NearHuoYunOrderListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseFragment;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.NearHuoyun;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;
import com.syvivio.base.widget.XListView;

import java.util.ArrayList;

public class NearHuoYunOrderListFragment extends BaseFragment {
	
	private NearHuoYunOrderListAdapter mAdapter;
	private XListView mListView;
	private int mStatus;
	/**
	 * Zero-based page index sent to the server; failed requests step it back only when it is above
	 * 0, so it never goes negative.
	 */
	private int pageNum=0;
	/**
	 * The row whose grab button was tapped last; both grab methods and their success callbacks
	 * read this field when they run, not a copy taken at tap time.
	 */
	private NearHuoyun nearHuoyun;
	/**
	 * Handed to the adapter at construction and again in every update call; pages accumulate here,
	 * and only refresh or onResume clears it.
	 */
	private  ArrayList<NearHuoyun>mDataList=new ArrayList<NearHuoyun>();
	
	/**
	 * 
	 * 加入数据
	 */
	 public static NearHuoYunOrderListFragment newInstance(int status)
     {
		 NearHuoYunOrderListFragment myFragment = new NearHuoYunOrderListFragment();
         Bundle bundle = new Bundle();
         bundle.putInt("status", status);
         myFragment.setArguments(bundle);
         return myFragment;
     }

	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_near_order);
        // Requires arguments set by newInstance, since getArguments is null otherwise; status
        // feeds both the adapter and the types query field.
        mStatus = getArguments().getInt("status");
        mListView = (XListView) findViewById(R.id.list_view);
        mAdapter = new NearHuoYunOrderListAdapter(getActivity(),mDataList,mStatus);
        mListView.setAdapter(mAdapter);
        // Load-more stays off until a response brings at least one row.
        mListView.setPullLoadEnable(false); // 是否开启加载更多功能
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				mDataList.clear();
				// the list view drops the rows too, so no row is tapped that the list no longer holds
				mAdapter.notifyDataSetChanged();
				pageNum=0;
				getNearOrder();
				mListView.stopRefresh();
			
			}

			@Override
			public void onLoadMore() {
				// Advances the page before the request; a failed load-more steps it back.
				pageNum++;
				getNearOrder();
				mListView.stopLoadMore();
				
			}
			
		});
		mAdapter.setmItemOnClickListener(new NearHuoYunOrderListAdapter.ItemOnClickListener() {
			
			@Override
			public void startOrder(int postions) {
				// Stored in the field so that the grab method and its callbacks know which order
				// was chosen.
				nearHuoyun=mDataList.get(postions);
				// 互助订单走帮抢接口
				if (nearHuoyun.isHelp) {
					haveHelpOrder();
				}else {
					haveOrder();
				}
			
				
				
			}
			
			@Override
			public void itemCilck(int postions) {
				Intent intent=new Intent(getActivity(),ShowHyOrderActivity.class);
				intent.putExtra("orderNo", mDataList.get(postions).orderNo);
				startActivity(intent);
			}
		});
		// Initial load of page 0; later loads come from the pull gestures or from onResume.
		getNearOrder();
    }
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Raised by a successful grab in this fragment; clearing it after the reload means each
		// raise triggers one reload when the user comes back.
		if (Constant.isHyShuaXin) {//是否刷新
			mDataList.clear();
			mAdapter.notifyDataSetChanged();
			pageNum=0;
			getNearOrder();
			Constant.isHyShuaXin=false;
			
		}
		
	}
	/**
	 * Fetches one page of nearby orders around the stored coordinates and appends it; orderType is
	 * fixed to 2 for this list, and types carries mStatus.
	 */
	private void getNearOrder() {
		showProgressDialog();
		HttpParams params=new HttpParams();
		params.put("userId", UserInfoManager.getInstance().userId);
		params.put("size", "10");
		params.put("types", mStatus+"");
		params.put("pageNum", pageNum+"");
		params.put("lat", Constant.latitude+"");
		params.put("lng", Constant.longitude+"");
		params.put("orderType","2");
		HelpNet.getInstance().get(new HelpNet.Callback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void success(String result) {
				dismissProgressDialog();
				Gson gson=new Gson();
				ArrayList<NearHuoyun>datas=gson.fromJson(result,
						new TypeToken<ArrayList<NearHuoyun>>() {}.getType());
				// Any non-empty page enables load-more, even a short one: after page 0 with 10
				// rows and page 1 with 4, load-more stays on, and only the empty page 2 turns it
				// off.
				if (datas.size()>0) {
					mListView.setPullLoadEnable(true);
				}else {
					mListView.setPullLoadEnable(false);
				}
				// Appends rather than replaces, so a caller that wants a fresh list must clear
				// mDataList first, as refresh and onResume do.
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
	 * Posts a normal grab for nearHuoyun, sending its order number, orderVersion and mailId with
	 * the driver's id and the city, district, address and coordinates held in Constant at call
	 * time.
	 */
	private void haveOrder() {
		showProgressDialog();
		HttpParams params=new HttpParams();
		params.put("receiveId", UserInfoManager.getInstance().userId);
		params.put("orderNo", nearHuoyun.orderNo);
		params.put("orderVersion", nearHuoyun.orderVersion);
		params.put("mailId", nearHuoyun.mailId);
		params.put("receiveCity", Constant.city);
		params.put("receiveCounty", Constant.district);
		params.put("receiveAddress", Constant.locationDescribe);
		params.put("singleLongitude", Constant.longitude+"");
		params.put("singleLatitudes", Constant.latitude+"");
		
		
		HelpNet.getInstance().post(new HelpNet.Callback() {
			@Override
			public void success(String result) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), "抢单成功");
				// the driver left the list meanwhile: the order is his, with no screen to open it from
				if (getActivity() == null) {
					return;
				}
				Intent intent=new Intent(getActivity(),DirverOrderInfoActivity.class);
				intent.putExtra("orderNo", nearHuoyun.orderNo);
				intent.putExtra("type", "0");
				startActivity(intent);
				// Reached only with an activity attached; the early return above also skips
				// raising the flag.
				Constant.isHyShuaXin=true;//刷新
					
				
			}
			
			@Override
			public void error(String errorStr) {
				// A failed grab only reports the message; the list and nearHuoyun stay as they
				// are, so the driver can tap again.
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
	 * Help-order counterpart of haveOrder: posts the row id, order number and helpOrderVersion,
	 * with the driver as helper and the same location values under helper field names.
	 */
	private void haveHelpOrder() {
		showProgressDialog();
		HttpParams params=new HttpParams();
		params.put("id", nearHuoyun.id);     
		params.put("orderNo", nearHuoyun.orderNo);
		params.put("helpOrderVersion", nearHuoyun.helpOrderVersion);
		params.put("helperId", UserInfoManager.getInstance().userId);
		params.put("helperCity", Constant.city);
		params.put("helperCounty", Constant.district);
		params.put("helperAddress", Constant.locationDescribe);
		params.put("helperLongitude", Constant.longitude+"");
		params.put("helperLatitude", Constant.latitude+"");
		
		
		HelpNet.getInstance().post(new HelpNet.Callback() {
			@Override
			public void success(String result) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), "抢单成功");
				// the driver left the list meanwhile: the order is his, with no screen to open it from
				if (getActivity() == null) {
					return;
				}
				Intent intent=new Intent(getActivity(),DirverOrderInfoActivity.class);
				intent.putExtra("orderNo", nearHuoyun.orderNo);
				intent.putExtra("type", "0");
				startActivity(intent);
				Constant.isHyShuaXin=true;//刷新
					
				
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
