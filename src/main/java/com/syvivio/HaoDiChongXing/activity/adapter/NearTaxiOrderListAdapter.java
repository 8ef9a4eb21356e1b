/*
 * Feeds a list widget with nearby passenger orders, one item_near_order row per NearDirver.
 * getView reuses a ViewHolder kept in the row tag and fills in the addresses, distance and fee. It
 * loads the avatar through ImageLoader, and when the order is flagged isHelp it tints the texts
 * and shows the help tag. Taps on the button and on the info area pass the row position to the
 * ItemOnClickListener.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.NearDirver;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.ui.CircleImageView;

import java.util.ArrayList;

/**
 * 乘客订单的适配器
 */
public class NearTaxiOrderListAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<NearDirver> mDataList;
    private int mStatus;//接单//预约
    private ItemOnClickListener mItemOnClickListener;

    public NearTaxiOrderListAdapter(Activity context, ArrayList<NearDirver> dataList, int status) {
        super();
        this.mDataList = dataList;
        this.mContext = context;
        this.mStatus = status;

    }


    /**
     * Replaces the list and the status in one step and calls notifyDataSetChanged so visible rows
     * are rebuilt from the new list; a null list leaves zero rows.
     */
    public void update(ArrayList<NearDirver> dataList, int status) {
        this.mDataList = dataList;
        this.mStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public NearDirver getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_near_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Created again on every bind so that a recycled row reports its current position, not the
        // one it was first built for.
        holder.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.startOrder(position);
            }
        });

        holder.llOrderinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemOnClickListener.itemCilck(position);
            }
        });
        // The avatar URL is the fixed base plus userPortrait, shown with options built from the
        // head drawable.
        String imageUri = "https://oss.example/image/avatar/"
                + mDataList.get(position).userPortrait;
        ImageLoader.getInstance().displayImage(imageUri, holder.head,
                BaseApplication.buildDisplayOption(R.drawable.head));

        holder.textSPlace.setText("发货地址:" + mDataList.get(position).sendAddress);
        // Distance and fee are printed as stored, e.g. a driverOrderMoney of 30 gives "费用:30元".
        holder.textDistance.setText("全程:" + mDataList.get(position).orderDistance + "km");
        holder.textEPlace.setText("收货地址:" + mDataList.get(position).recipientAddress);
        holder.textMoney.setText("费用:" + mDataList.get(position).driverOrderMoney + "元");
        // Help orders use #3798EA on all four texts and other orders use #222222. Setting the
        // color in both branches keeps a recycled row from carrying the last color over.
        if (mDataList.get(position).isHelp) {
            holder.textSPlace.setTextColor(Color.parseColor("#3798EA"));
            holder.textDistance.setTextColor(Color.parseColor("#3798EA"));
            holder.textEPlace.setTextColor(Color.parseColor("#3798EA"));
            holder.textMoney.setTextColor(Color.parseColor("#3798EA"));
        } else {
            holder.textSPlace.setTextColor(Color.parseColor("#222222"));
            holder.textDistance.setTextColor(Color.parseColor("#222222"));
            holder.textEPlace.setTextColor(Color.parseColor("#222222"));
            holder.textMoney.setTextColor(Color.parseColor("#222222"));
        }
        // The help tag follows isHelp alone.
        if(mDataList.get(position).isHelp){
            holder.textIsHelp.setVisibility(View.VISIBLE);
        } else{
            holder.textIsHelp.setVisibility(View.GONE);
        }
        // The button shows jiedan1 on every row.
        holder.btnOk.setImageResource(R.drawable.jiedan1);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.head)
        CircleImageView head;
        @Bind(R.id.text_s_place)
        TextView textSPlace;
        @Bind(R.id.text_distance)
        TextView textDistance;
        @Bind(R.id.text_e_place)
        TextView textEPlace;
        @Bind(R.id.text_money)
        TextView textMoney;
        @Bind(R.id.btn_ok)
        ImageView btnOk;
        @Bind(R.id.ll_orderinfo)
        LinearLayout llOrderinfo;
        @Bind(R.id.text_is_help)
        TextView textIsHelp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must be called before any row is tapped, since both click handlers call the stored listener
     * directly.
     */
    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        public void itemCilck(int position);

        public void startOrder(int position);
    }
}
