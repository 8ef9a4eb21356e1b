/*
 * Shows a driver's orders in a list where every row shares one status: 0 shows them as ongoing, 1
 * as completed, and any other value as cancelled. The list and the status are set together by the
 * constructor or by update, and getView reads both each time it draws a row. For ongoing orders
 * that are not helper orders, a row button reports the next step through ItemOnClickListener by
 * calling sign or end with the row position. Each row also shows a car type label, a time line,
 * both addresses and the amount.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.DirverOrder;

import java.util.ArrayList;

/**
 * 描述：订单列表
 */

public class DirverOrderListAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<DirverOrder> mDataList;
    /**
     * Must be set before an ongoing row's button is tapped, because onClick calls it directly.
     */
    private ItemOnClickListener mItemOnClickListener;

    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }

    private int mStatus; //订单状态  0进行中  1已完成  2已取消
    /**
     * Stores the caller's list itself, not a copy, so changes to that list appear at the next
     * refresh.
     */
    public DirverOrderListAdapter(Activity context, ArrayList<DirverOrder> driverNewestOrderBeans, int status) {
        mDataList = driverNewestOrderBeans;
        mContext = context;
        mStatus = status;
    }

    /**
     * Swaps in the new list and the new status together, so every row is redrawn under the new
     * status.
     */
    public void update(ArrayList<DirverOrder> driverNewestOrderBeans, int status) {
        mDataList = driverNewestOrderBeans;
        mStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public DirverOrder getItem(int i) {
        return mDataList == null ? null : mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids change when rows shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A view is inflated only when no recycled view is offered, and the holder is kept in the
        // view's tag, so the view lookups are not repeated for each row.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dirver_order, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only ongoing orders that are not helper orders show the button: no sign time means the
        // first step is due, a sign time with no complete time means arrival is due, and with both
        // no step is left.
        if (mStatus == 0){      //进行中状态
            holder.textOrderStatus.setText("进行中");
            if (!mDataList.get(i).isMyHelpOrder) {
                // The button is made visible first, because a recycled view may have hidden it for
                // an earlier row.
                holder.imageBtn.setVisibility(View.VISIBLE);
                // When both sign time and complete time are set, the button hides, so the text
                // and listener of the last order shown in a recycled view cannot be tapped.
                if (TextUtils.isEmpty(mDataList.get(i).signTime)) {

                    // Types 1, 8 and 9 get the 到达起点 label and other types get 装货; the same three
                    // codes choose the car type labels further down.
                    if (mDataList.get(i).orderType.equals("1") || mDataList.get(i).orderType.equals("8") || mDataList.get(i).orderType.equals("9")) {
                        holder.imageBtn.setText("到达起点");
                    } else {
                        holder.imageBtn.setText("装货");
                    }
                    holder.imageBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures the position i at bind time and reports it as
                            // the row to sign.
                            mItemOnClickListener.sign(i);
                        }
                    });

                } else if (TextUtils.isEmpty(mDataList.get(i).completeTime)) {
                    holder.imageBtn.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_red_x70, null));
                    holder.imageBtn.setText("到达");
                    holder.imageBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // end is reported only for rows that already have a sign time and no
                            // complete time.
                            mItemOnClickListener.end(i);
                        }
                    });
                } else {
                    holder.imageBtn.setVisibility(View.GONE);
                }
            } else {
                // Helper orders show no button, whatever their times.
                holder.imageBtn.setVisibility(View.GONE);
            }

        }else if (mStatus == 1){    //已完成
            holder.textOrderStatus.setText("已完成");
            holder.imageBtn.setVisibility(View.GONE);
        }else{                      //已取消
            // Any status other than 0 or 1 lands in this branch.
            holder.textOrderStatus.setText("已取消");
            holder.imageBtn.setVisibility(View.GONE);
        }

        // Types 1, 8 and 9 are labelled 专车, 快车 or 顺风车 in #FD6262, and any other type is labelled
        // 货车 in #9471EC. For example, type 8 gives 快车 in #FD6262.
        if (mDataList.get(i).orderType.equals("1") || mDataList.get(i).orderType.equals("8") || mDataList.get(i).orderType.equals("9")) {
            if (mDataList.get(i).orderType.equals("1")) {
                holder.textCarType.setText("专车");
            } else if (mDataList.get(i).orderType.equals("8")) {
                holder.textCarType.setText("快车");
            } else {
                holder.textCarType.setText("顺风车");
            }
            holder.textCarType.setTextColor(Color.parseColor("#FD6262"));
            // An appointment order shows appointmentDate2 after the 预约时间 prefix, in the type's
            // accent colour. Otherwise appointmentDate is shown in #cc222222, the alpha-prefixed
            // form that parseColor also accepts.
            if (mDataList.get(i).isAppointment) {
                holder.textCreateTime.setText("预约时间" + mDataList.get(i).appointmentDate2);
                holder.textCreateTime.setTextColor(Color.parseColor("#FD6262"));
            } else {
                holder.textCreateTime.setText(mDataList.get(i).appointmentDate);
                holder.textCreateTime.setTextColor(Color.parseColor("#cc222222"));
            }
        } else {
            holder.textCarType.setText("货车");
            holder.textCarType.setTextColor(Color.parseColor("#9471EC"));
            if (mDataList.get(i).isAppointment) {
                holder.textCreateTime.setText("预约时间" + mDataList.get(i).appointmentDate2);
                holder.textCreateTime.setTextColor(Color.parseColor("#9471EC"));
            } else {
                holder.textCreateTime.setText(mDataList.get(i).appointmentDate);
                holder.textCreateTime.setTextColor(Color.parseColor("#cc222222"));
            }
        }
        holder.textSPlace.setText(mDataList.get(i).sendAddress);
        holder.textEPlace.setText(mDataList.get(i).recipientAddress);
        // The amount is shown between the 金额： prefix and the 元 suffix exactly as stored, with no
        // number formatting.
        holder.textMoney.setText("金额：" + mDataList.get(i).driverOrderMoney + "元");
        return view;
    }

    /**
     * Holds the row's views, which ButterKnife.bind fills through the matching ViewBinder.
     */
    static class ViewHolder {
        TextView textOrderStatus;
        TextView textCreateTime;
        TextView textSPlace;
        TextView textEPlace;
        /**
         * A TextView used as the row's action button.
         */
        TextView imageBtn;
        TextView textCarType;
        TextView textMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reports the next step for an ongoing row: sign when no sign time is set, and end when a sign
     * time is set but no complete time. Both pass the adapter position.
     */
    public interface ItemOnClickListener {
        void sign(int position);

        void end(int position);
    }
}
