/*
 * Collects the vehicle half of a driver application and sends it together with the personal half
 * passed in by the previous screen. Two list dialogs set the vehicle type index and the licence
 * class, and the plate comes from an emoji-filtering text field. Submit checks all three before
 * copying them onto the MakeDirver object and posting every field as request parameters. Success
 * marks the in-memory user as a driver with the chosen type code and closes the screen; errors
 * keep the form filled for another try.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.MakeDirver;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

/**
 * Second step of the driver certification: the vehicle. It takes the first step's "makeDirver"
 * (city, name, ID number, emergency contact), adds the vehicle type, plate number and licence
 * class, and submits the whole to the server. The 说明 links explain what each vehicle type may
 * take.
 */
public class TwoCertificationActivity extends BaseActivity {

    /**
     * Vehicle types and the order type codes they are sent as (the codes orders use).
     */
    private static final String[] CAR_TYPES = new String[]{"快车", "专车", "顺风车", "小面包车", "中面包车", "大面包车", "小货车", "中货车", "大货车"};
    /**
     * Parallel to CAR_TYPES by index, so both must keep the same length and order: picking 专车,
     * index 1, sends code "1", and 大货车, index 8, sends "6".
     */
    private static final String[] CAR_TYPE_CODES = new String[]{"8", "1", "9", "2", "3", "7", "4", "5", "6"};
    /**
     * Licence classes offered; the chosen text itself is sent, not an index.
     */
    private static final String[] LICENSE_TYPES = new String[]{"A1", "A2", "B1", "B2", "C1", "C2"};

    TextView textCarType;
    TextView textLicenseType;
    ContainsEmojiEditText etCarNum;
    private MakeDirver makeDirver;
    /**
     * Index into CAR_TYPES and CAR_TYPE_CODES; -1 until a type is picked, which submit treats as
     * missing.
     */
    private int carType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_certification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        makeDirver = (MakeDirver) getIntent().getSerializableExtra("makeDirver");
        // Without the extra a new MakeDirver is used, so the screen still opens and submit still
        // builds its request from that object.
        if (makeDirver == null) {
            makeDirver = new MakeDirver();
        }
        textCarType = findViewById(R.id.text_car_type);
        textLicenseType = findViewById(R.id.text_license_type);
        etCarNum = findViewById(R.id.et_car_num);
        // Every clickable view goes to onViewClicked; each id must exist in this layout, or
        // findViewById returns null and setOnClickListener throws.
        int[] ids = {R.id.image_back, R.id.ll_car_type, R.id.ll_license_type, R.id.btn_submit, R.id.text_directions1,
                R.id.text_directions2, R.id.text_directions3, R.id.text_directions4, R.id.text_directions5, R.id.text_directions6};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_car_type:
                new AlertDialog.Builder(this).setTitle("选择车辆类型").setItems(CAR_TYPES, (dialog, which) -> {
                    // which is the tapped row, and so also the position of its code in
                    // CAR_TYPE_CODES.
                    carType = which;
                    textCarType.setText(CAR_TYPES[which]);
                }).show();
                break;
            case R.id.ll_license_type:
                new AlertDialog.Builder(this).setTitle("选择驾照类型").setItems(LICENSE_TYPES, (dialog, which) ->
                        textLicenseType.setText(LICENSE_TYPES[which])).show();
                break;
            case R.id.text_directions1:
                startActivity(new Intent(this, Directions1Activity.class));
                break;
            case R.id.text_directions2:
                startActivity(new Intent(this, Directions2Activity.class));
                break;
            case R.id.text_directions3:
                startActivity(new Intent(this, Directions3Activity.class));
                break;
            case R.id.text_directions4:
                startActivity(new Intent(this, Directions4Activity.class));
                break;
            case R.id.text_directions5:
                startActivity(new Intent(this, Directions5Activity.class));
                break;
            case R.id.text_directions6:
                startActivity(new Intent(this, Directions6Activity.class));
                break;
            case R.id.btn_submit:
                String carNum = etCarNum.getText().toString().trim();
                String licenseType = textLicenseType.getText().toString().trim();
                // A plate of only spaces counts as empty after trim; the licence class is read
                // from its label, so it passes once any text is there.
                if (carType < 0 || TextUtils.isEmpty(carNum) || TextUtils.isEmpty(licenseType)) {
                    MyToast.show(UIUtils.getContext(), "请完善车辆信息");
                    return;
                }
                // Fields are copied onto makeDirver only after validation, so a failed check
                // leaves it unchanged.
                makeDirver.carType = CAR_TYPE_CODES[carType];
                makeDirver.carNum = carNum;
                makeDirver.licenseType = licenseType;
                saveDirver();
                break;
        }
    }

    private void saveDirver() {
        HttpParams params = new HttpParams();
        // userId comes from the signed-in user; the other eight values are the first step's five
        // plus this step's three.
        params.put("userId", UserInfoManager.getInstance().userId)
                .put("city", makeDirver.city)
                .put("driverName", makeDirver.driverName)
                .put("idCard", makeDirver.idCard)
                .put("emergencyContact", makeDirver.emergencyContact)
                .put("emergencyContactTelephone", makeDirver.emergencyContactTelephone)
                .put("carType", makeDirver.carType)
                .put("carNum", makeDirver.carNum)
                .put("licenseType", makeDirver.licenseType);
        showProgressDialog();
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                // the account may take driver mode from now on
                UserInfoManager.getInstance().isDriver = true;
                // driverType gets the code, not the label, e.g. "8" for 快车.
                UserInfoManager.getInstance().driverType = makeDirver.carType;
                MyToast.show(UIUtils.getContext(), "司机认证成功");
                finish();
            }

            @Override
            public void error(String error) {
                // On error or with no network the dialog closes and the screen stays with its
                // entries kept.
                dismissProgressDialog();
                MyToast.show(TwoCertificationActivity.this, error);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(TwoCertificationActivity.this, message);
            }
        }, params, Constant.APP_INTERFACE.MAKEDIRVER);
    }
}
