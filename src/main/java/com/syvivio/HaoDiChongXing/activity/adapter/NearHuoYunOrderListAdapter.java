/*
 * Feeds a list widget with nearby freight orders, one item_huoyun_near_order row per NearHuoyun.
 * getView reuses a ViewHolder kept in the row tag and fills in the addresses, distance and fee. It
 * loads the avatar through ImageLoader and picks text colors, the button image and the tag labels
 * from the order's flags and from mStatus. Taps on the button and on the info area are forwarded
 * with the row position to the ItemOnClickListener.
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
import com.syvivio.HaoDiChongXing.db.NearHuoyun;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.ui.CircleImageView;

import java.util.ArrayList;

/**
 * 货运订单的适配器
 */
public class NearHuoYunOrderListAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<NearHuoyun> mDataList;
    private int mStatus;//接单//预约
    /**
     * Set only through setmItemOnClickListener, and both click handlers call it directly, so it
     * must be set before any row is tapped.
     */
    private ItemOnClickListener mItemOnClickListener;

    public NearHuoYunOrderListAdapter(Activity context, ArrayList<NearHuoyun> dataList, int status) {
        super();
        this.mDataList = dataList;
        this.mContext = context;
        this.mStatus = status;

    }


    /**
     * Swaps the list and the status together and triggers a redraw, so button images follow the
     * new mode on the next getView.
     */
    public void update(ArrayList<NearHuoyun> dataList, int status) {
        this.mDataList = dataList;
        this.mStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public NearHuoyun getItem(int position) {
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
                    R.layout.item_huoyun_near_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The handlers are set again on every call because a recycled row would otherwise keep the
        // previous position in its old closure. A tap on the button reports startOrder, and a tap
        // on the info area reports itemCilck.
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
        // The avatar URL is the fixed base plus userPortrait, and the image is displayed with
        // options built from the head drawable.
        String imageUri = "https://oss.example/image/avatar/"
                + mDataList.get(position).userPortrait;
        ImageLoader.getInstance().displayImage(imageUri, holder.head,
                BaseApplication.buildDisplayOption(R.drawable.head));

        holder.textSPlace.setText("发货地址:"+mDataList.get(position).sendAddress);
        // Distance and fee are printed as stored, with km and 元 appended, e.g. an orderDistance of
        // 5.2 gives "全程:5.2km".
        holder.textDistance.setText("全程:" + mDataList.get(position).orderDistance + "km");
        holder.textEPlace.setText("收货地址:"+mDataList.get(position).recipientAddress);
        holder.textMoney.setText("费用:"+mDataList.get(position).driverOrderMoney + "元");
        // Help orders paint all four texts #FC852E and other orders use #222222. Both branches set
        // the color so that recycled rows do not keep the previous row's color.
        if (mDataList.get(position).isHelp) {
            holder.textSPlace.setTextColor(Color.parseColor("#FC852E"));
            holder.textDistance.setTextColor(Color.parseColor("#FC852E"));
            holder.textEPlace.setTextColor(Color.parseColor("#FC852E"));
            holder.textMoney.setTextColor(Color.parseColor("#FC852E"));
        } else {
            holder.textSPlace.setTextColor(Color.parseColor("#222222"));
            holder.textDistance.setTextColor(Color.parseColor("#222222"));
            holder.textEPlace.setTextColor(Color.parseColor("#222222"));
            holder.textMoney.setTextColor(Color.parseColor("#222222"));
        }
        // With status 1, an appointment order shows btn_yuyue and any other order shows jiedan.
        // Every status other than 1 shows btn_yuyue, whatever the order.
        if (mStatus == 1) {
            if (mDataList.get(position).isAppointment) {
                holder.btnOk.setImageResource(R.drawable.btn_yuyue);
            } else {
                holder.btnOk.setImageResource(R.drawable.jiedan);
            }
        } else {
            holder.btnOk.setImageResource(R.drawable.btn_yuyue);
        }
        // A help order shows only the help tag, even when isCarry is true; otherwise the carry tag
        // follows isCarry.
        if (mDataList.get(position).isHelp){
            holder.textIsHelp.setVisibility(View.VISIBLE);
            holder.textIsBanyun.setVisibility(View.GONE);
        } else {
            holder.textIsHelp.setVisibility(View.GONE);
            if(mDataList.get(position).isCarry){
                holder.textIsBanyun.setVisibility(View.VISIBLE);
            } else{
                holder.textIsBanyun.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Filled by ButterKnife.bind from the row view, which uses the paired ViewBinder to look up
     * each annotated id.
     */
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
        @Bind(R.id.text_is_banyun)
        TextView textIsBanyun;
        @Bind(R.id.text_is_help)
        TextView textIsHelp;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        public void itemCilck(int position);

        public void startOrder(int position);
    }
}
