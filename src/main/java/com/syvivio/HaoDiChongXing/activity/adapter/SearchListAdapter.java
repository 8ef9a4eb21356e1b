/*
 * Feeds a ListView with search results, one inflated row per SearchResult1 showing its name and
 * address. getView reuses recycled rows through the ViewHolder stored in the row's tag, and the
 * holder's fields are filled by the generated view binder. The first rows also get extra markers:
 * the top three show the imageTuijian badge, and only the very first shows viewX20.
 */
package com.syvivio.HaoDiChongXing.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {
    private Activity mContext;
    private ArrayList<SearchResult1> mDataList;
    private ItemOnClickListener mItemOnClickListener;


    public SearchListAdapter(Activity context, ArrayList<SearchResult1> list) {
        this.mDataList = list;
        this.mContext = context;

    }

    /**
     * Swaps in the given list reference and redraws; passing null empties the list because
     * getCount then returns 0.
     */
    public void update(ArrayList<SearchResult1> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public SearchResult1 getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the row takes the parent's
            // layout params but is added by the ListView itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility explicitly because rows are recycled. Without the GONE
        // branch, a row first drawn at position 1 and reused for position 5 would keep its badge.
        if(position==0||position==1||position==2){
            holder.imageTuijian.setVisibility(View.VISIBLE);
        }else {
            holder.imageTuijian.setVisibility(View.GONE);
        }
        // Only position 0 shows viewX20; every other row hides it for the same recycling reason.
        if(position==0){
            holder.viewX20.setVisibility(View.VISIBLE);
        }else {
            holder.viewX20.setVisibility(View.GONE);
        }
        // Reads mDataList directly. This is reached only for positions below getCount, so the list
        // is non-null here.
        holder.textAddress.setText(mDataList.get(position).address);
        holder.textName.setText(mDataList.get(position).name);

        return convertView;
    }

    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    /**
     * @描述：item点击事件管理器
     */
    public interface ItemOnClickListener {


    }

    /**
     * Caches the row's views so recycled rows skip findViewById; ButterKnife fills the fields
     * through SearchListAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        TextView textName;
        ImageView imageTuijian;
        TextView textAddress;
        View viewX20;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
