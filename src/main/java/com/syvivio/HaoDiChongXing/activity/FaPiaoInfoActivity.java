/*
 * Collects invoice details for a list of orders and posts them to the invoice service. initView
 * reads the order numbers and amount from the launching intent and preselects the company and
 * electronic-invoice modes. onViewClicked, reached through the generated binder, flips the isQiYe
 * and isDz flags and shows the matching sections. Submitting takes two presses of text_ok: the
 * first copies the inputs into a confirmation overlay and relabels the button, and the second
 * calls subFaPiao. subFaPiao validates the fields for the current mode, fills a SubFaPiao, posts
 * it, and finishes with result code 2 on success.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.SubFaPiao;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;

/**
 * 提交发票
 */
public class FaPiaoInfoActivity extends BaseActivity {
	ImageView imageBack;
	TextView textCancel;
	LinearLayout llCheckQiye;
	LinearLayout llChecknoQiye;
	LinearLayout llYesQiye;
	LinearLayout llNotQiye;
	TextView textTitleFapiao;
	LinearLayout tabEmail;
	LinearLayout tabZz;
	LinearLayout llDz;
	LinearLayout llZz;
	TextView textCity1;		//省
	TextView textCity2;		//城市
	TextView textCity3;		//地区
	RelativeLayout rlDzPop;
	RelativeLayout rlZzPop;
	TextView textOk;
	ContainsEmojiEditText etQyName;		//公司抬头
	ContainsEmojiEditText etQyCode;		//纳税号
	ContainsEmojiEditText etQyContent;		//发票内容
	TextView etQyMoney;		//公司--发票金额
	ContainsEmojiEditText etNoqyName;		//个人抬头
	ContainsEmojiEditText etNoqyContent;		//个人发票内容
	TextView etNoqyMoney;		//个人发票金额
	ContainsEmojiEditText etEmail;		//电子邮箱
	ContainsEmojiEditText etZzPhone;		//电话号
	ContainsEmojiEditText etZzAddress;		//街道
	ContainsEmojiEditText etZzEmail;		//-邮箱
	TextView textDzType;		//发票类型抬头
	TextView textDzName;		//发票抬头
	TextView textDzCode;		//发票公司纳税
	TextView textDzEmail;		//电子发票邮箱
	TextView textZzName;		//发票抬头
	TextView textZzPhone;		//发票电话号
	ContainsEmojiEditText etZzName;		//-收件人

	/**
	 * Holds the order numbers. initView replaces this list with the intent extra, which Android
	 * returns as null if the extra is missing.
	 */
	private ArrayList<String> orderList = new ArrayList<>();
	/**
	 * The amount text from the intent. It is shown unchanged in both money fields and later sent
	 * as invoiceValue.
	 */
	private String money;
	/**
	 * isDz and isQiYe together pick one of the four forms in subFaPiao. Both start true to match
	 * the selections made in initView.
	 */
	private boolean isDz = true;
	private boolean isQiYe = true;

	@Override
	protected void initView(Bundle savedInstanceState) {
		orderList = getIntent().getStringArrayListExtra("orderNoList");
		money = getIntent().getStringExtra("money");

		// Only the selection state is set here. Section visibility stays as the layout defines it
		// until a tab is clicked.
		llCheckQiye.setSelected(true);//默认公司
		tabEmail.setSelected(true);//默认电子邮箱
		textTitleFapiao.setText("开具电子发票");
		// The button text doubles as the confirmation state: 提交 means the overlay has not been
		// shown yet.
		textOk.setText("提交");

		etNoqyMoney.setText(money);
		etQyMoney.setText(money);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fa_piao_info;
	}


	/**
	 * Handles every bound click. Ids without a case, such as ll_yes_qiye, never reach here because
	 * the binder attaches no listener to them.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.image_back:
			case R.id.text_cancel:
				finish();
				break;
			case R.id.ll_check_qiye://公司发票

				llYesQiye.setVisibility(View.VISIBLE);
				llNotQiye.setVisibility(View.GONE);
				llCheckQiye.setSelected(true);
				llChecknoQiye.setSelected(false);
				isQiYe = true;
				break;
			case R.id.ll_checkno_qiye:      //个人发票
				llYesQiye.setVisibility(View.GONE);
				llNotQiye.setVisibility(View.VISIBLE);
				llCheckQiye.setSelected(false);
				llChecknoQiye.setSelected(true);
				isQiYe = false;
				break;
			// text_ok checks tabEmail's selected state when it fills an overlay, while subFaPiao
			// checks isDz. This case and tab_zz keep the two in step.
			case R.id.tab_email:        //电子邮箱发票
				tabEmail.setSelected(true);
				tabZz.setSelected(false);
				textTitleFapiao.setText("开具电子发票");
				llDz.setVisibility(View.VISIBLE);
				llZz.setVisibility(View.GONE);
				isDz = true;
				break;
			case R.id.tab_zz:       //纸质发票
				tabEmail.setSelected(false);
				tabZz.setSelected(true);
				textTitleFapiao.setText("开具纸质发票");
				llDz.setVisibility(View.GONE);
				llZz.setVisibility(View.VISIBLE);
				isDz = false;
				break;
			// Closing either overlay resets the label, so the next text_ok press rebuilds the
			// overlay from the current inputs instead of submitting.
			case R.id.image_delete: //删除
			case R.id.view_mengban1: //遮罩
				rlDzPop.setVisibility(View.GONE);
				textOk.setText("提交");
				break;
			case R.id.image_delete1: //删除
			case R.id.view_mengban2: //遮罩
				rlZzPop.setVisibility(View.GONE);
				textOk.setText("提交");
				break;
			case R.id.ll_space:     //地址
				selectAddress();
				break;
			case R.id.text_ok:
				// Example: a first press in company electronic mode copies etQyName, etQyCode and
				// etEmail into the electronic overlay and changes the label to 确认提交. A second
				// press, made without closing the overlay, goes to subFaPiao.
				if (textOk.getText().equals("提交")) {
					textOk.setText("确认提交");
					if (tabEmail.isSelected()) {
						if (isQiYe) {
							textDzName.setText(etQyName.getText().toString().trim());
							textDzCode.setText(etQyCode.getText().toString().trim());
							textDzEmail.setText(etEmail.getText().toString().trim());
						} else {
							textDzName.setText(etNoqyName.getText().toString().trim());
							// A personal invoice carries no tax number, so the overlay shows 无
							// instead of copying a field.
							textDzCode.setText("无");
							textDzEmail.setText(etEmail.getText().toString().trim());
						}
						rlDzPop.setVisibility(View.VISIBLE);
					} else {
						if (isQiYe) {
							textZzName.setText(etQyName.getText().toString().trim());
							// The paper overlay shows the phone from etZzPhone. subFaPiao later
							// reads and checks this label rather than the input, so the phone that
							// is sent is the value copied on the first press.
							textZzPhone.setText(etZzPhone.getText().toString().trim());
						} else {
							textZzName.setText(etNoqyName.getText().toString().trim());
							textZzPhone.setText(etZzPhone.getText().toString().trim());
						}
						rlZzPop.setVisibility(View.VISIBLE);
					}
				} else {
					// Blank fields are only checked here, so the overlay can be shown while fields
					// are still empty.
					subFaPiao();
				}

				break;
		}
	}

	/**
	 * 地址三级联动
	 */
	private void selectAddress() {
		// Builds a three-level province, city and district picker with fixed starting selections.
		// Only the province wheel wraps around.
		CityPicker cityPicker = new CityPicker.Builder(this).textSize(14)
				.title("地址选择")
				.titleBackgroundColor("#FFFFFF")
				.confirTextColor("#696969")
				.cancelTextColor("#696969")
				.province("浙江省")
				.city("杭州市")
				.district("天宁区")
				.textColor(Color.parseColor("#000000"))
				.provinceCyclic(true)
				.cityCyclic(false)
				.districtCyclic(false)
				.visibleItemsCount(7)
				.itemPadding(10)
				.onlyShowProvinceAndCity(false)
				.build();
		// The listener is attached right after show. Selections come from a later user action, so
		// this ordering still catches them.
		cityPicker.show();
		//监听方法，获取选择结果
		cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
			@Override
			public void onSelected(String... citySelected) {
				//省份
				String province = citySelected[0];
				//城市
				String city = citySelected[1];
				//区县
				String district = citySelected[2];
				String code = citySelected[3];
				// Each trimmed name goes into its own TextView. subFaPiao requires all three to be
				// non-empty for paper invoices.
				textCity1.setText(province.trim());
				textCity2.setText(city.trim());
				textCity3.setText(district.trim());
			}

		});

	}

	/**
	 * 提交发票
	 */
	private void subFaPiao() {
		// Fields that the chosen branch does not set keep SubFaPiao's defaults. For example, a
		// personal invoice never sets taxNum, and an electronic one never sets the address fields.
		SubFaPiao subFaPiao = new SubFaPiao();
		subFaPiao.userId = UserInfoManager.getInstance().userId;
		subFaPiao.idList = orderList;
		// The four conditions exclude each other, so exactly one branch runs. Each branch shows
		// the same toast and returns before posting if any field it needs is blank after trimming.
		if (isDz && isQiYe) {
			if (TextUtils.isEmpty(etQyName.getText().toString().trim()) || TextUtils.isEmpty(etQyCode.getText().toString().trim())
					|| TextUtils.isEmpty(etQyContent.getText().toString().trim()) || TextUtils.isEmpty(etQyMoney.getText().toString().trim())
					|| TextUtils.isEmpty(etEmail.getText().toString().trim())) {
				MyToast.show(UIUtils.getContext(), "请完善填写发票的内容");
				return;
			}
			// invoiceType is "0" for electronic and "1" for paper, and titleType is "0" for
			// company and "1" for personal, as the four branches assign them.
			subFaPiao.invoiceType = "0";
			subFaPiao.titleType = "0";
			subFaPiao.invoiceTitle = etQyName.getText().toString().trim();
			subFaPiao.taxNum = etQyCode.getText().toString().trim();
			subFaPiao.invoiceContent = etQyContent.getText().toString().trim();
			subFaPiao.invoiceValue = etQyMoney.getText().toString().trim();
			subFaPiao.email = etEmail.getText().toString().trim();
		}
		if (isDz && !isQiYe) {
			if (TextUtils.isEmpty(etNoqyName.getText().toString().trim()) || TextUtils.isEmpty(etNoqyContent.getText().toString().trim())
					|| TextUtils.isEmpty(etNoqyMoney.getText().toString().trim()) || TextUtils.isEmpty(etEmail.getText().toString().trim())) {
				MyToast.show(UIUtils.getContext(), "请完善填写发票的内容");
				return;
			}
			subFaPiao.invoiceType = "0";
			subFaPiao.titleType = "1";
			subFaPiao.invoiceTitle = etNoqyName.getText().toString().trim();
			subFaPiao.invoiceContent = etNoqyContent.getText().toString().trim();
			subFaPiao.invoiceValue = etNoqyMoney.getText().toString().trim();
			subFaPiao.email = etEmail.getText().toString().trim();
		}
		// A paper company invoice requires the company inputs plus the recipient, the phone label,
		// the three picker labels, the street and etZzEmail. etEmail is not read on this path.
		if (!isDz && isQiYe) {
			if (TextUtils.isEmpty(etQyName.getText().toString().trim()) || TextUtils.isEmpty(etQyCode.getText().toString().trim())
					|| TextUtils.isEmpty(etQyContent.getText().toString().trim()) || TextUtils.isEmpty(etQyMoney.getText().toString().trim())
					|| TextUtils.isEmpty(etZzName.getText().toString().trim()) || TextUtils.isEmpty(textZzPhone.getText().toString().trim())
					|| TextUtils.isEmpty(textCity1.getText().toString().trim()) || TextUtils.isEmpty(textCity2.getText().toString().trim())
					|| TextUtils.isEmpty(textCity3.getText().toString().trim()) || TextUtils.isEmpty(etZzAddress.getText().toString().trim())
					|| TextUtils.isEmpty(etZzEmail.getText().toString().trim())) {
				MyToast.show(UIUtils.getContext(), "请完善填写发票的内容");
				return;
			}
			subFaPiao.invoiceType = "1";
			subFaPiao.titleType = "0";

			subFaPiao.invoiceTitle = etQyName.getText().toString().trim();
			subFaPiao.taxNum = etQyCode.getText().toString().trim();
			subFaPiao.invoiceContent = etQyContent.getText().toString().trim();
			subFaPiao.invoiceValue = etQyMoney.getText().toString().trim();

			subFaPiao.addressee = etZzName.getText().toString().trim();
			subFaPiao.phone = textZzPhone.getText().toString().trim();
			subFaPiao.province = textCity1.getText().toString().trim();
			subFaPiao.city = textCity2.getText().toString().trim();
			subFaPiao.area = textCity3.getText().toString().trim();
			subFaPiao.address = etZzAddress.getText().toString().trim();
			subFaPiao.email = etZzEmail.getText().toString().trim();
		}
		if (!isDz && !isQiYe) {
			if (TextUtils.isEmpty(etNoqyName.getText().toString().trim()) || TextUtils.isEmpty(etNoqyContent.getText().toString().trim())
					|| TextUtils.isEmpty(etNoqyMoney.getText().toString().trim()) || TextUtils.isEmpty(etZzName.getText().toString().trim())
					|| TextUtils.isEmpty(textZzPhone.getText().toString().trim()) || TextUtils.isEmpty(textCity1.getText().toString().trim())
					|| TextUtils.isEmpty(textCity2.getText().toString().trim()) || TextUtils.isEmpty(textCity3.getText().toString().trim())
					|| TextUtils.isEmpty(etZzAddress.getText().toString().trim()) || TextUtils.isEmpty(etZzEmail.getText().toString().trim())) {
				MyToast.show(UIUtils.getContext(), "请完善填写发票的内容");
				return;
			}
			subFaPiao.invoiceType = "1";
			subFaPiao.titleType = "1";

			subFaPiao.invoiceTitle = etNoqyName.getText().toString().trim();
			subFaPiao.invoiceContent = etNoqyContent.getText().toString().trim();
			subFaPiao.invoiceValue = etNoqyMoney.getText().toString().trim();

			subFaPiao.addressee = etZzName.getText().toString().trim();
			subFaPiao.phone = textZzPhone.getText().toString().trim();
			subFaPiao.province = textCity1.getText().toString().trim();
			subFaPiao.city = textCity2.getText().toString().trim();
			subFaPiao.area = textCity3.getText().toString().trim();
			subFaPiao.address = etZzAddress.getText().toString().trim();
			subFaPiao.email = etZzEmail.getText().toString().trim();
		}

		// Each of the three callbacks dismisses the dialog, so every outcome of the post clears
		// it.
		showProgressDialog();
		HelpNet.getInstance().post(new HelpNet.Callback() {
			@Override
			public void success(String data) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), "提交申请发票成功");
				// Result code 2 tells the caller the invoice was submitted. error and noNet leave
				// the activity open with the label still 确认提交, so pressing text_ok again posts
				// directly.
				setResult(2);
				finish();
			}

			@Override
			public void error(String msg) {
				dismissProgressDialog();
				// The message from the network helper is shown as it arrives.
				MyToast.show(UIUtils.getContext(), msg);
			}

			@Override
			public void noNet(String msg) {
				dismissProgressDialog();
				MyToast.show(UIUtils.getContext(), msg);
			}
		}, subFaPiao, "https://invoice-api.example/invoice/saveInvoice");
	}
}
