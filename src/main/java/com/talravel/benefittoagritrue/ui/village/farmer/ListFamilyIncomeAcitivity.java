/*
 * Shows one farmer household's income and expense figures and sends the edited values back to the
 * server. onCreate sets the layout, then initView binds the views and reads the parcelable bean
 * from the intent, then initData wires the confirm button and calls init. init first applies the
 * edit permission, which makes the screen read-only if the user lacks it, and then fills the
 * fields from the bean. On confirm, onClick reads the twelve inputs and turns each into a
 * two-decimal amount. It packs them into one income object and one expense object, both tagged
 * with the farmer id, and posts them as URL-encoded JSON lists in the query string. A reply with
 * status "1" returns result code 8 and closes the screen.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.IncomeFamilyData;
import com.talravel.benefittoagritrue.bean.OutputFamilyData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerExtAndIncomeDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 家庭收支信息
 *
 */
public class ListFamilyIncomeAcitivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys shared by newIntent, initView and onClick, so all three must use the same
	 * constants.
	 */
	private static final String DATA = "data";
	private static final String DATA_ID = "data_id";
	/**
	 * Stays null when the caller supplied no DATA extra; init then leaves every field empty.
	 */
	private FarmerExtAndIncomeDTOBean mData;

	private FamilyIncomeHolder mHolder;

	/**
	 * Callers should build the intent here so the bean and the farmer id land under the keys that
	 * initView and onClick read back.
	 */
	public static Intent newIntent(Context packageContext, FarmerExtAndIncomeDTOBean farmerExtAndIncomeDTO, int farmerId) {
		Intent intent = new Intent(packageContext, ListFamilyIncomeAcitivity.class);
		intent.putExtra(DATA, farmerExtAndIncomeDTO);
		intent.putExtra(DATA_ID, farmerId);
		return intent;
	}

	/**
	 * Both total rows are hidden in initView and shown again only when the bean has an income
	 * section.
	 */
	private RelativeLayout rl_IncomeTotal;
	private RelativeLayout rl_OutputTotal;

	private Button bt_incomeConfirm;

	private EditText et_incomePlant;

	private EditText et_incomeBreed;

	private EditText et_incomeOtherOprate;

	private EditText et_incomeSubsidy;

	private EditText et_incomeWorker;

	private EditText et_incomeOther;

	/**
	 * The totals are read-only TextViews filled from the bean's inCount and outCount; onClick
	 * never reads them, so totals are not sent on save.
	 */
	private TextView et_incomeTotal;

	private EditText et_outputPlant;

	private EditText et_outputBreed;

	private EditText et_outputOtherOprate;

	private EditText et_outputSubsidy;

	private EditText et_outputWorker;

	private EditText et_outputOthers;

	private TextView et_outputTotal;

	/**
	 * These lists are reused across clicks and cleared before each submit, so each request carries
	 * exactly one record.
	 */
	private List<IncomeFamilyData> incomeList = new ArrayList<>();
	private List<OutputFamilyData> outputList = new ArrayList<>();

	/**
	 * Hold the URL-encoded JSON from the latest confirm click; the request URL is built from these
	 * fields.
	 */
	private String outputCodeJson;
	private String incomeCodeJson;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_householdincomedata);

		// initView must run first, because initData attaches the listener to bt_incomeConfirm and
		// init reads mData and the views that initView assigns.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		mHolder = new FamilyIncomeHolder(this);
		mData = getIntent().getParcelableExtra(DATA);
		bt_incomeConfirm = (Button) findViewById(R.id.bt_IncomeConfirm);

		et_incomePlant = (EditText) findViewById(R.id.et_IncomePlant);
		et_incomeBreed = (EditText) findViewById(R.id.et_IncomeBreed);
		et_incomeOtherOprate = (EditText) findViewById(R.id.et_IncomeOtherOprate);
		et_incomeSubsidy = (EditText) findViewById(R.id.et_IncomeSubsidy);
		et_incomeWorker = (EditText) findViewById(R.id.et_IncomeWorker);
		et_incomeOther = (EditText) findViewById(R.id.et_IncomeOther);
		et_incomeTotal = (TextView) findViewById(R.id.et_IncomeTotal);
		et_outputPlant = (EditText) findViewById(R.id.et_OutputPlant);
		et_outputBreed = (EditText) findViewById(R.id.et_OutputBreed);
		et_outputOtherOprate = (EditText) findViewById(R.id.et_OutputOtherOprate);
		et_outputSubsidy = (EditText) findViewById(R.id.et_OutputSubsidy);
		et_outputWorker = (EditText) findViewById(R.id.et_OutputWorker);
		et_outputOthers = (EditText) findViewById(R.id.et_OutputOthers);
		et_outputTotal = (TextView) findViewById(R.id.et_OutputTotal);
		rl_IncomeTotal = (RelativeLayout) findViewById(R.id.rl_IncomeTotal);
		rl_OutputTotal = (RelativeLayout) findViewById(R.id.rl_OutputTotal);
		rl_IncomeTotal.setVisibility(View.GONE);
		rl_OutputTotal.setVisibility(View.GONE);
		
	}

	@Override
	protected void initData() {
		super.initData();
		bt_incomeConfirm.setOnClickListener(this);
		init();
	}

	/**
	 * Never assigned in this class, so it stays 0 and serves only as the fallback farmer id when
	 * the intent has no DATA_ID.
	 */
	private int TAG_FARMER_ID;

	/**
	 * 只读模式：输入框不可编辑，隐藏保存按钮
	 */
	private void isLookOverOrNot() {
		NotEditableUtil.edittextNotEdit(et_incomePlant);
		NotEditableUtil.edittextNotEdit(et_incomeBreed);
		NotEditableUtil.edittextNotEdit(et_incomeOtherOprate);
		NotEditableUtil.edittextNotEdit(et_incomeSubsidy);
		NotEditableUtil.edittextNotEdit(et_incomeWorker);
		NotEditableUtil.edittextNotEdit(et_incomeOther);
		NotEditableUtil.edittextNotEdit(et_outputPlant);
		NotEditableUtil.edittextNotEdit(et_outputBreed);
		NotEditableUtil.edittextNotEdit(et_outputOtherOprate);
		NotEditableUtil.edittextNotEdit(et_outputSubsidy);
		NotEditableUtil.edittextNotEdit(et_outputWorker);
		NotEditableUtil.edittextNotEdit(et_outputOthers);
		NotEditableUtil.buttonHide(bt_incomeConfirm);
	}
	private void init() {
		// 农户详情信息修改权限
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
        	// With the edit permission the button is shown; without it, the button is hidden and
        	// every input is locked through isLookOverOrNot.
        	bt_incomeConfirm.setVisibility(View.VISIBLE);
        } else {
        	bt_incomeConfirm.setVisibility(View.GONE);
        	isLookOverOrNot();
        }
		if (mData != null) {
			try {
				// The income section alone decides whether both total rows appear, even if only
				// the expense section is present.
				if (mData.farmerIncomeInfLists != null) {
					rl_IncomeTotal.setVisibility(View.VISIBLE);
					rl_OutputTotal.setVisibility(View.VISIBLE);
					// 收入信息
					et_incomePlant.setText(String.valueOf(mData.farmerIncomeInfLists.plantIn));
					et_incomeBreed.setText(String.valueOf(mData.farmerIncomeInfLists.farmIn));
					et_incomeOtherOprate.setText(String.valueOf(mData.farmerIncomeInfLists.manageIn));
					et_incomeSubsidy.setText(String.valueOf(mData.farmerIncomeInfLists.subsidyIn));
					et_incomeWorker.setText(String.valueOf(mData.farmerIncomeInfLists.workIn));
					et_incomeOther.setText(String.valueOf(mData.farmerIncomeInfLists.otherIn));
					et_incomeTotal.setText(String.valueOf(mData.farmerIncomeInfLists.inCount));
				}
				// 支出信息（没有收入部分时也照样填入）
				if (mData.farmerExpendInfList != null) {
					et_outputPlant.setText(String.valueOf(mData.farmerExpendInfList.plantOut));
					et_outputBreed.setText(String.valueOf(mData.farmerExpendInfList.farmOut));
					et_outputOtherOprate.setText(String.valueOf(mData.farmerExpendInfList.manageOut));
					// The view-to-field pairing is not one-to-one by name: et_outputSubsidy
					// carries loanInterestOut and et_outputWorker carries medicaOut, and onClick
					// uses the same pairing when saving.
					et_outputSubsidy.setText(String.valueOf(mData.farmerExpendInfList.loanInterestOut));
					et_outputWorker.setText(String.valueOf(mData.farmerExpendInfList.medicaOut));
					et_outputOthers.setText(String.valueOf(mData.farmerExpendInfList.consumeOut));
					et_outputTotal.setText(String.valueOf(mData.farmerExpendInfList.outCount));
				}

			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_IncomeConfirm:
				// 这里将数据同时请求到后台
				String incomePlant = "0";
				// isEmpty checks the untrimmed text, so an input of only spaces passes this check,
				// trims to "", and is then turned into 0.00 by amount.
				if (!TextUtils.isEmpty(et_incomePlant.getText())) {
					incomePlant = et_incomePlant.getText().toString().trim();
				}
				String incomeBreed = "0";
				if (!TextUtils.isEmpty(et_incomeBreed.getText())) {
					incomeBreed = et_incomeBreed.getText().toString().trim();
				}
				String incomeOtherOprate = "0";
				if (!TextUtils.isEmpty(et_incomeOtherOprate.getText())) {
					incomeOtherOprate = et_incomeOtherOprate.getText().toString().trim();
				}
				String incomeSubsidy = "0";
				if (!TextUtils.isEmpty(et_incomeSubsidy.getText())) {
					incomeSubsidy = et_incomeSubsidy.getText().toString().trim();
				}
				String incomeWorker = "0";
				if (!TextUtils.isEmpty(et_incomeWorker.getText())) {
					incomeWorker = et_incomeWorker.getText().toString().trim();
				}
				String incomeOther = "0";
				if (!TextUtils.isEmpty(et_incomeOther.getText())) {
					incomeOther = et_incomeOther.getText().toString().trim();
				}
				String outputPlant = "0";
				if (!TextUtils.isEmpty(et_outputPlant.getText())) {
					outputPlant = et_outputPlant.getText().toString().trim();
				}
				String outputBreed = "0";
				if (!TextUtils.isEmpty(et_outputBreed.getText())) {
					outputBreed = et_outputBreed.getText().toString().trim();
				}
				String outputOtherOprate = "0";
				if (!TextUtils.isEmpty(et_outputOtherOprate.getText())) {
					outputOtherOprate = et_outputOtherOprate.getText().toString().trim();
				}
				String outputSubsidy = "0";
				if (!TextUtils.isEmpty(et_outputSubsidy.getText())) {
					outputSubsidy = et_outputSubsidy.getText().toString().trim();
				}
				String outputWorker = "0";
				if (!TextUtils.isEmpty(et_outputWorker.getText())) {
					outputWorker = et_outputWorker.getText().toString().trim();
				}
				String outputOthers = "0";
				if (!TextUtils.isEmpty(et_outputOthers.getText())) {
					outputOthers = et_outputOthers.getText().toString().trim();
				}
				// Every value goes through amount, so "12.345" becomes 12.35, and unparseable text
				// such as "-" becomes 0.00 instead of aborting the save.
				BigDecimal incomePlantMath = amount(incomePlant);
				BigDecimal incomeBreedMath = amount(incomeBreed);
				BigDecimal incomeOtherOprateMath = amount(incomeOtherOprate);
				BigDecimal incomeSubsidyMath = amount(incomeSubsidy);
				BigDecimal incomeWorkerMath = amount(incomeWorker);
				BigDecimal incomeOtherMath = amount(incomeOther);
				BigDecimal outputPlantMath = amount(outputPlant);
				BigDecimal outputBreedMath = amount(outputBreed);
				BigDecimal outputOtherOprateMath = amount(outputOtherOprate);
				BigDecimal outputSubsidyMath = amount(outputSubsidy);
				BigDecimal outputWorkerMath = amount(outputWorker);
				BigDecimal outputOthersMath = amount(outputOthers);
				// 保存农户收支
				int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
				// The income setters map the views in order: plant, breed, other operations,
				// subsidy, worker, other.
				IncomeFamilyData incomeBean = new IncomeFamilyData();
				incomeBean.setPlantIn(incomePlantMath);
				incomeBean.setFarmIn(incomeBreedMath);
				incomeBean.setManageIn(incomeOtherOprateMath);
				incomeBean.setSubsidyIn(incomeSubsidyMath);
				incomeBean.setWorkIn(incomeWorkerMath);
				incomeBean.setOtherIn(incomeOtherMath);
				incomeBean.setFarmerId(farmerID);
				//支出信息
				OutputFamilyData outputBean = new OutputFamilyData();
				outputBean.setPlantOut(outputPlantMath);
				outputBean.setFarmOut(outputBreedMath);
				outputBean.setManageOut(outputOtherOprateMath);
				outputBean.setLoanInterestOut(outputSubsidyMath);
				outputBean.setMedicaOut(outputWorkerMath);
				outputBean.setConsumeOut(outputOthersMath);
				outputBean.setFarmerId(farmerID);

				// 每次提交只发送当前一条记录
				incomeList.clear();
				outputList.clear();
				incomeList.add(incomeBean);
				outputList.add(outputBean);

				// Serialising the list rather than the single bean gives a JSON array holding one
				// object, for both the income and the expense parameter.
				String incomeJson = JsonUtil.objectToString(incomeList);
				String outputJson = JsonUtil.objectToString(outputList);
				try {
					// Encoding is required because the raw JSON braces, quotes and commas would
					// otherwise break the query string the JSON is placed in.
					incomeCodeJson = URLEncoder.encode(incomeJson, "utf-8");
					outputCodeJson = URLEncoder.encode(outputJson, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// 用户id和token
				OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/saveFarmerIncomeAndExpenses.do?userId=" + User.getInstance()
						.getUserId(mContext) + "&token=" + User.getInstance()
						.getToken(mContext) + "&farmerIncomeInf=" + incomeCodeJson + "&farmerExpendInf=" + outputCodeJson).tag(this)
						.execute(new StringCallback() {
							@Override
							public void onSuccess(Response<String> response) {
								// 解析返回的 json 数据
		        	        	String body = response.body();
		        				// A new Gson with the NullStringToEmptyAdapterFactory registered
		        				// is built for each response before the body is parsed into
		        				// SaveSuccessData.
		        				Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
		        	            SaveSuccessData incomeData = gson.fromJson(body, SaveSuccessData.class);
		        	        	// Only the status string "1" counts as success; writing "1".equals
		        	        	// keeps a null status on the else path rather than throwing.
		        	        	if ("1".equals(incomeData.getStatus())) {
		        					//保存成功状态回传
		        					String status = incomeData.getStatus();
		        					Intent intent = new Intent();
		        					intent.putExtra("statusFamilyIncome", status);
		        					// The caller has to check for result code 8 and the extra key
		        					// "statusFamilyIncome" to learn that the save succeeded.
		        					setResult(8, intent);
		        					Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
		        					// 关闭该界面
		        					finish();
		        				} else {
		        					// Any other status, including null, only shows the failure
		        					// toast and keeps the screen open, so the user can edit and
		        					// resubmit.
		        					Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
		        				}
							}
						});

				break;
			default:
				break;
		}

	}

	/**
	 * 金额保留两位小数；单独的“.”或“-”等不成数的输入同空值一样按 0 计
	 */
	private static BigDecimal amount(String value) {
		// Rounds half-up to two places, so "7.125" becomes 7.13 and "-3" becomes -3.00; negative
		// values are not rejected here.
		try {
			return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			return new BigDecimal("0").setScale(2, BigDecimal.ROUND_HALF_UP);
		}
	}

	/**
	 * Sets the toolbar's middle title; it is created at the start of initView, before the form
	 * views are bound.
	 */
	private class FamilyIncomeHolder extends ToolbarHolder {

		FamilyIncomeHolder(Activity activity) {
			super(activity);
			initTabMiddle(getTextView("农户家庭收支信息"));
		}
	}
}
