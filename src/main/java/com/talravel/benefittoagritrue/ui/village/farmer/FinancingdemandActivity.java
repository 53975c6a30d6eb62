/*
 * Provides the farmer financing-demand survey screen, a hub that shows how complete each section
 * of one farmer's record is and opens the screen for each section. The farmer id from the intent
 * drives everything: on every resume a non-empty id triggers a GET whose result is stored in
 * mFarmerData, and the inner holder then redraws the status labels and the visibility of the
 * confirm button and report rows. Section rows other than basic data open only after the basic
 * profile reads as complete. The confirm button asks in a dialog before a second GET saves the
 * confirmation and closes the screen.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.farmer.FarmerData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerInfoFinishBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.common.WebViewActivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

/**
 * 农户融资需求页面
 */
public class FinancingdemandActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so that the inner holder, the anonymous listeners and the request
     * callbacks can all use the same context.
     */
    private Context mContext;
    private FcdHolder mHolder;
    private FarmerData mFarmerData;
    /**
     * Farmer id from the intent extras. It is replaced by onNewIntent, and an empty or null value
     * means no record is loaded.
     */
    private String farmerId;
    /**
     * Village id from the intent. Only the basic-data screen receives it.
     */
    private String villageId;
    private int basicFarmerId;
    /**
     * Record status from the intent. Only the value "1" is acted on, in resetView, where it allows
     * the three report rows to be shown.
     */
    private String status;

    /**
     * Confirmation dialog, kept in a field so its own button listeners can dismiss it.
     */
    private AlertDialog uploadDialog;

    /**
     * Intent extra keys. They are shared by the newIntent factories and the reads in onCreate and
     * onNewIntent.
     */
    private static final String DATA_ID = "data_id";
    private static final String DATA_VILLAGE_ID = "data_village_id";
    private static final String DATA_FARMER_INFO_STATUS = "data_farmer_info_status";

    /**
     * Starts the screen with no farmer. The empty farmer id makes onResume skip loading and show
     * the confirm button directly.
     */
    public static Intent newIntent(Context context, String villageId) {
        return newIntent(context, villageId, "");
    }

    /**
     * Starts the screen for an existing farmer without a status extra, so the three report rows
     * are never made visible.
     */
    public static Intent newIntent(Context context, String villageId, String farmerId) {
        return new Intent(context, FinancingdemandActivity.class)
                .putExtra(DATA_ID, farmerId)
                .putExtra(DATA_VILLAGE_ID, villageId);
    }

    /**
     * Starts the screen with a status as well. Passing "1" lets resetView reveal the report rows
     * when the user also holds the view permission.
     */
    public static Intent newIntent(Context context, String villageId, String farmerId, String status) {
        return new Intent(context, FinancingdemandActivity.class)
                .putExtra(DATA_ID, farmerId)
                .putExtra(DATA_VILLAGE_ID, villageId)
                .putExtra(DATA_FARMER_INFO_STATUS, status);
    }

    /**
     * Reads all three extras before initView builds the holder. No data is loaded here because
     * onResume, which follows onCreate, does the loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.activity_farmerfinancingdemand);
        farmerId = getIntent().getStringExtra(DATA_ID);
        villageId = getIntent().getStringExtra(DATA_VILLAGE_ID);
        status = getIntent().getStringExtra(DATA_FARMER_INFO_STATUS);
        initView();
        initData();
    }

    /**
     * Replaces only the farmer id; village id and status stay as first received. The onResume that
     * follows a new intent loads the record for the new id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        farmerId = intent.getStringExtra(DATA_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new FcdHolder(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Reloads on every resume, including each return from a section screen, so the status labels
     * reflect edits made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty treats null and "" alike, so both the two-argument factory and a
        // missing extra take the else branch.
        if (!TextUtils.isEmpty(farmerId)) {
            Log.e("farmerIdfarmerId==", farmerId + "");
            loadData();
        } else {
            Log.e("farmerIdfarmerId==", farmerId + "空");
            // With no record loaded, the confirm button is shown regardless of permissions. Every
            // status label is still empty, so pressing it only shows the incomplete-items toast.
            mHolder.bt_confirmDemand.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the record for the current farmerId. The request is tagged with this activity, so
     * OkGo can look it up or cancel it by that tag.
     */
    private void loadData() {
        GetRequest getRequest = OkGo.get(RequestInterface.queryFarmerFirstShow(this, farmerId)).tag(this);
        getRequest.execute(new BaseRequestListener<FarmerData>(this, FarmerData.class) {
            @Override
            public void onSuccess(FarmerData baseResponse) {
                super.onSuccess(baseResponse);
                // Stores the parsed response before resetView runs, because resetView and every
                // getter in the holder read mFarmerData.
                mFarmerData = baseResponse;
                mHolder.resetView();
            }
        });
    }

    /**
     * Before the default back handling, writes an empty string to each of ten stored preference
     * entries so their values do not carry over to a later visit. It returns the superclass
     * result, so back still closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtils.put(mContext, "picName", "");
            SPUtils.put(mContext, "picGender", "");
            SPUtils.put(mContext, "picRace", "");
            SPUtils.put(mContext, "picIDNumber", "");
            SPUtils.put(mContext, "picBirthday", "");
            SPUtils.put(mContext, "picAddress", "");
            SPUtils.put(mContext, "picUrl", "");
            SPUtils.put(mContext, "urlFont", "");
            SPUtils.put(mContext, "urlBack", "");
            SPUtils.put(mContext, "urlHandin", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the confirmation for the current farmerId. It runs only from the dialog's confirm
     * button.
     */
    private void saveComfrimFarmerInfo() {
        ProgressDialog progressDialog = DialogUtils.creat(mContext, "正在保存...");
        GetRequest getRequest = OkGo.get(RequestInterface.saveConfrimFarmerInfo(mContext, farmerId)).tag(this);
        // The progress dialog is handed to the listener together with the context and the response
        // type.
        getRequest.execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, progressDialog) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                // On success, shows the server's msg text in a toast and finishes the activity,
                // which returns the user to the previous screen.
                Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Binds every row, status label and the confirm button of the layout. It refreshes them from
     * mFarmerData and routes all clicks, so all of its state depends on loadData having completed.
     */
    private class FcdHolder extends ToolbarHolder implements View.OnClickListener {
        private RelativeLayout rl_basicData;
        private RelativeLayout rl_familyNum;
        private RelativeLayout rl_landUse;
        private RelativeLayout rl_familyInsurance;
        private RelativeLayout rl_mainProduction;
        private RelativeLayout rl_mainAssets;
        private RelativeLayout rl_mainIndbet;
        private RelativeLayout rl_externalGuarantee;
        private RelativeLayout rl_familyIncome;
        private RelativeLayout rl_socialEvaluate;
        private RelativeLayout rl_attachData;
        private RelativeLayout rl_formFamilyIndbet;
        private RelativeLayout rl_formProfit;
        private RelativeLayout rl_scoreCard;


        private TextView tv_dataBasic;
        private TextView tv_familyNum;
        private TextView tv_landUse;
        private TextView tv_familyInsurance;
        private TextView tv_mainProduct;
        private TextView tv_mainAsset;
        private TextView tv_mainIndbet;
        private TextView tv_extralGue;
        private TextView tv_familyIncome;
        private TextView tv_socialEval;
        private TextView tv_attchUpload;

        private TextView tv_listProfit;
        private TextView tv_listIndbet;
        private TextView tv_listScore;
        private LinearLayout ly_threeBlank;
        private Button bt_confirmDemand;

        /**
         * Completion flags from the last response. It stays null until resetView has run with
         * data, and isBasicFinish depends on that.
         */
        FarmerInfoFinishBean mFinishBean;

        /**
         * Looks up the views and registers this holder as click listener on the fourteen rows and
         * the confirm button. The status TextViews get no listener.
         */
        FcdHolder(Activity activity) {
            super(activity);
            // Puts the survey title in the middle of the toolbar.
            initTabMiddle(getTextView("农户融资需求调查表"));

            rl_basicData = (RelativeLayout) findViewById(R.id.rl_BasicData);
            rl_basicData.setOnClickListener(this);

            rl_familyNum = (RelativeLayout) findViewById(R.id.rl_FamilyNum);
            rl_familyNum.setOnClickListener(this);

            rl_landUse = (RelativeLayout) findViewById(R.id.rl_LandUse);
            rl_landUse.setOnClickListener(this);

            rl_familyInsurance = (RelativeLayout) findViewById(R.id.rl_FamilyInsurance);
            rl_familyInsurance.setOnClickListener(this);

            rl_mainProduction = (RelativeLayout) findViewById(R.id.rl_MainProduction);
            rl_mainProduction.setOnClickListener(this);

            rl_mainAssets = (RelativeLayout) findViewById(R.id.rl_MainAssets);
            rl_mainAssets.setOnClickListener(this);

            rl_mainIndbet = (RelativeLayout) findViewById(R.id.rl_MainIndbet);
            rl_mainIndbet.setOnClickListener(this);

            rl_externalGuarantee = (RelativeLayout) findViewById(R.id.rl_ExternalGuarantee);
            rl_externalGuarantee.setOnClickListener(this);

            rl_familyIncome = (RelativeLayout) findViewById(R.id.rl_FamilyIncome);
            rl_familyIncome.setOnClickListener(this);

            rl_socialEvaluate = (RelativeLayout) findViewById(R.id.rl_SocialEvaluate);
            rl_socialEvaluate.setOnClickListener(this);

            rl_attachData = (RelativeLayout) findViewById(R.id.rl_AttachData);
            rl_attachData.setOnClickListener(this);

            rl_formFamilyIndbet = (RelativeLayout) findViewById(R.id.rl_FormFamilyIndbet);
            rl_formFamilyIndbet.setOnClickListener(this);

            rl_formProfit = (RelativeLayout) findViewById(R.id.rl_FormProfit);
            rl_formProfit.setOnClickListener(this);

            rl_scoreCard = (RelativeLayout) findViewById(R.id.rl_ScoreCard);
            rl_scoreCard.setOnClickListener(this);

            tv_dataBasic = (TextView) findViewById(R.id.tv_DataBasic);

            tv_familyNum = (TextView) findViewById(R.id.tv_FamilyNum);

            tv_landUse = (TextView) findViewById(R.id.tv_LandUse);

            tv_familyInsurance = (TextView) findViewById(R.id.tv_FamilyInsurance);

            tv_mainProduct = (TextView) findViewById(R.id.tv_MainProduct);

            tv_mainAsset = (TextView) findViewById(R.id.tv_MainAsset);

            tv_mainIndbet = (TextView) findViewById(R.id.tv_MainIndbet);

            tv_extralGue = (TextView) findViewById(R.id.tv_ExtralGue);

            tv_familyIncome = (TextView) findViewById(R.id.tv_FamilyIncome);

            tv_socialEval = (TextView) findViewById(R.id.tv_SocialEval);

            tv_attchUpload = (TextView) findViewById(R.id.tv_AttchUpload);

            tv_listProfit = (TextView) findViewById(R.id.tv_ListProfit);
            tv_listIndbet = (TextView) findViewById(R.id.tv_ListIndbet);
            tv_listScore = (TextView) findViewById(R.id.tv_ListScore);

            ly_threeBlank = (LinearLayout) findViewById(R.id.ly_threeBlank);

            bt_confirmDemand = (Button) findViewById(R.id.bt_ConfirmDemand);
            bt_confirmDemand.setOnClickListener(this);
        }

        /**
         * Does nothing until a response exists. It first sets the confirm button from the edit
         * permission, then fills the eleven status labels, then may reveal the report rows.
         */
        void resetView() {
            if (mFarmerData != null) {
                // This overrides the VISIBLE state set in onResume for an empty id: with a record
                // loaded, the button appears only for users holding the edit permission.
                if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                    bt_confirmDemand.setVisibility(View.VISIBLE);
                } else {
                    bt_confirmDemand.setVisibility(View.GONE);
                }
                // Reads data.farmerInfoFinish without null checks, so the response must include
                // both objects.
                mFinishBean = mFarmerData.data.farmerInfoFinish;
                setTextStatus(tv_dataBasic, mFinishBean.profileStatus);
                setTextStatus(tv_familyNum, mFinishBean.memStatus);
                setTextStatus(tv_landUse, mFinishBean.landStatus);
                setTextStatus(tv_familyInsurance, mFinishBean.insuranceStatus);
                setTextStatus(tv_mainProduct, mFinishBean.productionStatus);
                setTextStatus(tv_mainAsset, mFinishBean.assStatus);
                setTextStatus(tv_mainIndbet, mFinishBean.debtStatus);
                setTextStatus(tv_extralGue, mFinishBean.guaranteeStatus);
                setTextStatus(tv_familyIncome, mFinishBean.incomeOuputStatus);
                setTextStatus(tv_socialEval, mFinishBean.evaluateStatus);
                setTextStatus(tv_attchUpload, mFinishBean.attachmentStatus);
                // The report rows and ly_threeBlank become visible only when status equals "1" and
                // the user holds the debt/profit view permission. Nothing here hides them, so in
                // every other case they keep the visibility the layout gives them.
                if (!TextUtils.isEmpty(status)) {
                    if (TextUtils.equals("1", status)) {
                        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERDEBTPROFITS_VIEW.getValue())) {
                            ly_threeBlank.setVisibility(View.VISIBLE);
                            rl_formFamilyIndbet.setVisibility(View.VISIBLE);
                            rl_formProfit.setVisibility(View.VISIBLE);
                            rl_scoreCard.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        /**
         * True only when the basic-profile status is exactly "已完善". A missing record, a null flag
         * or "待更新" all give false, which blocks every section row except basic data.
         */
        boolean isBasicFinish() {
            return mFinishBean != null && TextUtils.equals("已完善", mFinishBean.profileStatus);
        }

        /**
         * Returns -1 when no record is loaded; otherwise the numeric id inside the response, which
         * can differ from the string farmerId used for requests.
         */
        int getFarmerId() {
            return mFarmerData == null ? -1 : mFarmerData.data.farmerInfo.id;
        }

        /**
         * Name and ID-card number from the loaded record, or null when none is loaded. Only the
         * family-member screen receives them.
         */
        private String getBasicName() {
            return mFarmerData == null ? null : mFarmerData.data.farmerInfo.farmerName;
        }

        private String getBasicIdNumber() {
            return mFarmerData == null ? null : mFarmerData.data.farmerInfo.idCardNum;
        }

        /**
         * Every section screen receives its part of mFarmerData.data plus getFarmerId(). The three
         * report rows instead open a web page whose URL is built from the response and the string
         * farmerId.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Basic data is never gated: with no record loaded it opens with null info and id
                // -1. This is how a new farmer's profile is created first.
                case R.id.rl_BasicData:
                    startActivity(ListBasicDataAcitivity.newIntent(mContext,
                            mFarmerData == null ? null : mFarmerData.data.farmerInfo, villageId, getFarmerId()));
                    break;
                case R.id.rl_FamilyNum:
                    // This gate repeats for each of the nine section rows that follow. Each one
                    // shows the same toast asking for the basic profile to be completed before the
                    // section can open.
                    if (isBasicFinish()) {
                        startActivity(ListFamilyNumAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerFamilyMemInfLists,
                                getFarmerId(), getBasicName(), getBasicIdNumber()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_LandUse:
                    if (isBasicFinish()) {
                        startActivity(ListLandUseInfoAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerPlantDATO,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_FamilyInsurance:
                    if (isBasicFinish()) {
                        startActivity(ListFamilyInsuranceAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerFamilyInLists,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_MainProduction:
                    if (isBasicFinish()) {
                        startActivity(ListMainProductAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerMainPlantDTO,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_MainAssets:
                    if (isBasicFinish()) {
                        startActivity(ListMainAssetAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerMainAssDTO,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_MainIndbet:
                    if (isBasicFinish()) {
                        startActivity(ListMainIndbetAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerLoanDTO,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_ExternalGuarantee:
                    if (isBasicFinish()) {
                        startActivity(ListExternalGuaranteeAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerExtGuaranteeInfLists,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_FamilyIncome:
                    if (isBasicFinish()) {
                        startActivity(ListFamilyIncomeAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerExtAndIncomeDTO,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_SocialEvaluate:
                    if (isBasicFinish()) {
                        startActivity(ListSocialEvaluteAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerSocialAss,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_AttachData:
                    if (isBasicFinish()) {
                        startActivity(ListAttachDataAcitivity.newIntent(mContext,
                                mFarmerData == null ? null : mFarmerData.data.farmerVideAndPictureDTO,
                                getFarmerId()));
                    } else {
                        Toast.makeText(mContext, "请先完善农户概况信息", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The three report rows share one pattern. They need a loaded response with a
                // non-null produceUrlDTO, otherwise a toast says the report has not been
                // generated. Each passes its own URL field through the same URL builder with the
                // intent's farmerId.
                case R.id.rl_FormProfit:
                    // Unlike the section rows, this check covers a missing data object too, so a
                    // partial response produces a toast and not an exception.
                    if (mFarmerData == null || mFarmerData.data == null || mFarmerData.data.produceUrlDTO == null) {
                        Toast.makeText(mContext, "农户家庭利润表信息未生成", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(WebViewActivity.newIntent(mContext,
                                new WebViewActivity.WebData("农户家庭利润表", RequestInterface.gefarmerPropertyDebtURL(mContext, mFarmerData.data.produceUrlDTO.farmerProfitURL, farmerId))));
                    }
                    break;
                case R.id.rl_FormFamilyIndbet:
                    if (mFarmerData == null || mFarmerData.data == null || mFarmerData.data.produceUrlDTO == null) {
                        Toast.makeText(mContext, "农户家庭资产负债表信息未生成", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(WebViewActivity.newIntent(mContext,
                                new WebViewActivity.WebData("农户家庭资产负债表", RequestInterface.gefarmerPropertyDebtURL(mContext, mFarmerData.data.produceUrlDTO.farmerPropertyDebtURL, farmerId))));
                    }
                    break;
                case R.id.rl_ScoreCard:
                    if (mFarmerData == null || mFarmerData.data == null || mFarmerData.data.produceUrlDTO == null) {
                        Toast.makeText(mContext, "农户评分卡信息未生成", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(WebViewActivity.newIntent(mContext,
                                new WebViewActivity.WebData("农户评分卡", RequestInterface.gefarmerPropertyDebtURL(mContext, mFarmerData.data.produceUrlDTO.farmerGradeURL, farmerId))));
                    }
                    break;
                // Submitting requires every status label from basic data through social evaluation
                // to be non-empty. A label has text only when its flag was "待更新" or "已完善", so an
                // unknown or null flag blocks submission.
                case R.id.bt_ConfirmDemand:
                    // The check reads the label text rather than the flags, so before any response
                    // arrives every label is empty and the else branch shows its toast.
                    if (!TextUtils.isEmpty(tv_dataBasic.getText()) &&
                            !TextUtils.isEmpty(tv_familyNum.getText()) &&
                            !TextUtils.isEmpty(tv_landUse.getText()) &&
                            !TextUtils.isEmpty(tv_familyInsurance.getText()) &&
                            !TextUtils.isEmpty(tv_mainProduct.getText()) &&
                            !TextUtils.isEmpty(tv_mainAsset.getText()) &&
                            !TextUtils.isEmpty(tv_mainIndbet.getText()) &&
                            !TextUtils.isEmpty(tv_extralGue.getText()) &&
                            !TextUtils.isEmpty(tv_familyIncome.getText()) &&
                            !TextUtils.isEmpty(tv_socialEval.getText())) {

                        // Non-cancelable, so back and outside touches cannot dismiss it and the
                        // user must choose one of its two buttons.
                        uploadDialog = new AlertDialog.Builder(activity).create();
                        uploadDialog.setCancelable(false);
                        uploadDialog.show();
                        // The custom layout is set after show() because an AlertDialog installs
                        // its own content when first shown, which would replace a layout set
                        // before then. The buttons are looked up in that window afterwards.
                        uploadDialog.getWindow().setContentView(R.layout.popuwindow_completed);
                        // Confirm closes the dialog before starting the save, so the progress
                        // dialog created by the save does not appear underneath it.
                        uploadDialog.getWindow().findViewById(R.id.bt_Popuweindow_Confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadDialog.dismiss();
                                saveComfrimFarmerInfo();
                            }
                        });
                        uploadDialog.getWindow().findViewById(R.id.bt_Popuweindow_Cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadDialog.dismiss();
                            }
                        });

                    } else {
                        // Reached when any checked label is empty. Nothing is sent.
                        Toast.makeText(mContext, "还有未完善的项，不能提交", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        /**
         * Maps a completion flag to a label. For example, "待更新" shows that text in one color and
         * "已完善" shows that text in another.
         */
        void setTextStatus(TextView textView, String status) {
            // Any other value, including null, leaves this null. The label then shows no text and
            // keeps its previous color, and the confirm check treats that label as incomplete.
            String mStatus = null;
            if (TextUtils.equals("待更新", status)) {
                mStatus = "待更新";
                textView.setTextColor(Color.parseColor("#E51C23"));
            } else if (TextUtils.equals("已完善", status)) {
                mStatus = "已完善";
                textView.setTextColor(Color.parseColor("#259B24"));
            }
            // Always called, so a flag that changes to an unknown value also clears text shown by
            // an earlier load.
            textView.setText(mStatus);
        }
    }
}
