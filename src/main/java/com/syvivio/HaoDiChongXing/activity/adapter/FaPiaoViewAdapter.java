/*
 * Shows invoice orders grouped by month. Each group row holds a month label and a nested list of
 * that group's orders, driven by a FaPiaoChildAdapter that is built anew on every bind. The
 * thisPage and allPage flags, set by the update methods, are passed to each new child adapter and
 * decide whether its rows are drawn selected. When both flags are clear, the rows follow the
 * caller's selected list. Child taps clear both flags and are forwarded with the group and row
 * positions through ItemClickListener.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.FaPiao;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;

/**
 * 描述：按日期分组显示发票订单
 */
public class FaPiaoViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * pos is the group position, and childPos is the row within that group.
     */
    public static interface ItemClickListener {
        /**
         * @param isSelect true 选中
         */
        void itemOnClickListener(int pos, int childPos, boolean isSelect);
    }

    /**
     * The groups come from orderSort in list order; the group count and each bind read it.
     */
    private FaPiao faPiao;
    /** The caller's selected order numbers, which rows follow when bound again. */
    private ArrayList<String> selected;
    private ItemClickListener mItemOnClickListener;
    /**
     * Flags for the whole-page selections. At most one of them is true, because every method that
     * sets one clears the other.
     */
    private boolean thisPage = false;
    private boolean allPage = false;

    public FaPiaoViewAdapter(FaPiao faPiao, ArrayList<String> selected) {
        this.faPiao = faPiao;
        this.selected = selected;
        thisPage = false;
        allPage = false;
    }

    /**
     * Replaces the data and clears both flags, so rows follow the selected list again.
     */
    public void update(FaPiao faPiao) {
        this.faPiao = faPiao;
        thisPage = false;
        allPage = false;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and draws every row of every group as selected; the selected list itself
     * is not changed here.
     */
    public void allUpdate(FaPiao faPiao) {
        this.faPiao = faPiao;
        thisPage = false;
        allPage = true;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current data and marks every rebound row as selected through the thisPage flag.
     */
    public void thisUpdate() {
        thisPage = true;
        allPage = false;
        notifyDataSetChanged();
    }

    public void cancelThisPage() {
        thisPage = false;
        allPage = false;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only itemcount groups starting at pos; for example, pos 3 with itemcount 2 rebinds
     * groups 3 and 4. Groups outside that range keep the child adapters made with the earlier
     * flags until they are bound again.
     */
    public void moreUpdate(int pos, int itemcount) {
        thisPage = false;
        allPage = false;
        notifyItemRangeChanged(pos, itemcount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_parent_fapiao, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // The child list's layout manager refuses vertical scrolling and nested scrolling is
        // turned off, so all scrolling is left to this outer list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext(),
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //子列表不单独滚动
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rvChildFapiao.setNestedScrollingEnabled(false);
        holder.rvChildFapiao.setLayoutManager(layoutManager);

        // A new child adapter is made with the current flags and the caller's selected list, since
        // the child keeps no selection of its own.
        FaPiaoChildAdapter childAdapter = new FaPiaoChildAdapter(faPiao.orderSort.get(i).orderInvoices, thisPage, allPage, selected);
        childAdapter.setmItemOnClickListener(new FaPiaoChildAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(int pos, boolean isSelect) {
                // The group position i is captured when bound; if groups move without a rebind the
                // reported group can be out of date. A single tap ends the whole-page selection, so
                // rows bound later follow the selected list.
                thisPage = false;
                allPage = false;
                // Forwards the group position, the row position and the new state; the listener
                // must be set before any tap arrives.
                mItemOnClickListener.itemOnClickListener(i, pos, isSelect);
            }
        });
        holder.rvChildFapiao.setAdapter(childAdapter);
        // Keeps sortDate from its sixth character on and adds 月; a sortDate shorter than five
        // characters makes substring throw.
        holder.textMonth.setText(faPiao.orderSort.get(i).sortDate.substring(5) + "月");
    }

    @Override
    public int getItemCount() {
        return faPiao.orderSort.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvChildFapiao;
        TextView textMonth;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives every child row tap, together with its group position.
     */
    public void setmItemOnClickListener(ItemClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }
}
