/*
 * Binds the camera screen's preview TextureView and its cancel and shoot buttons by id, and clears
 * them on unbind; no click listeners are set here, as MyCameraActivity attaches them in
 * startCamera.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.syvivio.HaoDiChongXing.R;

public class MyCameraActivity$$ViewBinder<T extends com.syvivio.HaoDiChongXing.activity.MyCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_finder, "field 'viewFinder'");
    target.viewFinder = finder.castView(view, R.id.view_finder, "field 'viewFinder'");
    view = finder.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle'");
    target.btnCancle = finder.castView(view, R.id.btn_cancle, "field 'btnCancle'");
    view = finder.findRequiredView(source, R.id.btn_shoot, "field 'btnShoot'");
    target.btnShoot = finder.castView(view, R.id.btn_shoot, "field 'btnShoot'");
  }

  @Override
  public void unbind(T target) {
    // Once cleared, camera callbacks in the activity must not read these fields.
    target.viewFinder = null;
    target.btnCancle = null;
    target.btnShoot = null;
  }
}
