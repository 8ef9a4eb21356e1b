/*
 * Lists the orders of one month group for invoice selection inside a nested RecyclerView. Each row
 * shows the order's time, its send and receive addresses and its amount. A row's selected state
 * comes from the two flags given at construction or, when neither flag is set, from the caller's
 * list of selected order numbers. A tap flips the row's selected state on screen and reports the
 * position and the new state through ItemOnClickListener.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.FaPiao;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;

/**
 * 描述：  根据月份分组显示对应月份的订单
 */
public class FaPiaoChildAdapter extends RecyclerView.Adapter {

    public interface ItemOnClickListener {
        /**
         * pos is the row position within this group, and isSelect is the state after the tap.
         */
        void itemOnClickListener(int pos, boolean isSelect);
    }

    /**
     * thisPage and allPage are fixed when the adapter is made; the parent builds a new child
     * adapter on every bind to change them. selected is the caller's list of chosen order numbers.
     */
    public FaPiaoChildAdapter(ArrayList<FaPiao.OrderSort.OrderInvoices> orderInvoices, boolean thisPage, boolean allPage, ArrayList<String> selected) {
        this.orderInvoices = orderInvoices;
        this.thisPage = thisPage;
        this.allPage = allPage;
        this.selected = selected;
    }

    /**
     * The orders of one group; getItemCount and each bind read this list directly.
     */
    ArrayList<FaPiao.OrderSort.OrderInvoices> orderInvoices;
    private ArrayList<String> selected;
    private ItemOnClickListener mItemOnClickListener;
    private boolean thisPage = false;
    private boolean allPage = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_child_fapiao, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;

        // viewTop is hidden on row 0 and shown on every later row, and a recycled holder needs
        // both settings.
        if (i == 0) {
            myViewHolder.viewTop.setVisibility(View.GONE);
        } else {
            myViewHolder.viewTop.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener that captures position i, so a recycled holder reports the
        // row it now shows.
        myViewHolder.llChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener keeps the caller's selected list, from which the next bind sets the
                // row again.
                if (myViewHolder.llChild.isSelected()) {
                    // The state is flipped on screen right away, before the listener is called.
                    myViewHolder.llChild.setSelected(false);
                    mItemOnClickListener.itemOnClickListener(i, false);
                } else {
                    myViewHolder.llChild.setSelected(true);
                    mItemOnClickListener.itemOnClickListener(i, true);
                }
            }
        });

        // Either flag marks every row selected; with neither set a row is selected when the
        // caller's list holds its order number.
        if (allPage) {
            myViewHolder.llChild.setSelected(true);
        } else {
            if (thisPage) {
                myViewHolder.llChild.setSelected(true);
            } else {
                // Rows are matched by orderNo, so two rows with the same number are selected
                // together.
                myViewHolder.llChild.setSelected(selected.contains(orderInvoices.get(i).orderNo));
            }
        }

        myViewHolder.textTime.setText(TimeUtils.weekStr(orderInvoices.get(i).createTime));
        myViewHolder.textSPlace.setText("发货地址:" + orderInvoices.get(i).sendAddress);
        myViewHolder.textEPlace.setText("收货地址:" + orderInvoices.get(i).recipientAddress);
        // orderMoney is set as it is, with no prefix, unlike the two address lines.
        myViewHolder.textMoney.setText(orderInvoices.get(i).orderMoney);

    }

    @Override
    public int getItemCount() {
        return orderInvoices.size();
    }

    /**
     * Holds the row's views, which ButterKnife.bind fills through the matching ViewBinder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        View viewTop;
        LinearLayout llChild;
        TextView textTime;
        TextView textSPlace;
        TextView textEPlace;
        TextView textMoney;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Must be set before a row is tapped, because onClick calls it directly.
     */
    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }
}
