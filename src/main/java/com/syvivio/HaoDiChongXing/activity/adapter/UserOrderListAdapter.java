/*
 * Shows a user's orders in a ListView with one status shared by every row. getView recycles rows
 * through a ViewHolder in the row tag and fills them from UserOrder fields. It derives the status
 * label, the vehicle-type label and an accent colour from that shared status and from each order's
 * orderType and isAppointment. update replaces the list and the status together before redrawing.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.UserOrder;

import java.util.ArrayList;

public class UserOrderListAdapter extends BaseAdapter {
    private ArrayList<UserOrder> mDataList;
    /**
     * One status for the whole list rather than per order. Every row gets the same status label
     * from it.
     */
    private int mStatus;
    private Activity mContext;

    public UserOrderListAdapter(Activity context, ArrayList<UserOrder> list, int status) {
        this.mDataList = list;
        this.mContext = context;
        this.mStatus = status;

    }

    /**
     * Replaces list and status in one step, so rows are never drawn with the new list but the old
     * status label.
     */
    public void update(ArrayList<UserOrder> list, int status) {
        mDataList = list;
        mStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public UserOrder getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 0 shows in-progress, 1 shows completed, and any other value, including negatives, falls
        // through to cancelled.
        if (mStatus == 0) {
            holder.textOrderStatus.setText("进行中");
        } else if (mStatus == 1) {
            holder.textOrderStatus.setText("已完成");
        } else {
            holder.textOrderStatus.setText("已取消");
        }
        holder.textSPlace.setText(mDataList.get(position).sendAddress);
        holder.textEPlace.setText(mDataList.get(position).recipientAddress);
        // Builds the amount label by concatenation. For example, an orderMoney of 25.5 renders as
        // 金额：25.5元.
        holder.textMoney.setText("金额："+mDataList.get(position).orderMoney+"元");
        // orderType "1", "8" and "9" get the car labels (专车, 快车, 顺风车 in that order) with accent
        // #FD6262. Any other value is labelled 货车 with accent #9471EC.
        if(mDataList.get(position).orderType.equals("1")||mDataList.get(position).orderType.equals("8")||mDataList.get(position).orderType.equals("9")){
            if(mDataList.get(position).orderType.equals("1")){
                holder.textCarType.setText("专车");
            }else if(mDataList.get(position).orderType.equals("8")){
                holder.textCarType.setText("快车");
            }else {
                holder.textCarType.setText("顺风车");
            }
            holder.textCarType.setTextColor(Color.parseColor("#FD6262"));
            // Appointment orders prefix 预约时间 to the date and use the type's accent colour. Others
            // show the bare date in #cc222222, whose leading cc is the alpha byte. Colour is set
            // in every branch so recycled rows never keep the previous order's colour.
            if(mDataList.get(position).isAppointment){
                holder.textCreateTime.setText("预约时间"+  mDataList.get(position).appointmentDate);
                holder.textCreateTime.setTextColor(Color.parseColor("#FD6262"));
            }else {
                holder.textCreateTime.setText( mDataList.get(position).appointmentDate);
                holder.textCreateTime.setTextColor(Color.parseColor("#cc222222"));
            }
        }else {
            holder.textCarType.setText("货车");
            holder.textCarType.setTextColor(Color.parseColor("#9471EC"));
            if(mDataList.get(position).isAppointment){
                holder.textCreateTime.setText("预约时间"+  mDataList.get(position).appointmentDate);
                holder.textCreateTime.setTextColor(Color.parseColor("#9471EC"));
            }else {
                holder.textCreateTime.setText( mDataList.get(position).appointmentDate);
                holder.textCreateTime.setTextColor(Color.parseColor("#cc222222"));
            }
        }


        return convertView;
    }


    /**
     * Holds the row's six text views; ButterKnife fills them through
     * UserOrderListAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        TextView textOrderStatus;
        TextView textCreateTime;
        TextView textSPlace;
        TextView textEPlace;
        TextView textCarType;
        TextView textMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
