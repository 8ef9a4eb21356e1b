/*
 * First step of a driver certification form. The user picks a city through CityListActivity, whose
 * result fills textCity, and types a name, an ID card number and an optional emergency contact. On
 * next the input is checked and copied into a MakeDirver object. That object is passed as the
 * "makeDirver" extra to TwoCertificationActivity, and then this screen finishes.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.db.MakeDirver;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.CommonUtils;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

public class OneCertificationActivity extends BaseActivity {

    ImageView imageBack;
    LinearLayout llSelectCity;
    TextView textCity;
    ContainsEmojiEditText etRelName;
    ContainsEmojiEditText etIdcard;
    ContainsEmojiEditText etOtherName;
    ContainsEmojiEditText etOtherPhone;


    /**
     * Created in initView and filled only when next passes validation. It travels to the next
     * screen through putExtra, so MakeDirver must be Serializable or Parcelable.
     */
    private MakeDirver makeDirver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_certification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        makeDirver = new MakeDirver();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_select_city:
                // Hides the soft keyboard before the city list opens.
                CommonUtils.hideKeyboard(llSelectCity);
                Intent intent = new Intent(OneCertificationActivity.this,CityListActivity.class);
                // 445 is the request code that onActivityResult checks to recognise the city pick.
                startActivityForResult(intent,445);
                break;
            case R.id.btn_next:
                String cityText = textCity.getText().toString().trim();
                String relName = etRelName.getText().toString().trim();
                String idCard = etIdcard.getText().toString().trim();
                String otherName = etOtherName.getText().toString().trim();
                String otherPhone = etOtherPhone.getText().toString().trim();
                // City, name and ID card are required; the emergency name and phone may be empty.
                // Checks run in order, and the first failure toasts and stops, so nothing is
                // copied and no screen is started.
                if(TextUtils.isEmpty(cityText) || TextUtils.isEmpty(relName) || TextUtils.isEmpty(idCard)){
                    MyToast.show(UIUtils.getContext(), "填写的信息不能为空");
                }else {
                    if(!CommonUtils.checkIdCard(idCard)){
                        MyToast.show(UIUtils.getContext(), "填写的身份证号码有误");
                        return;
                    }
                    // The phone format is checked only when a phone was entered, so an emergency
                    // name with no phone still passes.
                    if(!TextUtils.isEmpty(otherPhone)){
                        if(!CommonUtils.validatePNumber(otherPhone)){
                            MyToast.show(UIUtils.getContext(), "紧急联系人电话格式不正确");
                            return;
                        }
                    }
                    makeDirver.city = cityText;
                    makeDirver.driverName = relName;
                    makeDirver.idCard = idCard;
                    makeDirver.emergencyContact = otherName;
                    makeDirver.emergencyContactTelephone = otherPhone;
                    Intent intent1 = new Intent(OneCertificationActivity.this,TwoCertificationActivity.class);
                    intent1.putExtra("makeDirver",makeDirver);
                    startActivity(intent1);
                    // Finishing removes this step from the back stack, so pressing back on step
                    // two does not return here.
                    finish();
                }
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with request code 445 updates the city; a cancelled pick leaves textCity
        // unchanged.
        switch (resultCode){
            case RESULT_OK:
                if(requestCode == 445){
                    String city = intent.getStringExtra("city");
                    textCity.setText(city+"");
                }
                break;
        }
    }
}
