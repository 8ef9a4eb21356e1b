/*
 * Shows the waiting screen for an order. It counts the elapsed time once a second on the main
 * thread while WaitThread asks the polling endpoint every five seconds whether the order was
 * taken. A response with isReceive true opens UserOrderInfoActivity with the server's order number
 * and finishes this screen. The cancel button starts CancelOrderActivity for a result, and result
 * code 1 finishes this screen with result 1. onDestroy clears keepPolling and interrupts the
 * thread.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitingTaxiActivity extends BaseActivity {

    ImageView imageBack;
    TextView textTime;
    TextView btnCancel;
    /**
     * Start of the elapsed count in epoch milliseconds; 0 is treated as unset and replaced by the
     * current time on the next tick.
     */
    private long baseTimer = 0;
    private String startTime;
    /**
     * Started at most once, from initView.
     */
    private WaitThread myThread = new WaitThread();
    /**
     * Shared by the main thread, the poll callback and WaitThread; volatile so the loop sees the
     * cleared value on its next check.
     */
    private volatile boolean keepPolling = true;
    /**
     * Seeded from the intent, then overwritten by each successfully parsed poll response.
     */
    private String orderNo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        startTime = getIntent().getStringExtra("time");
        orderNo = getIntent().getStringExtra("orderNo");
        // "0" starts the count now; otherwise the extra is parsed, and if parsing fails the count
        // also starts now.
        if (startTime.equals("0")) {
            baseTimer = new Date().getTime();
        } else {
            try {
                baseTimer = TimeUtils.convertDate(startTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                baseTimer = new Date().getTime();
            }
        }

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (0 == baseTimer) {
                    baseTimer = new Date().getTime();
                }
                Date now = new Date();
                // E.g. 59 s gives 00.59 and 3661 s gives 01.01.01; the hour part appears only when
                // it is not 00.
                int secondNow = (int) ((now.getTime() - baseTimer) / 1000);
                // Two-digit zero padding, so 7 shows as 07.
                NumberFormat format = new DecimalFormat("00");
                String hour = format.format(secondNow / 3600);
                String minute = format.format(secondNow % 3600 / 60);
                String second = format.format(secondNow % 60);
                if (null != textTime) {
                    if (hour.equals("00")) {
                        textTime.setText(minute + "." + second);
                    } else {
                        textTime.setText(hour + "." + minute + "." + second);
                    }
                }
                // Runs again every second until the screen is destroyed.
                if (!isDestroyed()) {
                    sendMessageDelayed(Message.obtain(this, 0), 1000);
                }
            }
        };
        // The first tick comes one second after initView; each tick then schedules the next.
        handler.sendMessageDelayed(Message.obtain(handler, 0), 1000);

        // start() may be called only once per Thread; the isAlive check avoids a second call while
        // it runs.
        if (!myThread.isAlive()) {
            myThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop, waking it from its sleep; the ticker stops by itself.
        keepPolling = false;
        myThread.interrupt();
        super.onDestroy();
    }

    class WaitThread extends Thread {
        @Override
        public void run() {
            // The empty catch lets an interrupt cut the five-second sleep short; keepPolling is
            // then checked again.
            while (keepPolling) {
                // Passes the current field value, which a previous response may have replaced.
                getChangeStatue(orderNo);
                try {
                    Thread.currentThread().sleep(5000);//阻断5秒
                } catch (InterruptedException e) {

                }
            }
        }
    }

    private void getChangeStatue(String orderNo) {
        HttpParams params = new HttpParams();
        params.put("userId", UserInfoManager.getInstance().userId);
        // The order number is added only when present; userId is always sent.
        if (!TextUtils.isEmpty(orderNo))
            params.put("orderNo", orderNo);

        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A response missing either key throws JSONException; it is logged and the
                    // next poll runs as usual.
                    WaitingTaxiActivity.this.orderNo = object.getString("orderNo");
                    boolean isReceive = object.getBoolean("isReceive");
                    // Clearing keepPolling here stops the loop once its current sleep ends.
                    if (isReceive) {
                        Intent intent = new Intent(WaitingTaxiActivity.this, UserOrderInfoActivity.class);
                        intent.putExtra("orderNo", WaitingTaxiActivity.this.orderNo);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                        finish();
                        keepPolling = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void error(String erroMessage) {
            }

            @Override
            public void noNet(String message) {
            }
        }, params, "https://api.example/order/pollingOrder");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_taxi;
    }

    /**
     * One handler for both bound views, chosen by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_cancel:
                // Without an order number, cancel does nothing.
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent = new Intent(this, CancelOrderActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    // Request code 0 is matched in onActivityResult.
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 0 ends this screen and reports 1 upward; other results
        // leave it waiting.
        if (requestCode == 0) {
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }
}
