/*
 * Settings screen whose taps open the about or feedback screens, or, for closing the account, a
 * confirmation dialog that leads to a logoff request. The request carries the stored phone number.
 * Only its success callback clears the local user data and restarts at login. On failure or with
 * no network it just shows the message and leaves everything as it was.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.PhoneLogoff;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.utils.ConfirmDialog;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.UIUtils;

/**
 * Settings: about, feedback, and closing the account. A closed account is forgotten on this
 * phone too (stored user, id and role), and the login screen opens on a fresh task.
 */
public class SetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.image_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_about).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_fankui).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ll_logoff).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.ll_fankui:
                startActivity(new Intent(this, FanKuiActivity.class));
                break;
            case R.id.ll_logoff:
                // The dialog is built fresh on every tap; cancel only dismisses it.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage("注销后账号信息将无法恢复，确定注销账号吗？");
                dialog.setLeftBtn("取消", v -> dialog.dismiss());
                dialog.setRightBtn("注销", v -> {
                    // Dismissed before logoff so the confirmation is gone when the progress dialog
                    // appears.
                    dialog.dismiss();
                    logoff();
                });
                dialog.show();
                break;
        }
    }

    private void logoff() {
        PhoneLogoff phoneLogoff = new PhoneLogoff();
        // The account is identified by the phone number held in UserInfoManager.
        phoneLogoff.phone = UserInfoManager.getInstance().userPhone;
        showProgressDialog();
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                // Application context here, as this activity finishes a few lines later.
                MyToast.show(UIUtils.getContext(), "账号已注销");
                // The in-memory user is cleared first, then the three saved keys are overwritten
                // with empty strings rather than removed.
                UserInfoManager.setUser(null);
                SharedPreferencesUtil.putString("userId", "");
                SharedPreferencesUtil.putString("phone", "");
                SharedPreferencesUtil.putString("isDirver", "");
                Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the task, so back
                // from login cannot return to screens of the closed account.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void error(String error) {
                // On failure the progress dialog closes and the screen stays open, showing the
                // server or network message.
                dismissProgressDialog();
                MyToast.show(SetActivity.this, error);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(SetActivity.this, message);
            }
        }, phoneLogoff, Constant.APP_INTERFACE.LOG_OFF);
    }
}
