/*
 * Edits the nickname: the field is prefilled from the signed-in user, save rejects a blank name,
 * and a GET to UPDATEUSER sends the name and user id. Only on success is the new name written into
 * the user object and the screen closed with result 100. Failures show a toast and keep the screen
 * open.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserInfo;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

/**
 * Changes the nickname. The profile screen reads the name back from UserInfoManager when this
 * screen answers 100, so the manager is updated first.
 */
public class UpdateUserNameActivity extends BaseActivity {

    ContainsEmojiEditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_name);
        findViewById(R.id.image_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.text_save).setOnClickListener(this::onViewClicked);
        String nickName = UserInfoManager.getInstance().nickName;
        if (!TextUtils.isEmpty(nickName)) {
            etName.setText(nickName);
            // Cursor after the last character so typing continues the current name.
            etName.setSelection(nickName.length());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_save:
                // Trimmed, so a name of only spaces is refused and outer spaces never reach the
                // server.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MyToast.show(UIUtils.getContext(), "昵称不能为空");
                    return;
                }
                updateName(name);
                break;
        }
    }

    private void updateName(String name) {
        HttpParams httpParams = new HttpParams();
        // put returns the params object, which lets the two calls chain.
        httpParams.put("nickName", name).put("userId", UserInfoManager.getInstance().userId);
        showProgressDialog();
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String resultJson) {
                dismissProgressDialog();
                // The object from getInstance gets the new name and is then passed to setUser.
                UserInfo userInfo = UserInfoManager.getInstance();
                userInfo.nickName = name;
                UserInfoManager.setUser(userInfo);
                MyToast.show(UIUtils.getContext(), "昵称修改成功");
                // Set before finish so the caller receives 100; leaving by the back arrow finishes
                // with the default cancelled result instead.
                setResult(100);
                finish();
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
        }, httpParams, Constant.APP_INTERFACE.UPDATEUSER);
    }
}
