/*
 * Profile form for one farmer, opened through newIntent with the loaded profile, its village id
 * and the farmer id. onCreate runs initView, which reads the extras and binds views, before
 * initData, which decides editability, fills the fields and overlays unsaved drafts from SPUtils.
 * Row taps open wheel pickers, a date dialog or the certificate upload screen, whose photo URLs go
 * into fields and SPUtils. saveData checks required fields and the ID number, then posts
 * URL-encoded JSON when online or parks it under "saveSurveyInfo" offline. A successful post
 * clears the drafts and hands a new farmer's id to FinancingdemandActivity.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.SaveBasicSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerInfoBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.village.upload.UploadCertificatesActivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 农户概况: shows the farmer's profile and saves it (saveSurveyInfo.do), which creates the farmer
 * in its village when there is no farmer id yet. ID-card fields and certificate photo URLs that are
 * not saved yet are kept in SPUtils (pic* / url*) until the hub or the farmer list clears them.
 */
public class ListBasicDataAcitivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys written by newIntent and read back in initView; both sides must use the same
     * strings.
     */
    private static final String DATA = "data";
    private static final String DATA_VILLAGE_ID = "data_village_id";
    private static final String DATA_ID = "data_id";
    /**
     * Request code for the certificate screen; onActivityResult accepts a result only when both
     * this and RESULT_CERTIFICATES match.
     */
    private static final int REQUEST_CERTIFICATES = 100;
    /**
     * UploadCertificatesActivity answers with 10 and picUrl1..3 (front, back, hand-held).
     */
    public static final int RESULT_CERTIFICATES = 10;

    /**
     * This activity itself, set in onCreate before initView and used as the context of every
     * helper call.
     */
    private Context mContext;
    /**
     * Profile passed in through newIntent; when null, the fields stay empty apart from any SPUtils
     * drafts.
     */
    private FarmerInfoBean mData;
    /**
     * Village the farmer belongs to, sent with every save so the server can place a new farmer.
     */
    private String villageId;
    /**
     * -1 (or 0) for a farmer that is not created yet.
     */
    private int farmerId;
    /**
     * Set once in initData; it shows the save button and makes onBackPressed keep drafts.
     */
    private boolean isEditable;
    private boolean isChecked = false;    //村级干部
    /**
     * Certificate photo URLs for front, back and hand-held, in that order: sent as photoUrl1..3
     * and exchanged with the upload screen as picUrl1..3.
     */
    private String urlFont;
    private String urlBack;
    private String urlHandin;

    private RelativeLayout rl_uploadCertificaty, rl_maritalStatus, rl_healthStatus, rl_degreeEducation, rl_peopleNum,
            rl_laborNum, rl_honoraryTitle, rl_honor, rl_politicalOutlook, rl_networkStatus, rl_creditRating, rl_ratingTime;
    /** Every row above: tapped to pick or enter a value, locked when read-only. */
    private RelativeLayout[] rows;
    private EditText et_idName, et_idGender, et_idRace, et_idNumber, et_idBirthday, et_idAddress, et_basicMobile, et_nowAddress,
            et_evaluatInstiation;
    private TextView tv_maritalStatus, tv_healthStatus, tv_degreeEducation, tv_peopleNum, tv_laborNum, tv_honoraryTitle, tv_honor,
            tv_politicalOutlook, tv_networkStatus, tv_creditrating, tv_ratingTime;
    private ImageButton img_whetherVillageCadres;
    private Button bt_basicDataConfirm;

    /**
     * farmerInfo is read back with getParcelableExtra; a farmerId of 0 or below marks a farmer
     * that saveData will create.
     */
    public static Intent newIntent(Context context, FarmerInfoBean farmerInfo, String villageId, int farmerId) {
        return new Intent(context, ListBasicDataAcitivity.class)
                .putExtra(DATA, farmerInfo)
                .putExtra(DATA_VILLAGE_ID, villageId)
                .putExtra(DATA_ID, farmerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famerdata);
        mContext = this;
        // initView must run first, because initData uses the views, the rows array and the ids it
        // sets up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        new BasicDataHolder(this);
        mData = getIntent().getParcelableExtra(DATA);
        villageId = getIntent().getStringExtra(DATA_VILLAGE_ID);
        // -1 when the extra is missing, which initData and saveData treat like a farmer not
        // created yet.
        farmerId = getIntent().getIntExtra(DATA_ID, -1);

        rl_uploadCertificaty = (RelativeLayout) findViewById(R.id.rl_uploadCertificaty);
        rl_maritalStatus = (RelativeLayout) findViewById(R.id.rl_MaritalStatus);
        rl_healthStatus = (RelativeLayout) findViewById(R.id.rl_HealthStatus);
        rl_degreeEducation = (RelativeLayout) findViewById(R.id.rl_DegreeEducation);
        rl_peopleNum = (RelativeLayout) findViewById(R.id.rl_PeopleNum);
        rl_laborNum = (RelativeLayout) findViewById(R.id.rl_LaborNum);
        rl_honoraryTitle = (RelativeLayout) findViewById(R.id.rl_HonoraryTitle);
        rl_honor = (RelativeLayout) findViewById(R.id.rl_Honor);
        rl_politicalOutlook = (RelativeLayout) findViewById(R.id.rl_PoliticalOutlook);
        rl_networkStatus = (RelativeLayout) findViewById(R.id.rl_NetworkStatus);
        rl_creditRating = (RelativeLayout) findViewById(R.id.rl_CreditRating);
        rl_ratingTime = (RelativeLayout) findViewById(R.id.rl_RatingTime);
        // The same array drives both the click wiring here and the locking in isLookOverOrNot, so
        // a new row belongs in it.
        rows = new RelativeLayout[]{rl_uploadCertificaty, rl_maritalStatus, rl_healthStatus,
                rl_degreeEducation, rl_peopleNum, rl_laborNum, rl_honoraryTitle, rl_honor, rl_politicalOutlook,
                rl_networkStatus, rl_creditRating, rl_ratingTime};
        for (RelativeLayout row : rows) {
            row.setOnClickListener(this);
        }

        //idcard验证
        et_idName = (EditText) findViewById(R.id.et_IDName);
        et_idGender = (EditText) findViewById(R.id.et_IDGender);
        et_idRace = (EditText) findViewById(R.id.et_IDRace);
        et_idNumber = (EditText) findViewById(R.id.et_IDNumber);
        et_idBirthday = (EditText) findViewById(R.id.et_IDBirthday);
        et_idAddress = (EditText) findViewById(R.id.et_IDAddress);
        et_basicMobile = (EditText) findViewById(R.id.et_BasicMobile);
        et_nowAddress = (EditText) findViewById(R.id.et_nowAddress);
        et_evaluatInstiation = (EditText) findViewById(R.id.et_EvaluatInstiation);

        tv_maritalStatus = (TextView) findViewById(R.id.tv_MaritalStatus);
        tv_healthStatus = (TextView) findViewById(R.id.tv_HealthStatus);
        tv_degreeEducation = (TextView) findViewById(R.id.tv_DegreeEducation);
        tv_peopleNum = (TextView) findViewById(R.id.tv_PeopleNum);
        tv_laborNum = (TextView) findViewById(R.id.tv_LaborNum);
        tv_honoraryTitle = (TextView) findViewById(R.id.tv_HonoraryTitle);
        tv_honor = (TextView) findViewById(R.id.tv_Honor);
        tv_politicalOutlook = (TextView) findViewById(R.id.tv_PoliticalOutlook);
        tv_networkStatus = (TextView) findViewById(R.id.tv_NetworkStatus);
        tv_creditrating = (TextView) findViewById(R.id.tv_Creditrating);
        tv_ratingTime = (TextView) findViewById(R.id.tv_RatingTime);

        img_whetherVillageCadres = (ImageButton) findViewById(R.id.img_WhetherVillageCadres);
        img_whetherVillageCadres.setOnClickListener(this);

        bt_basicDataConfirm = (Button) findViewById(R.id.bt_BasicDataConfirm);
        bt_basicDataConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A new farmer may be entered by whoever may add farmers.
        isEditable = User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())
                || (farmerId <= 0 && User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_ADD.getValue()));
        // For example, a user with only the add permission may edit when farmerId is -1, but sees
        // farmer 42 read-only.
        if (isEditable) {
            bt_basicDataConfirm.setVisibility(View.VISIBLE);
        } else {
            bt_basicDataConfirm.setVisibility(View.GONE);
            // Read-only mode locks every text field, row and the cadre switch rather than hiding
            // them.
            isLookOverOrNot();
        }
        if (mData != null) {
            et_idName.setText(mData.farmerName);
            et_idNumber.setText(mData.idCardNum);
            et_idGender.setText(mData.sex);
            et_idRace.setText(mData.nation);
            et_idBirthday.setText(mData.birthday);
            et_idAddress.setText(mData.idCardAdd);
            et_basicMobile.setText(mData.phoneNum);
            tv_maritalStatus.setText(mData.maritalStatus);
            tv_healthStatus.setText(mData.healthStatus);
            tv_degreeEducation.setText(mData.educationalLevel);
            tv_peopleNum.setText(mData.familySize);
            tv_laborNum.setText(mData.workForceSize);
            et_nowAddress.setText(mData.residenceAddres);
            tv_honoraryTitle.setText(mData.honourLevel);
            tv_honor.setText(mData.honourName);
            // Only leader == 1 turns the cadre switch on; any other value shows it off.
            isChecked = mData.leader == 1;
            tv_politicalOutlook.setText(mData.politicsStatus);
            tv_networkStatus.setText(mData.networkStatus);
            tv_creditrating.setText(mData.creditRating);
            tv_ratingTime.setText(mData.ratingTime);
            et_evaluatInstiation.setText(mData.ratingAgencies);
            // Start from the saved photos; restoreUrl below may replace each one with a newer
            // upload.
            urlFont = mData.photoUrl1;
            urlBack = mData.photoUrl2;
            urlHandin = mData.photoUrl3;
        }
        // What was entered in this visit of the hub but not saved yet wins over the loaded profile.
        restoreText(et_idName, "picName");
        // This runs after the profile is filled, so a non-empty draft replaces the loaded value
        // and an empty one leaves it.
        restoreText(et_idGender, "picGender");
        restoreText(et_idRace, "picRace");
        restoreText(et_idNumber, "picIDNumber");
        restoreText(et_idBirthday, "picBirthday");
        restoreText(et_idAddress, "picAddress");
        urlFont = restoreUrl("urlFont", urlFont);
        urlBack = restoreUrl("urlBack", urlBack);
        urlHandin = restoreUrl("urlHandin", urlHandin);
        // The switch image is set here, once isChecked has its final value, and again on each
        // toggle.
        img_whetherVillageCadres.setImageResource(isChecked ? R.mipmap.switchon : R.mipmap.switchoff);
    }

    /**
     * Reads the key with "" as default and writes it into the field only when non-empty, so a
     * cleared key never blanks loaded text.
     */
    private void restoreText(EditText editText, String key) {
        String value = (String) SPUtils.get(mContext, key, "");
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    /**
     * Same rule for URLs: the stored value if non-empty, else the one passed in; ("urlFont",
     * photoUrl1) keeps photoUrl1 when no upload is pending.
     */
    private String restoreUrl(String key, String url) {
        String value = (String) SPUtils.get(mContext, key, "");
        return TextUtils.isEmpty(value) ? url : value;
    }

    /**
     * Keeps the unsaved ID-card fields for the next visit (photo URLs are kept as they arrive).
     */
    private void keepIdInfo() {
        // Trimmed field text is stored as is; an empty field stores "", which restoreText skips on
        // the next visit.
        SPUtils.put(mContext, "picName", et_idName.getText().toString().trim());
        SPUtils.put(mContext, "picGender", et_idGender.getText().toString().trim());
        SPUtils.put(mContext, "picRace", et_idRace.getText().toString().trim());
        SPUtils.put(mContext, "picIDNumber", et_idNumber.getText().toString().trim());
        SPUtils.put(mContext, "picBirthday", et_idBirthday.getText().toString().trim());
        SPUtils.put(mContext, "picAddress", et_idAddress.getText().toString().trim());
    }

    /**
     * Writes "" to every draft key rather than removing it; restoreText and restoreUrl read "" as
     * no draft.
     */
    private void clearIdInfo() {
        for (String key : new String[]{"picName", "picGender", "picRace", "picIDNumber", "picBirthday", "picAddress",
                "urlFont", "urlBack", "urlHandin"}) {
            SPUtils.put(mContext, key, "");
        }
    }

    /**
     * Relies on rows and the views bound in initView, so it can only run after initView.
     */
    private void isLookOverOrNot() {
        for (EditText editText : new EditText[]{et_idName, et_idGender, et_idRace, et_idNumber, et_idBirthday,
                et_idAddress, et_basicMobile, et_nowAddress, et_evaluatInstiation}) {
            NotEditableUtil.edittextNotEdit(editText);
        }
        for (RelativeLayout row : rows) {
            NotEditableUtil.RelativeLayoutNotClick(row);
        }
        NotEditableUtil.imageViewNotClick(img_whetherVillageCadres);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_uploadCertificaty:
                //上传证件
                Intent certificatesIntent = new Intent(mContext, UploadCertificatesActivity.class)
                        .putExtra("picUrl1", urlFont)
                        .putExtra("picUrl2", urlBack)
                        .putExtra("picUrl3", urlHandin);
                // The current URLs go along as picUrl1..3; the answer is handled in
                // onActivityResult under REQUEST_CERTIFICATES.
                startActivityForResult(certificatesIntent, REQUEST_CERTIFICATES);
                break;
            case R.id.rl_MaritalStatus:
                // Each wheel row offers the choices of its string array and writes the confirmed
                // one into its text view.
                showWheel(R.array.main_maritalstatus, tv_maritalStatus);
                break;
            case R.id.rl_HealthStatus:
                showWheel(R.array.basic_healthstatus, tv_healthStatus);
                break;
            case R.id.rl_DegreeEducation:
                showWheel(R.array.main_degreeofeducation, tv_degreeEducation);
                break;
            case R.id.rl_PeopleNum:
                showWheel(R.array.basic_peoplenum, tv_peopleNum);
                break;
            case R.id.rl_LaborNum:
                showWheel(R.array.basic_labornum, tv_laborNum);
                break;
            case R.id.rl_HonoraryTitle:
                showWheel(R.array.basic_honorlevel, tv_honoraryTitle);
                break;
            case R.id.rl_Honor:
                showWheel(R.array.basic_honorname, tv_honor);
                break;
            case R.id.rl_PoliticalOutlook:
                showWheel(R.array.basic_political, tv_politicalOutlook);
                break;
            case R.id.rl_NetworkStatus:
                showWheel(R.array.main_networkstatus, tv_networkStatus);
                break;
            case R.id.rl_CreditRating:
                showWheel(R.array.basic_creditrating, tv_creditrating);
                break;
            case R.id.rl_RatingTime:
                //评级时间
                Calendar calendar = Calendar.getInstance();
                // Theme 0 is the default; the picker opens on today's date and, with isDayVisible
                // true, can be set down to the day.
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Only the start date is used, and months arrive 0-based: month index 2
                        // and day 5 give year-3-5, with no leading zeros.
                        tv_ratingTime.setText(String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;
            case R.id.img_WhetherVillageCadres:
                // Flips only the local flag; saveData sends it as leader 1 or 0.
                isChecked = !isChecked;
                img_whetherVillageCadres.setImageResource(isChecked ? R.mipmap.switchon : R.mipmap.switchoff);
                break;
            case R.id.bt_BasicDataConfirm:
                saveData();
                break;
        }
    }

    /**
     * Cancel only dismisses, and confirm dismisses and writes the chosen value, so cancelling
     * keeps the previous text.
     */
    private void showWheel(int arrayId, final TextView textView) {
        final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(getResources().getStringArray(arrayId),
                getString(R.string.app_cancel), getString(R.string.app_sure), true, false, false);
        wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(String value) {
                wheelViewDialogFragment.dismiss();
            }

            @Override
            public void onClickRight(String value) {
                wheelViewDialogFragment.dismiss();
                textView.setText(value);
            }

            @Override
            public void onValueChanged(String value) {
                // Scroll changes are only logged; the text view changes on confirm alone.
                Log.i("", "current value: " + value);
            }
        });
        wheelViewDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void saveData() {
        // Built fresh from the screen values, so fields of mData not read below are not part of
        // the saved profile.
        FarmerInfoBean farmerInfo = new FarmerInfoBean();
        // id 0 asks the server to create the farmer in villageId.
        farmerInfo.id = farmerId > 0 ? farmerId : 0;
        farmerInfo.villageId = villageId;
        farmerInfo.farmerName = et_idName.getText().toString().trim();
        farmerInfo.sex = et_idGender.getText().toString().trim();
        farmerInfo.nation = et_idRace.getText().toString().trim();
        // Upper-casing lets a trailing lowercase x pass the ID check below.
        farmerInfo.idCardNum = et_idNumber.getText().toString().trim().toUpperCase();
        farmerInfo.birthday = et_idBirthday.getText().toString().trim();
        farmerInfo.idCardAdd = et_idAddress.getText().toString().trim();
        farmerInfo.phoneNum = et_basicMobile.getText().toString().trim();
        farmerInfo.maritalStatus = tv_maritalStatus.getText().toString().trim();
        farmerInfo.healthStatus = tv_healthStatus.getText().toString().trim();
        farmerInfo.educationalLevel = tv_degreeEducation.getText().toString().trim();
        farmerInfo.familySize = tv_peopleNum.getText().toString().trim();
        farmerInfo.workForceSize = tv_laborNum.getText().toString().trim();
        farmerInfo.residenceAddres = et_nowAddress.getText().toString().trim();
        farmerInfo.politicsStatus = tv_politicalOutlook.getText().toString().trim();
        farmerInfo.networkStatus = tv_networkStatus.getText().toString().trim();
        // Honours and the credit rating may be left open.
        farmerInfo.honourLevel = tv_honoraryTitle.getText().toString().trim();
        farmerInfo.honourName = tv_honor.getText().toString().trim();
        farmerInfo.creditRating = tv_creditrating.getText().toString().trim();
        farmerInfo.ratingTime = tv_ratingTime.getText().toString().trim();
        farmerInfo.ratingAgencies = et_evaluatInstiation.getText().toString().trim();
        // The switch maps to 1 when on and 0 when off, the reverse of the reading in initData.
        farmerInfo.leader = isChecked ? 1 : 0;
        farmerInfo.photoUrl1 = urlFont;
        farmerInfo.photoUrl2 = urlBack;
        farmerInfo.photoUrl3 = urlHandin;

        // Required: every field except honours, credit rating, rating time, rating agency and the
        // photo URLs; the first gap stops the save with one toast.
        if (TextUtils.isEmpty(farmerInfo.farmerName) || TextUtils.isEmpty(farmerInfo.sex) || TextUtils.isEmpty(farmerInfo.nation)
                || TextUtils.isEmpty(farmerInfo.idCardNum) || TextUtils.isEmpty(farmerInfo.birthday) || TextUtils.isEmpty(farmerInfo.idCardAdd)
                || TextUtils.isEmpty(farmerInfo.phoneNum) || TextUtils.isEmpty(farmerInfo.maritalStatus) || TextUtils.isEmpty(farmerInfo.healthStatus)
                || TextUtils.isEmpty(farmerInfo.educationalLevel) || TextUtils.isEmpty(farmerInfo.familySize) || TextUtils.isEmpty(farmerInfo.workForceSize)
                || TextUtils.isEmpty(farmerInfo.residenceAddres) || TextUtils.isEmpty(farmerInfo.politicsStatus) || TextUtils.isEmpty(farmerInfo.networkStatus)) {
            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts 15 digits, or 17 digits followed by a digit or X: 18 digits pass, while 16
        // digits or a letter inside the number fail.
        if (!farmerInfo.idCardNum.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
            Toast.makeText(mContext, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Serialized once, so the posted copy and the parked copy are the same JSON.
        String farmerJson = JsonUtil.objectToString(farmerInfo);
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            postSaveData(farmerJson);
        } else {
            // Kept for SyncSaveDataService, which BaseApplication starts when the app opens online.
            SPUtils.put(mContext, "saveSurveyInfo", farmerJson);
            // The ID fields are kept too, so they reappear in the form on the next visit.
            keepIdInfo();
            Toast.makeText(mContext, "没有网络，农户概况已暂存，联网后同步", Toast.LENGTH_SHORT).show();
            // No server reply exists on this path, so there is no new id and
            // FinancingdemandActivity is not opened.
            finish();
        }
    }

    private void postSaveData(String farmerJson) {
        // The JSON is URL-encoded because it goes into saveSurveyInfotURL, which builds the
        // address of the post.
        String farmerEncode = "";
        try {
            farmerEncode = URLEncoder.encode(farmerJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The dialog is handed to the listener together with the request.
        ProgressDialog progressDialog = DialogUtils.creat(mContext, "正在保存...");
        // tag(this) ties the request to this activity, so it can be cancelled by tag.
        OkGo.<String>post(RequestInterface.saveSurveyInfotURL(mContext, farmerEncode))
                .tag(this)
                .execute(new BaseRequestListener<SaveBasicSuccessData>(mContext, SaveBasicSuccessData.class, progressDialog) {
                    @Override
                    public void onSuccess(SaveBasicSuccessData saveData) {
                        super.onSuccess(saveData);
                        // Drafts are wiped only here, after a confirmed save, so the next visit
                        // shows the server's data.
                        clearIdInfo();
                        Toast.makeText(mContext, "农户概况保存成功", Toast.LENGTH_SHORT).show();
                        // farmerId is still the value from the intent, so this is true for a
                        // profile that was just created; saveData.data carries the new id.
                        if (farmerId <= 0) {
                            // A new farmer: the hub below takes over the id the server gave it
                            // (onNewIntent) and loads the farmer on resume.
                            startActivity(FinancingdemandActivity.newIntent(mContext, villageId, String.valueOf(saveData.data))
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        // New and existing farmers alike close the form after a successful save.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the upload screen, or any other result code, leaves the current URLs
        // untouched.
        if (requestCode == REQUEST_CERTIFICATES && resultCode == RESULT_CERTIFICATES && data != null) {
            urlFont = data.getStringExtra("picUrl1");
            urlBack = data.getStringExtra("picUrl2");
            urlHandin = data.getStringExtra("picUrl3");
            // Stored at once so the new photos survive leaving the form without saving.
            SPUtils.put(mContext, "urlFont", urlFont);
            SPUtils.put(mContext, "urlBack", urlBack);
            SPUtils.put(mContext, "urlHandin", urlHandin);
        }
    }

    @Override
    public void onBackPressed() {
        // Only an editable form keeps drafts; a read-only visit leaves stored drafts as they are.
        if (isEditable) {
            keepIdInfo();
        }
        super.onBackPressed();
    }

    private class BasicDataHolder extends ToolbarHolder {
        BasicDataHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户概况"));
        }
    }
}
