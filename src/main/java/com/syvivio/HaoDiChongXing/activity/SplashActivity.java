/*
 * Runs the app's launch screen: it waits for privacy consent, then starts the third-party SDKs,
 * asks the server for the latest version, and either offers an update or moves on to login. A
 * main-looper handler sequences the steps by message code: 101 is the consent check, 102 the
 * version check and 100 download progress. An update is downloaded on a background task into a
 * temp file, renamed, checked against this app's package name and signatures, then handed to the
 * system installer. Without an update, nextDo either counts down to the login screen or logs in
 * with the stored user id and counts down to the driver or user home screen.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserInfo;
import com.syvivio.HaoDiChongXing.view.dialog.PrivateAgreementDialog;
import com.syvivio.HaoDiChongXing.view.dialog.UpdateDialog;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.APKVersionCodeUtils;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.NetUtils;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class SplashActivity extends BaseActivity implements PrivateAgreementDialog.CallBack {
    /**
     * Countdown shown on the skip text. The timer threads display and decrement it, and
     * onViewClicked sets it to 4, above the loops' bound of 3.
     */
    private int time = 3;//引导页跳过
    ProgressBar progressbar;
    TextView downloadMessage;
    LinearLayout back;
    /**
     * Both values are read from preferences when the activity is constructed. A value saved later,
     * as login does for userId, is not seen by this instance.
     */
    String userId = SharedPreferencesUtil.getString("userId", "");
    String isDirver = SharedPreferencesUtil.getString("isDirver", "");
    TextView textTime;

    RelativeLayout rlSplash;
    ImageView ivThumb;
    private UpdateDialog versionDialog;
    protected static final String TAG = "Update::";
    protected static final String fileRootPath = Environment.getExternalStorageDirectory() + File.separator;// 下载目录
    protected static final String fileDownloadPath = "sunrise/download/";// 下载目录
    protected String fileName = "";
    /**
     * Set by DownloadFile: the folder, the final apk, and the download.tmp file that receives the
     * bytes until the transfer succeeds.
     */
    protected File downloaddir, downloadfile, downloadfiletemp;
    protected String fileNametemp = "";
    /**
     * Runs on the main looper, so each case touches views and dialogs on the UI thread. onDestroy
     * sets it to null.
     */
    private Handler upHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 101:
                    checkAgreement();
                    break;
                case 102:
                    checkVersion();
                    break;
                case 100://文件下载
                    // obj carries the boxed percent from the download loop. The update dialog
                    // exists by then, because a download starts only from that dialog's update
                    // button.
                    int value = (int) msg.obj;
                    versionDialog.setProgress(value);

                    break;
                default:
                    break;
            }

        }
    };
    private int mMaxProgress, mProgress;
    protected double fileSzie, fileCache;
    /**
     * isOnLoading is true while the transfer runs, and it stops the back key from closing the
     * update dialog. isLoadOk is set just before the installer opens, and it keeps the dismiss
     * listener and the countdowns from moving on.
     */
    public boolean isOnLoading = false;
    private boolean isLoadOk = false;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;//请求码
    //版本更新需要权限
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    @Override
    protected void onResume() {
        super.onResume();
        // install sets isLoadOk before opening the installer, so returning here afterwards clears
        // it and resumes start-up through nextDo.
        if (isLoadOk) {
            isLoadOk = false;
            nextDo();
        }
        // Clearing first means a single pending agreement check exists at any time, however often
        // onResume runs. Once the SDKs are started, a later resume leaves start-up to run once.
        if (!sdkStarted) {
            upHandler.removeCallbacksAndMessages(null);
            upHandler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    /** Set when initSDKAndOther has run: the version check and start-up follow from it once. */
    private boolean sdkStarted;

    private PrivateAgreementDialog agreementDialog;

    /**
     * Without consent the dialog is shown, and its callbacks decide what happens next. With
     * consent the flow goes straight to SDK initialisation. A dialog still showing (back from an
     * agreement page) is kept, so only one shows at a time.
     */
    private void checkAgreement() {
        if (agreementDialog != null && agreementDialog.isShowing()) return;
        if (!isAgreePrivacy()) {
            agreementDialog = new PrivateAgreementDialog(this);
            agreementDialog.setCallBack(this);
            agreementDialog.show();
        } else {
            initSDKAndOther();
        }
    }

    /**
     * Preference key for consent. Any non-empty value means accepted, and unAgreement withdraws
     * consent by writing an empty string.
     */
    private static String AGREEMENT = "agreement2";

    private boolean isAgreePrivacy() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getString(AGREEMENT, ""));
    }

    @Override
    public void unAgreement() {
        // Clearing the key and finishing leaves the SDKs unstarted, so the next launch shows the
        // dialog again.
        SharedPreferencesUtil.putString(AGREEMENT, "");
        finish();
    }

    @Override
    public void agreement() {
        // Storing a non-empty value also unlocks the skip text in onViewClicked.
        SharedPreferencesUtil.putString(AGREEMENT, "hadRead");
        initSDKAndOther();
    }

    @Override
    public void viewServiceAgreement() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "服务协议");
        intent.putExtra("url", "https://service.example/userservice.html");
        startActivity(intent);
    }

    @Override
    public void viewPrivateAgreement() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "https://service.example/driverservice.html");
        startActivity(intent);
    }

    /**
     * 只有在同意 隐私政策及服务协议最后引用okhttp等网络请求的基础上， 方可初始化sdk
     */
    private void initSDKAndOther() {
        sdkStarted = true;
        /******** 设置用户是否同意SDK 隐私协议 **********/
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);  // 百度地图
        // Coordinates from the map library are given in BD09LL from here on.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.initialize(getApplicationContext());

        if (!isAgreePrivacy()) {
            JCollectionAuth.setAuth(this, false);
        }
        JPushInterface.init(this);    //极光
        // 开启抓取上网日志
        JCollectionAuth.setAuth(this, true);
        // Uses this device's push registration id as its own alias. The result callback is left
        // empty.
        JPushInterface.setAlias(this, JPushInterface.getRegistrationID(this), (i, s, set) -> {
        });

        /****************************************************/
        //友盟
        UMConfigure.init(UIUtils.getContext(), 1, null);
        MobclickAgent.setScenarioType(UIUtils.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        // The thumbnail becomes visible only once consent is given and the SDKs are started.
        ivThumb.setVisibility(View.VISIBLE);
        // Drops any consent check still queued by onResume, then schedules the version check 500
        // ms later.
        upHandler.removeCallbacksAndMessages(null);
        upHandler.sendEmptyMessageDelayed(102, 500);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void checkVersion() {
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                // An empty body ends here without opening the dialog or calling nextDo.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Dots are stripped and the digits compared as whole numbers. For example,
                        // a server answer of 2.1.3 becomes 213 and a local 2.1.0 becomes 210; 213
                        // > 210, so the update dialog opens.
                        long code = Long.parseLong(result.replace(".", ""));
                        long code2 = Long.parseLong(APKVersionCodeUtils.getVerName(SplashActivity.this).replace(".", ""));
                        if (code > code2) {
                            // The dialog and its listeners are built once. A later newer-version
                            // answer reuses them and only calls show again.
                            if (versionDialog == null) {
                                versionDialog = new UpdateDialog(SplashActivity.this, new UpdateDialog.CallBack() {
                                    @Override
                                    public void updateVersion() {
                                        verifyStoragePermissions();
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                                versionDialog.setInfo(result);
                                versionDialog.setOnKeyListener((dialog, keyCode, event) -> {
                                    // Only the first press of the back key is handled, and it is
                                    // always consumed. Repeat events from a held key fall through
                                    // to false.
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                        if (isOnLoading) {
                                            MyToast.show(SplashActivity.this, "正在下载请稍后");
                                        } else {
                                            versionDialog.dismiss();
                                        }
                                        return true;
                                    } else {
                                        return false;
                                    }
                                });
                                // Whenever the dialog is dismissed, start-up continues, unless
                                // isLoadOk marks an install in progress.
                                versionDialog.setOnDismissListener(dialog -> {
                                    if (!isLoadOk) {
                                        nextDo();
                                    }
                                });
                            }
                            versionDialog.show();

                        } else {
                            nextDo();
                            KLog.d("当前版本已是最新版本");
                        }
                    } catch (Exception e) {
                        nextDo();
                        e.printStackTrace();
                    }
                }
            }

            // On error or no network only a toast is shown. nextDo is not called from these two
            // paths.
            @Override
            public void error(String result) {
                MyToast.show(UIUtils.getContext(), result);
            }

            @Override
            public void noNet(String result) {
                MyToast.show(UIUtils.getContext(), result);
            }
        }, null, "https://service.example/getVerstion");
    }

    /**
     * With no stored user id, it counts down to the login screen. Otherwise it logs in first, and
     * login starts the countdown itself.
     */
    private void nextDo() {
        if (TextUtils.isEmpty(userId)) {
            new TimeThread().start();
        } else {
            login();
        }
    }

    public void onViewClicked(View view) {
        // Clicks are ignored until consent is stored.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(AGREEMENT, ""))) {
            return;
        }
        switch (view.getId()) {
            case R.id.text_time:
                // 4 is above the bound that the countdown loops test (time <= 3), so a running
                // countdown thread leaves its loop at its next check.
                time = 4;
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // With a user id, it logs in at once and skips the countdown. loginNow opens
                    // the home screen on success and the login screen on failure.
                    loginNow();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 检查存储权限后下载更新
     */
    public void verifyStoragePermissions() {
        try {
            // 检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // Only the write permission is checked, but both read and write are requested. The
            // answer arrives in onRequestPermissionsResult with REQUEST_EXTERNAL_STORAGE.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                DownloadFile("https://service.example/download/app-release.apk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开启新线程下载文件
     *
     * @param url 下载地址
     */
    protected void DownloadFile(String url) {
        String storageState = Environment.getExternalStorageState();
        // Without mounted external storage, no download starts and the update dialog stays open.
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {//检测内存卡
            MyToast.show(SplashActivity.this, "没有安装存储卡，无法下载更新");
            return;
        }

        KLog.e("AboutActivity", "DownloadFile");
        // The name is the last path segment, so a URL ending in /app-release.apk gives
        // app-release.apk. The bytes go first into download.tmp in the same folder.
        fileName = url.substring(url.lastIndexOf("/") + 1);
        fileNametemp = "download.tmp";
        downloaddir = new File(fileRootPath + fileDownloadPath);
        downloadfile = new File(fileRootPath + fileDownloadPath + fileName);
        downloadfiletemp = new File(fileRootPath + fileDownloadPath + fileNametemp);
        if (!downloaddir.exists()) {
            downloaddir.mkdirs();
        }

        // The transfer runs off the main thread. Only onPostExecute touches views, and progress
        // reaches the dialog through upHandler messages.
        new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected String doInBackground(String... params) {
                // Written on the background thread and read on the main thread by the dialog's
                // back-key listener.
                isOnLoading = true;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Recomputes the name from the URL passed to execute, which is the same url
                    // argument.
                    fileName = params[0].substring(params[0].lastIndexOf("/") + 1);
                    KLog.e(TAG, "---fileName = " + fileName);

                    URL url = new URL(params[0]);
                    URLConnection conn = url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // This is the length the server declares. Progress is computed against it, so
                    // a zero or unknown length fails the download before any file is written.
                    fileSzie = conn.getContentLength();
                    if (fileSzie <= 0) {
                        throw new IOException("无法获知文件大小 ");
                    }
                    if (is == null) {
                        throw new IOException("stream is null");
                    }

                    if (!downloaddir.exists()) {//创建文件夹
                        downloaddir.mkdirs();
                    }
                    // 把数据存入文件
                    fos = new FileOutputStream(downloadfiletemp);
                    byte[] buf = new byte[1024];
                    fileCache = 0;
                    while (true) {
                        int numread = is.read(buf);
                        if (numread == -1) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                        fileCache += numread;
                        // Percent of the declared length, plus one. For example, 51200 of 1024000
                        // bytes gives 5.0, which the cast makes 5, and 6 is posted.
                        mProgress = (int) ((float) fileCache / fileSzie * 100);
                        mProgress++;
                        // onDestroy sets the handler to null, so progress is only posted while the
                        // activity is alive; it is read once, as onDestroy may run meanwhile.
                        Handler handler = upHandler;
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.what = 100;
                            msg.obj = mProgress;
                            handler.sendMessage(msg);
                        }
                    }
                    // The stream is closed here and again in finally. A failure to close still
                    // returns success, because the read loop has already reached the end of the
                    // stream.
                    try {
                        is.close();
                        return "下载成功";
                    } catch (Exception ex) {
                        Log.e("tag", "error: " + ex.getMessage());
                        return "下载成功";
                    }
                } catch (IOException e) {
                    // Only IOException is caught. Clearing isOnLoading lets the back key close the
                    // dialog again.
                    isOnLoading = false;
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                }
                // A failed transfer is neither renamed nor installed: onPostExecute closes the
                // dialog, so start-up goes on, and shows this text.
                return "下载失败，无法更新";
            }

            @Override
            protected void onPostExecute(String result) {
                isOnLoading = false;
                // Only a successful transfer whose temp file exists is renamed to the final apk
                // name.
                if ("下载成功".equals(result) && downloadfiletemp.exists()) {
                    downloadfiletemp.renameTo(downloadfile);
                }
                // Dismissing runs the dialog's dismiss listener, and isLoadOk is still false at
                // this point.
                versionDialog.dismiss();
                if (!"下载成功".equals(result)) {
                    // Any result other than the success text is shown as a toast, and no install
                    // is scheduled.
                    MyToast.show(SplashActivity.this, result);
                    return;
                }
                // 使用handler 延时安装
                new Handler().postDelayed(() -> install(), 1000);
                super.onPostExecute(result);
            }
        }.execute(url);
    }

    /**
     * install 安装
     */
    public void install() {
        // The file must exist, carry this app's package name and match its signatures. Otherwise
        // it is deleted; startup has already gone on from the update dialog's dismissal.
        File apkFile = new File(fileRootPath + fileDownloadPath + fileName);
        if (!isSignedAsThisApp(apkFile)) {
            apkFile.delete();
            MyToast.show(SplashActivity.this, "安装包校验失败，无法更新");
            return;
        }
        // Set before the installer opens, so onResume on return, the dismiss listener and both
        // countdowns see it.
        isLoadOk = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        // Above API 23 the file is shared through the app's FileProvider with a temporary read
        // grant. A file Uri is used only on 23 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            apkUri = FileProvider.getUriForFile(SplashActivity.this, "com.syvivio.HaoDiChongXing.fileprovider", new File(fileRootPath + fileDownloadPath + fileName));
            // 申请临时访问权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(fileRootPath + fileDownloadPath + fileName)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private boolean isSignedAsThisApp(File apkFile) {
        try {
            if (!apkFile.exists()) {
                return false;
            }
            PackageManager pm = getPackageManager();
            // Reads the archive's package name and signing certificates without installing it. A
            // missing, unparsable or differently named package fails the check.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both certificate arrays must have the
            // same length and order.
            return own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0) {
                // grantResults follows the order of PERMISSIONS_STORAGE: index 0 is read and index
                // 1 is write.
                boolean result1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean result2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (result1 && result2) {
                    // 有读写权限,执行读写操作
                    DownloadFile("https://service.example/download/app-release.apk");
                } else {
                    // 有一个或者2都没有读写权限
                    MyToast.show(SplashActivity.this, "禁止读写权限，不能执行更新操作");
                    // If either permission is refused, the update is skipped and start-up
                    // continues.
                    nextDo();
                }
            }
        }
    }

    /**
     * 登录
     */
    private void login() {

        // With no connection, only a toast is shown and no countdown starts, so the splash stays
        // as it is.
        if (!NetUtils.isNetConnected()) {
            MyToast.show(UIUtils.getContext(), "请先连接网络");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                Gson gson = new Gson();
                // The response is parsed as a UserInfo JSON object, and its id is saved back to
                // preferences.
                UserInfo user = gson.fromJson(result, UserInfo.class);
                UserInfoManager.setUser(user);
                SharedPreferencesUtil.putString("phone", user.userPhone);
                SharedPreferencesUtil.putString("userId", UserInfoManager.getInstance().userId);
                // Success counts down to the home screen. Error and no network count down to the
                // login screen instead.
                new TimeHomeThread().start();

            }

            @Override
            public void error(String result) {
                MyToast.show(UIUtils.getContext(), result);
                new TimeThread().start();
            }

            @Override
            public void noNet(String result) {
                MyToast.show(UIUtils.getContext(), result);
                new TimeThread().start();
            }
        }, params, "https://service.example/user/login");
    }


    private void loginNow() {
        if (!NetUtils.isNetConnected()) {
            MyToast.show(UIUtils.getContext(), "请先连接网络");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                Gson gson = new Gson();
                UserInfo user = gson.fromJson(result, UserInfo.class);
                UserInfoManager.setUser(user);
                SharedPreferencesUtil.putString("phone", user.userPhone);
                SharedPreferencesUtil.putString("userId", UserInfoManager.getInstance().userId);
                Intent intent;
                // If isDirver equals "1", TaxiVipActivity opens; any other value opens
                // UserActivity. The value is the one read at construction.
                if (isDirver.equals("1")) {
                    intent = new Intent(SplashActivity.this, TaxiVipActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, UserActivity.class);
                }
                startActivity(intent);
                finish();
            }

            @Override
            public void error(String result) {
                MyToast.show(UIUtils.getContext(), result);
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void noNet(String result) {
                MyToast.show(UIUtils.getContext(), result);
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }, params, "https://service.example/user/login");
    }

    /**
     * Counts down on its own thread, then opens the driver or user home screen. TimeThread runs
     * the same loop but ends on the login screen.
     */
    class TimeHomeThread extends Thread {

        @Override
        public void run() {

            while (time <= 3) {
                // The label update and the decrement happen on the UI thread. This thread only
                // sleeps one second while time is above 0.
                runOnUiThread(() -> {
                    textTime.setText("跳过" + time);
                    time--;
                });
                try {
                    if (time > 0) {
                        sleep(1000);
                    } else {
                        // When time reaches 0 during an install, the thread returns without
                        // opening a screen.
                        if (isLoadOk) return;
                        Intent intent;
                        if (isDirver.equals("1")) {
                            intent = new Intent(SplashActivity.this, TaxiVipActivity.class);
                        } else {
                            intent = new Intent(SplashActivity.this, UserActivity.class);
                        }
                        startActivity(intent);
                        finish();
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class TimeThread extends Thread {

        @Override
        public void run() {

            while (time <= 3) {
                runOnUiThread(() -> {
                    textTime.setText("跳过" + time);
                    time--;
                });
                try {
                    if (time > 0) {
                        sleep(1000);
                    } else {
                        // Same rule as in TimeHomeThread: no navigation while an install is under
                        // way.
                        if (isLoadOk) return;
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot close the splash during consent, update or
        // countdown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (upHandler != null) {
            // Drops any queued consent, version and progress messages. The download loop reads the
            // field and skips posting once it is null.
            upHandler.removeCallbacksAndMessages(null);
            upHandler = null;
        }
        super.onDestroy();
    }
}
