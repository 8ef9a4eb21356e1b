/*
 * About screen that shows the installed version and lets the user update the app. Tapping the
 * version fetches the server's version string and compares it with the local one. If the server's
 * is newer, it shows an update dialog. Confirming the dialog checks storage permission, requesting
 * it when needed, then downloads the APK on a background task into a temporary file. Progress goes
 * through UpHandler into the dialog. On success the file is renamed and the package installer is
 * started. isOnLoading, versionDialog and the file fields are shared by these steps.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.socks.library.KLog;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.view.dialog.UpdateDialog;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.utils.APKVersionCodeUtils;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AboutActivity extends BaseActivity {
    /**
     * Assigned by the generated ViewBinder, not in this class.
     */
    TextView tvVersion;
    // 存储权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both are requested together; onRequestPermissionsResult requires both to be granted before
     * downloading.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private UpdateDialog versionDialog; // 升级版本控件
    /**
     * Set in doInBackground and cleared on failure and in onPostExecute; while true, tapping the
     * version only shows a toast.
     */
    public boolean isOnLoading = false; // 是否正在下载
    protected static final String TAG = "Update::"; // log信息
    protected static final String fileRootPath = Environment.getExternalStorageDirectory() + File.separator;
    protected static final String fileDownloadPath = "sunrise/download/";  //存放在外部存储的sunrise/download目录下
    /**
     * The temporary file receives the bytes, and it is renamed to downloadfile only after a
     * successful download.
     */
    protected File downloaddir, downloadfile, downloadfiletemp;
    protected String fileName = "";
    protected String fileNametemp = "";
    /**
     * fileSzie holds the reported content length and fileCache the bytes written so far; their
     * ratio gives the progress.
     */
    protected double fileSzie;
    protected double fileCache;
    private int mMaxProgress;
    private int mProgress;
    /**
     * Created lazily in verifyStoragePermissions before any download starts, because
     * doInBackground posts progress to it.
     */
    private UpHandler upHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvVersion.setText("当前版本：" + APKVersionCodeUtils.getVerName(this));
    }



    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_version:
                if(isOnLoading){
                    MyToast.show(this,"应用下载中，请勿重复操作");
                } else {
                    checkVersion();
                }
                break;
        }
    }

    // 检查版本更新
    private void checkVersion() {
        // Each of the three callbacks below dismisses this dialog.
        showProgressDialog();
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String message) {
                dismissProgressDialog();
                if(!TextUtils.isEmpty(message)){
                    try{
                        // Versions are compared as digits with the dots removed: server "1.7.1"
                        // becomes 171, which beats 170 from "1.7.0", so the dialog is shown. A
                        // non-numeric string throws and is only logged, with no dialog or toast.
                        if(Long.parseLong(message.replace(".","")) >
                                Long.parseLong(APKVersionCodeUtils.getVerName(AboutActivity.this).replace(".",""))){
                            // Kept between checks and cleared in onPostExecute once a download
                            // finishes.
                            if(versionDialog == null){
                                versionDialog = new UpdateDialog(AboutActivity.this, new UpdateDialog.CallBack() {
                                    @Override
                                    public void updateVersion() {
                                        verifyStoragePermissions(); // 下载应用
                                    }
                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }
                            versionDialog.setInfo(message);
                            versionDialog.show();
                        }else {
                            MyToast.show(AboutActivity.this,"当前版本已是最新版本");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),message);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),message);

            }
        },null, "https://app.example/getVerstion");
    }

    /**
     * Reached from the dialog's update callback; download starts here directly or later from the
     * permission callback.
     */
    public void verifyStoragePermissions() {
        if (upHandler == null) {
            upHandler = new UpHandler();
        }

        // Check if we have write permission
        try {
            int permission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
                // 稍后回调 onRequestPermissionsResult()
            } else {
                // 已有写入权限，下载文件
                DownloadFile("https://app.example/download/app-release.apk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early without external storage. Otherwise it derives the final file name from the
     * text after the last slash, for example "app-release.apk", creates the target directory and
     * starts the background download.
     */
    protected void DownloadFile(String url) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            MyToast.show(this, "没有安装存储卡，无法下载更新");
            return;
        }
        KLog.e("AboutActivity","DownloadFile");
        fileName = url.substring(url.lastIndexOf("/") + 1);
        // A fixed temporary name means a partial download never carries the final file name.
        fileNametemp = "download.tmp";
        downloaddir = new File(fileRootPath + fileDownloadPath);
        downloadfile = new File(fileRootPath + fileDownloadPath + fileName);
        downloadfiletemp = new File(fileRootPath + fileDownloadPath + fileNametemp);
        if (!downloaddir.exists()) {
            downloaddir.mkdirs();
        }
        // 异步任务 下载文件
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
                isOnLoading = true;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Recomputes the same name the outer method already derived from the same URL.
                    fileName = params[0].substring(params[0].lastIndexOf("/") + 1);
                    KLog.e(TAG, "---fileName = " + fileName);
                    // 初始化URL
                    URL url = new URL(params[0]);
                    // 获取连接
                    URLConnection connection = url.openConnection();
                    // 使用IO流获取数据
                    connection.setDoInput(true);
                    connection.connect();
                    is = connection.getInputStream();
                    fileSzie = connection.getContentLength();
                    // getContentLength yields -1 when the length is unknown, so this check also
                    // rejects such responses and sends them down the failure path.
                    if (fileSzie <= 0) {
                        throw new IOException("无法获知文件大小 ");
                    }
                    if (is == null) {
                        throw new IOException("stream is null");
                    }
                    if (!downloaddir.exists())
                        downloaddir.mkdirs();
                    //下载到临时文件
                    fos = new FileOutputStream(downloadfiletemp);
                    // 把数据存入路径+文件名
                    //保存文件
                    byte buf[] = new byte[1024];
                    fileCache = 0;
                    do {
                        // 循环读取
                        int numread = is.read(buf);
                        if (numread == -1) {
                            break;
                        }
                        fos.write(buf, 0, numread);
                        fileCache += numread;
                        // Each chunk reports a percentage plus one: 512 of 2048 bytes gives 25,
                        // sent as 26.
                        mProgress = (int) (((float) fileCache / fileSzie) * 100);
                        mProgress += 1;
                        Message msg = upHandler.obtainMessage();
                        // 100 is the code UpHandler checks before reading obj as an int.
                        msg.what = 100;
                        msg.obj = mProgress;
                        upHandler.sendMessage(msg);
                    } while (true);

                    try {
                        //关闭流
                        is.close();
                    } catch (Exception ex) {
                        Log.e("tag", "error: " + ex.getMessage());
                    }
                } catch (IOException e) {
                    isOnLoading = false;
                    e.printStackTrace();
                    return "下载失败，无法更新";
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                }
                return "下载成功";
            }

            @Override
            protected void onPostExecute(String s) {
                isOnLoading = false;
                // The rename happens only on the success marker, so a failed download leaves the
                // previous final file untouched.
                if ("下载成功".equals(s) && downloadfiletemp.exists()) {
                    //下载成功才修改文件名
                    downloadfiletemp.renameTo(downloadfile);
                }
                versionDialog.dismiss();
                // 对话框已是下载进度，下次检查更新时重新创建
                versionDialog = null;
                if (!"下载成功".equals(s)) {
                    // 下载失败不安装
                    MyToast.show(AboutActivity.this, s);
                    return;
                }
                // The installer starts after a 1000 ms delay on a Handler created here in
                // onPostExecute.
                new Handler().postDelayed(() -> {
                    install();
                }, 1000);
                super.onPostExecute(s);
            }

        }.execute(url);
    }

    /**
     * Above API 23 it passes a FileProvider content URI with a read grant, and the authority must
     * match the app's declared provider; older versions pass a plain file URI.
     */
    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(this,
                    "com.syvivio.HaoDiChongXing.fileprovider",
                    new File(fileRootPath + fileDownloadPath + fileName));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(fileRootPath + fileDownloadPath + fileName)),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
    //处理权限申请的回调。也就是用户选择了是否允许
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled, and an empty result array counts as neither
        // grant nor refusal.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0) {
            boolean Permission1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;//由于不知道是否有权限，所以这里做一个判断
            boolean Permission2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;//由于不知道是否有权限，所以这里做一个判断
            if (Permission1 && Permission2) //判断是否已经赋予权限
                DownloadFile("https://app.example/download/app-release.apk");
            else 	//用户拒绝权限时提示无法更新
                MyToast.show(this, "禁止读写权限，不能执行更新操作");
        }
    }
    /**
     * Constructed with the no-argument Handler constructor, so it binds to the looper of the
     * thread that creates it. Messages from the download thread are therefore handled there and
     * can touch the dialog.
     */
    private class UpHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                int percent = (int) msg.obj;
                versionDialog.setProgress(percent);
            }
        }
    }
}
