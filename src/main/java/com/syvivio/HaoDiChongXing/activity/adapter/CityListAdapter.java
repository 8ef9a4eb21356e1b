/*
 * Backs a plain list of city or province names. update copies a new list of CityBean entries into
 * the adapter's own list and refreshes. getView fills each recycled row from that list, taking the
 * province or the city name according to the isProvince flag. It also picks a grey or white
 * background from the entry's selected state.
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
import com.syvivio.HaoDiChongXing.entity.CityBean;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<CityBean> mDataList;
    private boolean isProvince;

    /**
     * Takes effect only when rows are next drawn, such as after update, because it does not
     * refresh the list itself.
     */
    public void setProvince(boolean province) {
        isProvince = province;
    }

    public CityListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * The adapter keeps its own list and copies entries into it, so later changes to the caller's
     * list do not show until update runs again.
     */
    public void update(List<CityBean> strings) {

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        mDataList.addAll(strings);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first update the list is null and the count is zero.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CityBean getItem(int i) {
        return mDataList == null ? null : mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvCity.setBackgroundColor(Color.parseColor(mDataList.get(position).isSelect() ? "#ececec" : "#ffffff"));
        // Adding an empty string turns the name into text; a null name shows as the word null.
        holder.tvCity.setText((isProvince ? mDataList.get(position).getProvince() : mDataList.get(position).getCity()) + "");
        return view;
    }

    static class ViewHolder {
        TextView tvCity;

        ViewHolder(View view) {
            // ButterKnife.bind fills tvCity through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
