/*
 * Base activity that has subclasses supply a layout id and a view setup step. onCreate calls these
 * after making the status bar translucent with dark icons. initView runs after setContentView, so
 * views can be looked up there. The class also holds a non-cancelable progress dialog, created
 * lazily and dismissed on destroy. On each resume it forces portrait unless landscape was
 * requested.
 */
package com.syvivio.base.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import qiu.niorgai.StatusBarCompat;

public abstract class RxBaseActivity extends FragmentActivity {

    /**
     * A single dialog is created on first show and reused by later calls.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        setStatusBarMode(true);
        setContentView(getLayoutId());
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedIntanceState);

    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this,android.R.style.Theme_DeviceDefault_Dialog);
            // The user can't dismiss it with back, so each showProgressDialog needs a matching
            // dismissProgressDialog.
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every orientation other than landscape, unspecified or sensor-based included, is
        // replaced with portrait on each resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog's window from outliving the activity.
        dismissProgressDialog();
    }



    public void setStatusBarMode(boolean isLight) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; on older versions nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();
            if (view != null) {
                int vis = view.getSystemUiVisibility();
                if (isLight) {
                    // Setting the flag draws dark status bar icons for light backgrounds; clearing
                    // it brings back light icons.
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }
        }
    }
}
