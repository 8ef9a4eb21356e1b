/*
 * Shows the signed-in user's profile from the shared UserInfoManager and lets the user change the
 * avatar, nickname and sex. initView fills the bound widgets from the manager, and onViewClicked
 * dispatches every bound click by view id: it opens another screen, toggles the sex-choice panel
 * or starts a server update. Each update shows a progress dialog, and its callback dismisses it on
 * success, error or no network. On success the returned user replaces the manager's copy, phone
 * and userId are written to SharedPreferences, and the changed widget is redrawn from the manager.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserInfo;
import com.syvivio.HaoDiChongXing.utils.PermissionTopDialog;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.CircleImageView;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.UIUtils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {

    /**
     * Request code for the album picker, matched again in onActivityResult; the name screen uses
     * the literal 2 instead.
     */
    private static final int REQUEST_CODE_HEAD=102;

    /**
     * Assigned by UserInfoActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    CircleImageView imageHead;
    TextView textUserName;
    RelativeLayout rlSexCancel;
    TextView textSex;
    TextView textPhoneNum;
    ImageView imageVip;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The portrait URL is a fixed prefix plus the stored userPortrait name, with
        // R.drawable.head passed to the display options; the same call is repeated after a
        // successful upload.
        ImageLoader.getInstance().displayImage("https://files.example/image/bdsy/"+UserInfoManager.getInstance().userPortrait,imageHead, BaseApplication.buildDisplayOption(R.drawable.head));
        textUserName.setText(UserInfoManager.getInstance().nickName);

        // Sex is a string code: "0" shows unknown, "1" male, and any other value, such as the "2"
        // sent for the female choice, shows female.
        if (UserInfoManager.getInstance().sex.equals("0"))
            textSex.setText("未知");
        else if (UserInfoManager.getInstance().sex.equals("1"))
            textSex.setText("男");
        else
            textSex.setText("女");

        textPhoneNum.setText(UserInfoManager.getInstance().userPhone);

        if (UserInfoManager.getInstance().isVip)
            imageVip.setVisibility(View.VISIBLE);
        else
            imageVip.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // The picker below allows one image, with the camera option on, and its result comes
            // back under REQUEST_CODE_HEAD, so onActivityResult reads only the first path.
            case R.id.image_head:
                //判断是否拥有文件管理权限
                RxPermissions rxPermissions = new RxPermissions(this);
                // On API 30 (R) and above, a missing MANAGE_EXTERNAL_STORAGE grant only triggers
                // the explanatory dialog; the album picker below is started either way.
                if (!rxPermissions.isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                        //Android 11及以上且没有该权限时提示
                        PermissionTopDialog.showDialog(Manifest.permission.MANAGE_EXTERNAL_STORAGE,this);
                    }
                }
                //配置选项
                Album.album(this)
                        .requestCode(REQUEST_CODE_HEAD)
                        .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                        .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                        .columnCount(3)
                        .selectCount(1)
                        .camera(true)
                        .start();
                break;
            case R.id.ll_name:
                // The name editor is started with request code 2; a result of 100 from it makes
                // onActivityResult redisplay the nickname.
                Intent intentName=new Intent(this, UpdateUserNameActivity.class);
                startActivityForResult(intentName,2);
                break;
            case R.id.ll_sex:
                // rlSexCancel is the sex-choice panel: ll_sex shows it, and choosing a sex, the
                // cancel text or the mask view hides it again.
                rlSexCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.text_nan:
                // The panel is hidden before the request is sent, so it is already gone when the
                // progress dialog appears.
                rlSexCancel.setVisibility(View.GONE);
                updateSex(1);
                break;
            case R.id.text_nv:
                rlSexCancel.setVisibility(View.GONE);
                updateSex(2);
                break;
            case R.id.text_sex_cancel:
            case R.id.view_mengban:
                rlSexCancel.setVisibility(View.GONE);
                break;
            case R.id.ll_dirver_rz:
                Intent intentOneCfti=new Intent(this, OneCertificationActivity.class);
                startActivity(intentOneCfti);
                break;
            case R.id.ll_phone:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 2:
                // Only the custom code 100 counts as success here; the nickname is reread from
                // UserInfoManager, not from data.
                if (resultCode==100)
                    textUserName.setText(UserInfoManager.getInstance().nickName);
                break;
            case REQUEST_CODE_HEAD:
                // RESULT_OK means an image was picked; its path becomes the File uploaded as the
                // new avatar.
                if (resultCode==RESULT_OK){
                    //添加成功后的图片地址
                    ArrayList<String> mPathList = Album.parseResult(data);
                    File file=new File(mPathList.get(0));
                    updateUserHead(file);
                }
                break;
        }
    }

    /**
     * Posts userId as a form field and the image under the part name "file" to the user update
     * endpoint.
     */
    private void updateUserHead(File file) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserInfoManager.getInstance().userId);
        showProgressDialog();
        HelpNet.getInstance().postForm(new HelpNet.Callback() {
            @Override
            public void success(String resultJson) {
                dismissProgressDialog();
                UserInfo userInfo = new Gson().fromJson(resultJson, UserInfo.class);
                //把用户信息保存到本地
                UserInfoManager.setUser(userInfo);
                SharedPreferencesUtil.putString("phone", userInfo.userPhone);
                SharedPreferencesUtil.putString("userId", userInfo.userId);
                MyToast.show(UIUtils.getContext(),"头像修改成功");
                ImageLoader.getInstance().displayImage("https://files.example/image/bdsy/"+UserInfoManager.getInstance().userPortrait,imageHead, BaseApplication.buildDisplayOption(R.drawable.head));
            }

            @Override
            public void error(String errorMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMessage);
            }

            @Override
            public void noNet(String noNetMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), noNetMessage);
            }
        },httpParams, "https://api.example/user/updateUser","file",file);
    }

    private void updateSex(int sex) {
        HttpParams httpParams=new HttpParams();
        // The int is turned into a string by concatenation, so updateSex(1) sends sex=1. Both
        // values go to the same update endpoint as the avatar, here by GET.
        httpParams.put("sex",""+sex).put("userId", UserInfoManager.getInstance().userId);
        showProgressDialog();
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String resultJson) {
                dismissProgressDialog();
                UserInfo userInfo=new Gson().fromJson(resultJson,UserInfo.class);
                //把用户信息保存到本地
                UserInfoManager.setUser(userInfo);
                SharedPreferencesUtil.putString("phone",userInfo.userPhone);
                SharedPreferencesUtil.putString("userId",userInfo.userId);
                MyToast.show(UIUtils.getContext(),"性别修改成功");
                // The label is taken from the server's returned sex, not from the value just sent,
                // using the same mapping as initView.
                if (UserInfoManager.getInstance().sex.equals("0"))
                    textSex.setText("未知");
                else if (UserInfoManager.getInstance().sex.equals("1"))
                    textSex.setText("男");
                else
                    textSex.setText("女");
            }

            @Override
            public void error(String errorMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),errorMessage);
            }

            @Override
            public void noNet(String noNetMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),noNetMessage);
            }
        },httpParams, "https://api.example/user/updateUser");
    }
}
