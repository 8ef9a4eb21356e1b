/*
 * Collects three camera photos and submits them, with the user id, as one multipart request.
 * Tapping a photo slot records that slot's request code, asks for camera permission on API 23 and
 * up, and opens MyCameraActivity. The returned path is stored and previewed in that slot's
 * ImageView. Submitting checks that all three paths exist, then compresses and posts the files,
 * while the sub flag blocks a second submission until a success, error or offline callback
 * arrives.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.BitmapUtil;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.io.File;

public class BiaoJunRenActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
    /**
     * Request codes tie a camera result to its slot; onActivityResult switches on exactly these
     * three values, so they must stay distinct.
     */
    private static final int IMAGE_ONE = 100;
    private static final int IMAGE_TWO = 101;
    private static final int IMAGE_THREE = 102;
    ImageView imageCardZm;
    ImageView imageCardFm;
    ImageView imageCardJr;

    private PermissionRequest request = new PermissionRequest(this, this);

    /**
     * Shared between onViewClicked and onSuccessful. The starting value 103 matches no slot, so a
     * camera result under it would be ignored by onActivityResult.
     */
    private int imageRequestCode = 103;
    /**
     * Absolute file paths from the camera, one per slot; each stays null until its slot returns
     * resultCode 2, and a later capture overwrites it.
     */
    private String pathOne;
    private String pathTwo;
    private String pathThree;
    /**
     * True while no submission is in flight; cleared when submit is accepted and set back on
     * validation failure and on each network callback.
     */
    private boolean sub = true;

    /**
     * Runs once camera permission is granted; it reuses imageRequestCode because the callback itself
     * does not say which slot asked.
     */
    @Override
    public void onSuccessful() {
        startActivityForResult(new Intent(this, MyCameraActivity.class), imageRequestCode);
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biao_jun_ren;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Each photo slot sets imageRequestCode before asking for permission, since onSuccessful reads it
     * afterwards; below API 23 the camera starts directly with the slot's own code.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_zm:
                imageRequestCode = IMAGE_ONE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    request.myCameraPermission(this);
                } else {
                    startActivityForResult(new Intent(this, MyCameraActivity.class), IMAGE_ONE);
                }
                break;
            case R.id.ll_fm:
                imageRequestCode = IMAGE_TWO;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    request.myCameraPermission(this);
                } else {
                    startActivityForResult(new Intent(this, MyCameraActivity.class), IMAGE_TWO);
                }
                break;
            case R.id.ll_jr:
                imageRequestCode = IMAGE_THREE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    request.myCameraPermission(this);
                } else {
                    startActivityForResult(new Intent(this, MyCameraActivity.class), IMAGE_THREE);
                }
                break;
            case R.id.btn_jr:
                // A second tap while a request is pending only shows a toast instead of posting
                // again.
                if (sub) {
                    sub = false;
                    makeJunren();
                } else {
                    MyToast.show(UIUtils.getContext(), "正在提交中...");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored, so the slot keeps its previous path and
        // preview.
        if (data != null) {
            switch (requestCode) {
                case IMAGE_ONE:
                    // Only resultCode 2 counts as a captured photo; any other code leaves the slot
                    // unchanged.
                    if (resultCode == 2 && data != null) {
                        pathOne = data.getStringExtra("path");
                        ImageLoader.getInstance().displayImage("file://" + pathOne, imageCardZm, BaseApplication.buildDisplayOption(R.drawable.image_card_zm));
                    }
                    break;
                case IMAGE_TWO:
                    if (resultCode == 2 && data != null) {
                        pathTwo = data.getStringExtra("path");
                        ImageLoader.getInstance().displayImage("file://" + pathTwo, imageCardFm, BaseApplication.buildDisplayOption(R.drawable.image_card_fm));
                    }
                    break;
                case IMAGE_THREE:
                    if (resultCode == 2 && data != null) {
                        pathThree = data.getStringExtra("path");
                        ImageLoader.getInstance().displayImage("file://" + pathThree, imageCardJr, BaseApplication.buildDisplayOption(R.drawable.image_card_jr));
                    }
                    break;
            }
        }
    }

    private void makeJunren() {
        // All three photos are required; with any path null or empty nothing is sent.
        if (TextUtils.isEmpty(pathOne) || TextUtils.isEmpty(pathTwo) || TextUtils.isEmpty(pathThree)) {
            MyToast.show(UIUtils.getContext(), "请上传完整的图片资料");
            // Resetting sub lets the user submit again after adding the missing photo.
            sub = true;
        } else {
            showProgressDialog();
            HttpParams httpParams = new HttpParams().put("userId", UserInfoManager.getInstance().userId);
            // Each photo is compressed before upload; the array keeps slot order one, two, three.
            File files[] = {BitmapUtil.myCompressImage(BiaoJunRenActivity.this, new File(pathOne)),
                    BitmapUtil.myCompressImage(BiaoJunRenActivity.this, new File(pathTwo)),
                    BitmapUtil.myCompressImage(BiaoJunRenActivity.this, new File(pathThree))};
            // The form carries userId as a field and the three compressed files under the name
            // "file".
            HelpNet.getInstance().postForm(new HelpNet.Callback() {
                @Override
                public void success(String json) {
                    dismissProgressDialog();
                    sub = true;
                    MyToast.show(UIUtils.getContext(), "提交审核成功");
                    // Only success closes the screen; error and noNet keep it open with the chosen
                    // photos so the user can retry.
                    finish();
                }

                @Override
                public void error(String message) {
                    dismissProgressDialog();
                    sub = true;
                    MyToast.show(UIUtils.getContext(), message);
                }

                @Override
                public void noNet(String message) {
                    dismissProgressDialog();
                    sub = true;
                    MyToast.show(UIUtils.getContext(), message);
                }
            }, httpParams, "https://api.service.example/soldier/saveSoldier", "file", files);
        }
    }
}
