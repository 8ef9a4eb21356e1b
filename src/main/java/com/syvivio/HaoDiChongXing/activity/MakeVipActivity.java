/*
 * Collects three images for a membership application and uploads them in one form request. The
 * first slot is filled from the Album picker and the other two from MyCameraActivity, which on API
 * 23 and above opens only after the camera permission callback succeeds. onActivityResult records
 * each returned file path and shows a preview. makeVip refuses to send until all three paths are
 * set, then compresses each file and posts them with the user id. The sub flag blocks a second
 * submission while one is in flight.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.utils.PermissionTopDialog;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.BitmapUtil;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

public class MakeVipActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
  ImageView imageOne;
  ImageView imageTwo;
  ImageView imageThree;
  /**
   * Request codes for the three slots. They are also the values onActivityResult switches on.
   */
  private static final int IMAGE_ONE = 100,IMAGE_TWO = 101,IMAGE_THREE = 102;
  private String pathOne,pathTwo,pathThree;
  /**
   * Starts at 103, which matches no slot, until a slot is tapped. onSuccessful uses whichever
   * value was set last.
   */
  private int imageRequestCode = IMAGE_THREE + 1;
  private PermissionRequest request = new PermissionRequest(this,this);
  /**
   * True when no upload is in progress. Every exit from makeVip sets it back to true, so the
   * button works again.
   */
  private boolean sub = true;

  @Override protected int getLayoutId() {
    return R.layout.activity_make_vip;
  }

  @Override protected void initView(Bundle savedInstanceState) {

  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.image_back:
        finish();
        break;
      case R.id.text_finish:
        // Cleared before makeVip runs, so a second tap before the reply arrives shows a toast
        // instead of sending again.
        if (sub) {
          sub = false;
          makeVip();
        } else {
          MyToast.show(UIUtils.getContext(),"正在提交中...");
        }
        break;
      case R.id.image_one:
        imageRequestCode = IMAGE_ONE;
          openAlbum(imageRequestCode);
          break;
      case R.id.image_two:
        imageRequestCode = IMAGE_TWO;
        // On API 23 and above the camera opens from onSuccessful after the permission is granted.
        // imageRequestCode carries the slot across that callback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
          request.myCameraPermission(this);
          return;
        }
          startActivityForResult(new Intent(this,MyCameraActivity.class),IMAGE_TWO);
          break;
      case R.id.image_three:
        imageRequestCode = IMAGE_THREE;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
          request.myCameraPermission(this);
          return;
        }
             startActivityForResult(new Intent(this,MyCameraActivity.class),IMAGE_THREE);
          break;
    }
  }

  @Override public void onSuccessful() {
    // Uses imageRequestCode because this callback has no knowledge of which image was tapped.
    startActivityForResult(new Intent(this,MyCameraActivity.class),imageRequestCode);
  }

  @Override public void onFailure() {

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A null result returns early, so any earlier path and preview stay as they were.
    if(data == null){
      return;
    }
    switch (requestCode){
      case IMAGE_ONE:
        // The album slot checks RESULT_OK, while the camera slots below expect result code 2 with
        // the path in the "path" extra.
        if (resultCode == RESULT_OK) {
          ArrayList<String> strings = Album.parseResult(data);
          pathOne = strings.get(0);
          ImageLoader.getInstance().displayImage("file://"+pathOne, imageOne, BaseApplication.buildDisplayOption(R.drawable.bg_yy));
        }
        break;
      case IMAGE_TWO:
        if (resultCode == 2 && data != null) {
          pathTwo = data.getStringExtra("path");
          ImageLoader.getInstance().displayImage("file://"+pathTwo, imageTwo, BaseApplication.buildDisplayOption(R.drawable.bg_card_zm));
        }
        break;
      case IMAGE_THREE:
        if (resultCode == 2 && data != null) {
          pathThree = data.getStringExtra("path");
          ImageLoader.getInstance().displayImage("file://"+pathThree, imageThree, BaseApplication.buildDisplayOption(R.drawable.bg_card_fm));
        }
        break;
    }
  }

  private void openAlbum(int requestCode) {
    RxPermissions rxPermissions = new RxPermissions(this);
    // On API 30 and above without all-files access, the permission dialog is shown, and the album
    // still opens right after it.
    if (!(rxPermissions.isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      PermissionTopDialog.showDialog(Manifest.permission.MANAGE_EXTERNAL_STORAGE,this);
    }
    // Opens the picker for one image in a three-column grid with camera capture allowed. The
    // result comes back to onActivityResult under requestCode.
    Album.album(this).requestCode(requestCode)
        .toolBarColor(ContextCompat.getColor(this,R.color.base_color))
        .statusBarColor(ContextCompat.getColor(this,R.color.base_color))
        .selectCount(1).columnCount(3)
        .camera(true).start();
  }

  private void makeVip(){
    // Any empty path stops the upload with a toast. sub is reset so the user can try again after
    // adding the missing image.
    if(TextUtils.isEmpty(pathOne) || TextUtils.isEmpty(pathTwo) || TextUtils.isEmpty(pathThree)){
      MyToast.show(this, "请上传完整的资料");
      sub = true;
      return;
    }
    showProgressDialog();
    HttpParams params = new HttpParams().put("userId", UserInfoManager.getInstance().userId);
    // All three images are compressed before the request and passed in slot order under the form
    // field name "file".
    File[] files = new File[]{BitmapUtil.myCompressImage(pathOne),BitmapUtil.myCompressImage(pathTwo),BitmapUtil.myCompressImage(pathThree)};
    HelpNet.getInstance().postForm(new HelpNet.Callback() {
      @Override public void success(String json) {
        dismissProgressDialog();
        sub = true;
        MyToast.show(UIUtils.getContext(),"提交审核成功");
        finish();
      }

      @Override public void error(String message) {
        dismissProgressDialog();
        sub = true;
        MyToast.show(UIUtils.getContext(),message);
      }

      @Override public void noNet(String message) {
        dismissProgressDialog();
        sub = true;
        MyToast.show(UIUtils.getContext(),message);
      }
    }, params, "https://api.example/vip/saveVipUser","file",files);
  }
}
