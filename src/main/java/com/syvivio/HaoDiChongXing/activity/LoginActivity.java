/*
 * Runs phone-number sign-in with an SMS code. The user requests a code, which starts a 60-second
 * countdown on the code button, then submits the phone and code together with the JPush
 * registration id. The agreement checkbox, the input checks and a network check all gate login
 * before any request is sent. A successful reply is parsed into UserInfo and stored through
 * UserInfoManager and preferences, then the activity opens the driver or passenger screen and
 * finishes. The time field is shared between the countdown thread and runnables on the UI thread.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserInfo;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.CommonUtils;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.NetUtils;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.UIUtils;

public class LoginActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
  ImageView imageCheck;
  TextView textXieyi;
  ContainsEmojiEditText etCodePhone;
  ContainsEmojiEditText etCodePass;
  TextView textGetCode;
  /**
   * Preference key whose value is "hadRead" when the box is ticked and empty otherwise. login
   * itself only reads the checkbox's selected state.
   */
  private static String AGREEMENT = "agreement";
  /**
   * Countdown seconds. TimeThread decrements it on the UI thread and resets it to 60 when the
   * countdown ends.
   */
  private int time = 60;
  private PermissionRequest permissionRequest = new PermissionRequest(this,this);

  @Override protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    initTipText();
  }

  /**
   * Builds the agreement notice as one spannable string with two tappable links. The 12-character
   * lead text spans 0–12, the first link 12–18, the separator 18–19 and the second link 19–25. The
   * two fixed grey spans at the end therefore cover exactly the lead text and the separator, and
   * changing any literal here shifts these offsets.
   */
  private void initTipText(){
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    stringBuilder.append("登录即表示您同意滈滴宠行");
    // Captured before the append so the link span starts at the first character of the bracketed
    // title.
    int start = stringBuilder.length();
    stringBuilder.append("《服务协议》");
    // 设置点击事件
    stringBuilder.setSpan(new ClickableSpan() {
          @Override
          public void updateDrawState(TextPaint ds) {
            // Overriding updateDrawState without calling super drops the default underline and
            // link color, leaving only this color.
            ds.setColor(getResources().getColor(R.color.base_color_xieyi));
          }
           @Override
           public void onClick(View widget) {
                 Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
                 i.putExtra("title", "服务协议");
                 i.putExtra("url", "https://api.example/userservice.html");
                 startActivity(i);
           }
         }, start,
         stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    stringBuilder.append("、");
    int start2 = stringBuilder.length();
    stringBuilder.append("《隐私政策》");
    stringBuilder.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.base_color_xieyi));
      }
      @Override
      public void onClick(View widget) {
        Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
        i.putExtra("title", "隐私政策");
        i.putExtra("url", "https://api.example/driverservice.html");
        startActivity(i);
      }
    }, start2,
        stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so the
    // links would not open.
    textXieyi.setMovementMethod(LinkMovementMethod.getInstance());
    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 0 ,12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#80000000")), 18 ,19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textXieyi.setText(stringBuilder);
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.image_login:
        login();
        break;
      case R.id.ll_check:
        // Toggles the checkbox image and writes the new state into preferences under the agreement
        // key.
        if(imageCheck.isSelected()){
          imageCheck.setSelected(false);
          SharedPreferencesUtil.putString(AGREEMENT,
              "");
        }else {
          imageCheck.setSelected(true);
          SharedPreferencesUtil.putString(AGREEMENT,
              "hadRead");
        }
        break;
      case R.id.text_get_code:
        getCode();
        break;
    }
  }

  private void login() {
    // Checks run in this order: agreement ticked, fields valid, network up. Each failure shows a
    // toast and returns before the progress dialog appears.
    if (!imageCheck.isSelected()) {
      MyToast.show(UIUtils.getContext(), "请确认并勾选服务协议及隐私政策");
      return;
    }
    if (!validateInfo()) return;
    if(!NetUtils.isNetConnected()){
      MyToast.show(UIUtils.getContext(),"请先连接网络");
      return;
    }
    showProgressDialog();
      //登陆逻辑
    HttpParams params = new HttpParams();
    params.put("phone",etCodePhone.getText().toString().trim());
    params.put("authCode",etCodePass.getText().toString().trim());
    params.put("registrationId", JPushInterface.getRegistrationID(this));
    HelpNet.getInstance().post(new HelpNet.Callback() {
      @Override public void success(String json) {
        dismissProgressDialog();
        final Gson gson = new Gson();
        UserInfo user = gson.fromJson(json,UserInfo.class);
        // The user is stored first because the isDriver check below reads it back through
        // UserInfoManager.getInstance().
        UserInfoManager.setUser(user);
        SharedPreferencesUtil.putString("phone", user.userPhone);
        SharedPreferencesUtil.putString("userId", user.userId);
        if (UserInfoManager.getInstance().isDriver) {
          startActivity(new Intent(LoginActivity.this,SelectorUserActivity.class));
        } else {
          // Only the non-driver branch writes the isDirver key, setting it to "0". The driver
          // branch leaves that key unchanged.
          SharedPreferencesUtil.putString("isDirver", "0");
          startActivity(new Intent(LoginActivity.this,UserActivity.class));
        }
        // Finishing removes the login screen, so pressing back on the next screen does not return
        // here.
        finish();
      }

      @Override public void error(String message) {
        dismissProgressDialog();
        MyToast.show(UIUtils.getContext(), message);
      }

      @Override public void noNet(String message) {
        dismissProgressDialog();
        MyToast.show(UIUtils.getContext(), message);
      }
    },params,"https://api.example/user/login");

  }

  /**
   * Requests an SMS code after the same phone and network checks as login. The countdown starts
   * only on success, so a failed request leaves the button clickable.
   */
  private void getCode() {
    String phone = etCodePhone.getText().toString().trim();
    if(TextUtils.isEmpty(phone)){
      MyToast.show(UIUtils.getContext(),"请输入手机号");
      return;
    }
    if(!CommonUtils.validatePNumber(phone)){
      MyToast.show(UIUtils.getContext(),"手机号码不合法");
      return;
    }
    if(!NetUtils.isNetConnected()){
      MyToast.show(UIUtils.getContext(),"请先连接网络");
      return;
    }
    showProgressDialog();
    HttpParams params = new HttpParams();
    params.put("phone",etCodePhone.getText().toString().trim());
    HelpNet.getInstance().get(new HelpNet.Callback() {
      @Override public void success(String json) {
        dismissProgressDialog();
        new TimeThread().start();
      }

      @Override public void error(String message) {
        dismissProgressDialog();
        MyToast.show(UIUtils.getContext(), message);
      }

      @Override public void noNet(String message) {
        dismissProgressDialog();
        MyToast.show(UIUtils.getContext(), message);
      }
    }, params, "https://api.example/getVerification");
  }

  /**
   * Returns false with a toast at the first failing check: either field empty, a phone number
   * rejected by CommonUtils.validatePNumber, or a trimmed code shorter than 6 or longer than 16
   * characters. For example, a 4-digit code fails the last check.
   */
  private boolean validateInfo() {
    if (TextUtils.isEmpty(etCodePhone.getText().toString().trim()) || TextUtils.isEmpty(
        etCodePass.getText().toString().trim())) {
      MyToast.show(UIUtils.getContext(),"手机号或者密码不能为空");
      return false;
    }
    if (!CommonUtils.validatePNumber(etCodePhone.getText().toString().trim())) {
      MyToast.show(this,"手机号码不合法");
      return false;
    }
    String password = etCodePass.getText().toString().trim();
    if (password.length() < 6 || password.length() > 16) {
      MyToast.show(this,"您输入的密码不合法");
      return false;
    }
    return true;
  }

  /**
   * Drives the resend countdown. It disables the code button, posts roughly once a second a
   * runnable that shows the remaining seconds and decrements time, and finally restores the label,
   * time and clickability. All view changes go through runOnUiThread because this code runs off
   * the UI thread.
   */
  class TimeThread extends Thread {

    @Override
    public void run() {

      runOnUiThread(() -> textGetCode.setClickable(false));

      // time is decremented inside the posted runnable, so this check reads a value updated
      // asynchronously on the UI thread: it may lag a pass or skip 0, hence time > 0 below.
      while (time <= 60){

        runOnUiThread(() -> {
          textGetCode.setText(time +" 秒");
          time -- ;
        });

        try {

          // Starting from 60, the loop sleeps while time reads positive. Once posted runnables
          // have brought it to 0 or below, the phone field becomes focusable again and the loop
          // breaks.
          if (time > 0)
            sleep(1000);
          else {

            runOnUiThread(() -> {
              etCodePhone.setFocusable(true);
              etCodePhone.setFocusableInTouchMode(true);
              textGetCode.setClickable(true);
            });

            break;

          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      // Runs after the loop exits, so the label returns to its default text and time returns to 60
      // for the next request.
      runOnUiThread(() -> {
        textGetCode.setText("获取验证码");
        time = 60;
        textGetCode.setClickable(true);
      });

    }
  }

  @Override
  public void onSuccessful() {

  }

  @Override
  public void onFailure() {
    // Only warns the user. Nothing in this class retries the permission request, and onSuccessful
    // is empty.
    MyToast.show(this,"不同意权限可能导致崩溃");
  }
}
