/*
 * Feeds a list widget with HistoryData entries, one item_history row each. getView inflates a row
 * only when no recycled view is offered, and keeps its ViewHolder in the view's tag so later calls
 * reuse the bound TextViews. Each row shows the address, the house number, and the name with the
 * phone; the divider under the last row is hidden.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.HistoryData;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<HistoryData> mDataList;

    /**
     * Keeps a reference to the caller's list; a null list gives an empty adapter because getCount
     * returns 0.
     */
    public HistoryListAdapter(Activity context, ArrayList<HistoryData> dataList) {
        super();
        this.mDataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public HistoryData getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mDataList is read here without a null check, which holds because a null list makes
        // getCount 0, so no row is requested.
        holder.name.setText(mDataList.get(position).address);
        holder.menpai.setText(mDataList.get(position).houseNum);
        // Name and phone are joined by two full-width spaces.
        holder.info.setText(mDataList.get(position).name+ "　　" + mDataList.get(position).phone);
        // Only the last row hides its divider, e.g. position 2 of 3 entries. The else branch
        // restores the divider because a recycled row may arrive with it hidden.
        if (position==mDataList.size()-1){
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.menpai)
        TextView menpai;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.view_line)
        View viewLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
