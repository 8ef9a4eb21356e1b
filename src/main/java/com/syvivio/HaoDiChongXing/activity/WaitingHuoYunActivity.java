/*
 * Shows a waiting screen for an order and polls the server until the order is taken. A main-thread
 * Handler ticks once a second, showing the time elapsed since the order's start time. WaitThread
 * calls getChangeStatue every five seconds until keepPolling is false. A poll that reports
 * isReceive true opens UserOrderInfoActivity and finishes this screen. Cancel opens
 * CancelHyOrderActivity for a result, and result code 1 is passed back to this screen's caller.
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

public class WaitingHuoYunActivity extends BaseActivity {

    ImageView imageBack;
    TextView textTime;
    TextView btnCancel;
    /**
     * Epoch milliseconds that elapsed time is counted from; 0 means unset, and the ticker then
     * replaces it with the current time.
     */
    private long baseTimer = 0;
    private String startTime;
    /**
     * Created with the activity and started once from initView.
     */
    private WaitThread myThread = new WaitThread();
    /**
     * Cleared on the main thread and in the poll callback, and read by WaitThread before each
     * pass; volatile makes the change visible to that thread.
     */
    private volatile boolean keepPolling = true;
    /**
     * Starts as the intent extra; each parsed poll response overwrites it with the server's order
     * number.
     */
    private String orderNo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        startTime = getIntent().getStringExtra("time");
        orderNo = getIntent().getStringExtra("orderNo");
        // A start time of "0" counts from now; any other value is parsed by TimeUtils.convertDate,
        // and a parse failure also counts from now.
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
                // Whole seconds elapsed: 3725000 ms gives 3725 s, shown as 01.02.05; 125 s has
                // hour 00, so only 02.05 is shown.
                int secondNow = (int) ((now.getTime() - baseTimer) / 1000);
                // The "00" pattern pads each part to two digits, e.g. 5 becomes 05.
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
                // Reschedules itself every second until the screen is destroyed.
                if (!isDestroyed()) {
                    sendMessageDelayed(Message.obtain(this, 0), 1000);
                }
            }
        };
        // Queues the first tick one second out; after that, each tick queues the next.
        handler.sendMessageDelayed(Message.obtain(handler, 0), 1000);

        // A Thread object may be started only once; this skips the call while the thread is
        // already running.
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
            // An interrupt during the sleep is swallowed and the loop re-checks keepPolling, so
            // the interrupt from onDestroy ends the wait at once.
            while (keepPolling) {
                // Reads the orderNo field on each pass, so a number updated by a poll response is
                // sent on the next request.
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
        // userId is always sent, and orderNo only when it is non-empty.
        if (!TextUtils.isEmpty(orderNo))
            params.put("orderNo", orderNo);

        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // If orderNo or isReceive is missing, JSONException is thrown; it is only
                    // logged, and polling goes on.
                    WaitingHuoYunActivity.this.orderNo = object.getString("orderNo");
                    boolean isReceive = object.getBoolean("isReceive");
                    // The accepted order is opened with the server's number and type "0"; clearing
                    // keepPolling stops the loop after its current sleep.
                    if (isReceive) {
                        Intent intent = new Intent(WaitingHuoYunActivity.this, UserOrderInfoActivity.class);
                        intent.putExtra("orderNo", WaitingHuoYunActivity.this.orderNo);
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
        return R.layout.activity_waiting_huo_yun;
    }


    /**
     * Handles clicks from both bound views, telling them apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_cancel:
                // Cancel does nothing until an order number is known.
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent = new Intent(this, CancelHyOrderActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    // Request code 0 is the one onActivityResult checks.
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the cancel screen finishes this screen and reports 1 to its
        // caller; any other result keeps it waiting.
        if (requestCode == 0 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
