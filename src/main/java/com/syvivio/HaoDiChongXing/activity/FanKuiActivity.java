/*
 * Feedback screen where the user types text, attaches up to three images from an album and submits
 * them as a multipart form. pathImage holds the chosen paths in slot order and is shared by the
 * click handler, the two album launchers and onActivityResult; image1 to image3 show entries 0 to
 * 2. With fewer than three images, tapping any slot opens a multi-select album that appends. With
 * three, tapping a slot opens a single-select album whose result replaces that slot's entry.
 * subFanKui checks the text, compresses each image and posts the form, closing the screen on
 * success.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.utils.PermissionTopDialog;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.BitmapUtil;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

public class FanKuiActivity extends BaseActivity {

    /**
     * These view fields are set by the binder and are null before bind and after unbind.
     */
    ContainsEmojiEditText edContent;
    TextView textClose;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    /**
     * Holds at most three paths, and the entry at index i is shown in the (i+1)th image slot.
     */
    private ArrayList<String> pathImage = new ArrayList<>();

    /**
     * Request code for append picks; 101 to 103 are the replace requests for indexes 0 to 2, and
     * onActivityResult branches on these values.
     */
    private static final int IMAGE_ONE = 100;
    private final int IMAGE_UPDATE_ONE = 101;
    private final int IMAGE_UPDATE_TWO = 102;
    private final int IMAGE_UPDATE_THREE = 103;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_kui;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Every click bound by the binder arrives here, and the view id picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
            case R.id.text_close:
                finish();
                break;
            case R.id.text_send:
                subFanKui();
                break;
            case R.id.image1:
                // all three slots filled: replace the tapped image only
                if (pathImage.size() == 3) {
                    openAlbumSingle(IMAGE_UPDATE_ONE);
                    return;
                }
                // With fewer than three images, any slot appends to the list: with one image held,
                // tapping image3 adds the new picture at index 1, so it shows in image2.
                openAlbum(IMAGE_ONE);
                break;
            case R.id.image2:
                if (pathImage.size() == 3) {
                    openAlbumSingle(IMAGE_UPDATE_TWO);
                    return;
                }
                openAlbum(IMAGE_ONE);
                break;
            case R.id.image3:
                if (pathImage.size() == 3) {
                    openAlbumSingle(IMAGE_UPDATE_THREE);
                    return;
                }
                openAlbum(IMAGE_ONE);
                break;
        }
    }

    private void openAlbum(int type) {
        RxPermissions permissions = new RxPermissions(this);
        // The dialog appears only on API R or later when the permission is missing, and the album
        // opens right after without waiting for it.
        if (!permissions.isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionTopDialog.showDialog(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
            }
        }
        Album.album(this)
                .requestCode(type)
                .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                .selectCount(3 - pathImage.size())
                .columnCount(3)
                .camera(true)
                .start();
    }

    private void openAlbumSingle(int type) {
        RxPermissions permissions = new RxPermissions(this);
        if (!permissions.isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionTopDialog.showDialog(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
            }
        }
        Album.album(this)
                .requestCode(type)
                .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                .selectCount(1)
                .columnCount(3)
                .camera(true)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data returns before the list or any view changes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case IMAGE_ONE:// 选择相册
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Walks the results from last to first, so the last returned path is appended
                // first; once the list holds three, the remaining results are dropped.
                for (int i = Album.parseResult(data).size() - 1; i >= 0; i--) {
                    if (pathImage.size() < 3) {
                        pathImage.add(Album.parseResult(data).get(i));
                    }
                }
                // Only slots that have an entry are redrawn, and empty slots keep whatever they
                // already show.
                if (pathImage.size() == 3) {
                    ImageLoader.getInstance().displayImage("file://" + pathImage.get(0), image1, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                    ImageLoader.getInstance().displayImage("file://" + pathImage.get(1), image2, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                    ImageLoader.getInstance().displayImage("file://" + pathImage.get(2), image3, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                } else if (pathImage.size() == 2) {
                    ImageLoader.getInstance().displayImage("file://" + pathImage.get(0), image1, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                    ImageLoader.getInstance().displayImage("file://" + pathImage.get(1), image2, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                } else if (pathImage.size() == 1) {
                    ImageLoader.getInstance().displayImage("file://" + pathImage.get(0), image1, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                }
                break;
            case IMAGE_UPDATE_ONE:
                // Removing and then inserting at the same index keeps the list size and the order
                // of the other entries. This case is reached only when three images are held, so
                // index 0 exists.
                pathImage.remove(0);
                pathImage.add(0, Album.parseResult(data).get(0));
                ImageLoader.getInstance().displayImage("file://" + pathImage.get(0), image1, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                break;
            case IMAGE_UPDATE_TWO:
                pathImage.remove(1);
                pathImage.add(1, Album.parseResult(data).get(0));
                ImageLoader.getInstance().displayImage("file://" + pathImage.get(1), image2, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                break;
            case IMAGE_UPDATE_THREE:
                pathImage.remove(2);
                pathImage.add(2, Album.parseResult(data).get(0));
                ImageLoader.getInstance().displayImage("file://" + pathImage.get(2), image3, BaseApplication.buildDisplayOption(R.drawable.image_add_fankui));
                break;
        }
    }

    private void subFanKui() {
        // Empty or whitespace-only text shows a toast and sends nothing.
        if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
            MyToast.show(UIUtils.getContext(), "反馈内容不能为空");
            return;
        }
        // Each of the three callbacks below dismisses this progress dialog.
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("userId", UserInfoManager.getInstance().userId);
        params.put("feedContent", edContent.getText().toString().trim());

        // Compresses one file per path, in list order. With no images the array is empty and the
        // feedback text is posted alone.
        File[] files = new File[pathImage.size()];
        for (int i = 0; i < pathImage.size(); i++) {
            files[i] = BitmapUtil.myCompressImage(pathImage.get(i));
        }

        // The files are sent under the form field "file". Success closes the screen; on an error
        // or no network it stays open with the input kept, so the user can send again.
        HelpNet.getInstance().postForm(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "提交反馈成功");
                finish();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), message);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), message);
            }
        }, params, "https://app-server.example/order/insertFeedBack", "file", files);

    }

}
