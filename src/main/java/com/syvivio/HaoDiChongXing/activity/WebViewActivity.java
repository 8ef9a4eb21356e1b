/*
 * Shows the page given by the intent's "url" extra under the "title" extra, with JavaScript on,
 * zoom off and the cache bypassed. WebChromeClient progress callbacks post messages to mHandler,
 * which shows the bar and sets its progress, then hides it 800 ms after loading reaches 100. The
 * back image finishes the screen.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class WebViewActivity extends BaseActivity {

    ImageView imageBack;
    WebView webview;
    ProgressBar progressbar;

    TextView textTitle;

    /**
     * Message code that carries the load progress in arg1.
     */
    public static final int MSG_PROGRESS = 1;

    /**
     * Message code that hides the progress bar.
     */
    public static final int MSG_PROGRESS_GONE = 2;

    /**
     * Runs on the main thread, so progress updates from WebChromeClient reach the bar through
     * messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message m) {
            switch (m.what) {
                case MSG_PROGRESS:
                    // arg1 carries the page-load percentage, 0 to 100.
                    progressbar.setProgress(m.arg1);
                    // Makes the bar visible again if an earlier MSG_PROGRESS_GONE hid it.
                    if (progressbar.getVisibility() != View.VISIBLE) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_PROGRESS_GONE:
                    progressbar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");

        // A missing "title" extra gives a null title.
        textTitle.setText(title);

        // Gives the web view focus so the page can take touch and keyboard input.
        webview.requestFocusFromTouch();

        WebSettings set = webview.getSettings();
        // 允许app代码调用我们界面上的javascript代码
        set.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, http content is never loaded inside https pages. Earlier versions keep
            // their default.
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置不能缩放
        set.setSupportZoom(false);
        // Zoom is turned off both through setSupportZoom and through the built-in zoom controls.
        set.setBuiltInZoomControls(false);

        // 设置不用任何的缓存。
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a wide viewport and overview mode together, the page is scaled out to fit the
        // screen width.
        set.setUseWideViewPort(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 最大限度的缩小
        set.setLoadWithOverviewMode(true);

        // 设置不让其跳转浏览器
        webview.setWebViewClient(new WebViewClient());

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress change is posted as MSG_PROGRESS with the percentage in arg1.
                mHandler.obtainMessage(MSG_PROGRESS, newProgress, 0).sendToTarget();
                if (newProgress == 100) {
                    // At 100 the bar stays on screen for 800 ms more, then MSG_PROGRESS_GONE hides
                    // it.
                    mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_GONE, 800);
                }
            }

        });

        //加载需要显示的网页
        webview.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }


    /**
     * Bound to the back image; it only finishes the screen.
     */
    public void onViewClicked() {
        finish();
    }

}
