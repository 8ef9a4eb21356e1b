/*
 * Shows money records as item_money_list rows, each with a label, a signed amount and a time. The
 * list starts absent and is supplied only through update, which also asks the widget to redraw;
 * until then getCount is 0. getView reuses a ViewHolder stored in the row tag and picks the label
 * and the sign from the record's dealType code.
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
import com.syvivio.HaoDiChongXing.db.MoneyList;

import java.util.ArrayList;

public class MoneyListAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<MoneyList> mDataList;

    public MoneyListAdapter(Activity context) {
        super();
        this.mContext = context;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged so that visible rows are rebuilt;
     * passing null empties the adapter.
     */
    public void update(ArrayList<MoneyList> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public MoneyList getItem(int position) {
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
                    R.layout.item_money_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Codes 1 and 4 show expense and withdrawal with a minus sign, and codes 2, 3 and 5 show
        // income, recharge and refund with a plus sign. Every other code, including an empty one,
        // falls to the invite-reward label with a plus sign.
        if (mDataList.get(position).dealType.equals("1")){
            holder.textStatue.setText("支出");
            // payMoney must parse as a number and is divided by 100 as a double, so "1250" shows
            // as -12.5 and "100" as -1.0.
            holder.textMoney.setText("-" + (Double.parseDouble(mDataList.get(position).payMoney) / 100));
        }else if(mDataList.get(position).dealType.equals("2")){
            holder.textStatue.setText("收入");
            holder.textMoney.setText("+" + (Double.parseDouble(mDataList.get(position).payMoney) / 100));
        }else if (mDataList.get(position).dealType.equals("3")){
            holder.textStatue.setText("充值");
            holder.textMoney.setText("+"+ (Double.parseDouble(mDataList.get(position).payMoney) / 100));
        }else if (mDataList.get(position).dealType.equals("4")){
            holder.textStatue.setText("提现");
            holder.textMoney.setText("-" + (Double.parseDouble(mDataList.get(position).payMoney) / 100));
        }else if (mDataList.get(position).dealType.equals("5")){
            holder.textStatue.setText("退款");
            holder.textMoney.setText("+" + (Double.parseDouble(mDataList.get(position).payMoney) / 100));
        }else {
            holder.textStatue.setText("邀请奖励");
            holder.textMoney.setText("+" + (Double.parseDouble(mDataList.get(position).payMoney) / 100));
        }

        // paytime is shown exactly as stored, with no formatting.
        holder.textTime.setText(mDataList.get(position).paytime);
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.text_statue)
        TextView textStatue;
        @Bind(R.id.text_time)
        TextView textTime;
        @Bind(R.id.text_money)
        TextView textMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
