package com.syvivio.HaoDiChongXing.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Subclasses inflate their layout in onCreate through setContentView and look views up with
 * findViewById; the same root is handed to the pager each time the view is created again.
 */
public class BaseFragment extends Fragment {

    private View mContentView;
    private Dialog mProgressDialog;

    public void setContentView(int layoutId) {
        // The layout is inflated with no parent, so the root's layout_ attributes have no
        // container to apply to. One view lives as long as the fragment.
        mContentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page that was detached and comes back still has its root inside the old container.
        if (mContentView != null && mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // This is null when the subclass set no layout, and then the fragment shows nothing.
        return mContentView;
    }

    protected void showProgressDialog() {
        // Nothing is shown while the fragment is detached, because the dialog needs an activity
        // context.
        if (getActivity() == null) {
            return;
        }
        // One dialog per fragment is made on first use and reused afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This keeps a request still running when the page goes from leaving the dialog up.
        dismissProgressDialog();
    }
}
