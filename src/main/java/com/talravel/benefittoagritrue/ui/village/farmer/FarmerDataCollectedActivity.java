/*
 * Shows a screen of tappable rows, one per kind of farmer data, for the farmer whose id arrives as
 * a String intent extra. newIntent puts the id under the same key that onCreate reads. onCreate
 * builds the toolbar holder, closes the screen when the id is null or empty, and otherwise
 * requests the farmer's first-show data from the server. The inner holder finds the rows and
 * registers itself as their single click listener. On a tap it starts the matching collection
 * screen, passing the id under the extra key "farmerId". The id and context fields are set in
 * onCreate and read later by the holder's click handler.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.CollectAttachDataAcitivity;
import com.talravel.benefittoagritrue.ui.CollectBasicDataAcitivity;
import com.talravel.benefittoagritrue.ui.CollectExternalGuaranteeAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFamilyInsuranceAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFamilyNumAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFormFamilyIndbetAcitivity;
import com.talravel.benefittoagritrue.ui.CollectFormProfitAcitivity;
import com.talravel.benefittoagritrue.ui.CollectLandUseInfoAcitivity;
import com.talravel.benefittoagritrue.ui.CollectMainAssetAcitivity;
import com.talravel.benefittoagritrue.ui.CollectMainIndbetAcitivity;
import com.talravel.benefittoagritrue.ui.CollectMainProductAcitivity;
import com.talravel.benefittoagritrue.ui.CollectScoreCardAcitivity;
import com.talravel.benefittoagritrue.ui.CollectSocialEvaluteAcitivity;
import com.talravel.benefittoagritrue.ui.CollecttFamilyIncomeAcitivity;
import com.lzy.okgo.OkGo;

/**
 * 农户信息采集详情
 */
@Deprecated
public class FarmerDataCollectedActivity extends BaseActivity {

    /**
     * Built in onCreate; it finds the views and handles their clicks, reading this activity's
     * farmerId and mContext directly because it is an inner class.
     */
    private FarmerMangerHolder mHolder;

    /**
     * Extra key shared by newIntent and onCreate; a caller that builds its own Intent without this
     * key gets a screen that finishes at once.
     */
    private static final String DATA_FARMERID = "data_farmerId";

    private int TAG_FARMERID;
    /**
     * Set once in onCreate and non-empty whenever loadData or a row tap runs, since an empty value
     * makes onCreate finish and return first.
     */
    private String farmerId;
    /**
     * Assigned before the holder is built; onClick uses it as the source context of every Intent
     * it creates.
     */
    private Context mContext;
    private AlertDialog uploadDialog;

    /**
     * Returns an explicit Intent carrying farmerId under DATA_FARMERID; a null or empty id yields
     * a screen that closes right after creation.
     */
    public static Intent newIntent(Context context, String farmerId) {
        return new Intent(context, FarmerDataCollectedActivity.class).putExtra(DATA_FARMERID, farmerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the holder is created, because the holder's constructor looks
        // up the rows, button and text views by id.
        setContentView(R.layout.activity_informationollec);
        mContext = this;
        // The holder is created before the id check, so the toolbar title and click listeners are
        // set up even on the path that finishes immediately.
        mHolder = new FarmerMangerHolder(this);
        farmerId = getIntent().getStringExtra(DATA_FARMERID);
        // TextUtils.isEmpty treats both null (extra missing) and "" as empty; finish plus return
        // keeps loadData from running without an id.
        if (TextUtils.isEmpty(farmerId)) {
            finish();
            return;
        }
        loadData();
    }

    /**
     * Sends a GET whose URL is built by RequestInterface.queryFarmerFirstShow for farmerId, tags
     * the request with this activity, and hands the parsed BaseResponse to BaseRequestListener.
     */
    private void loadData() {
        OkGo.<BaseResponse>get(RequestInterface.queryFarmerFirstShow(this, farmerId))
                .tag(this)
                .execute(new BaseRequestListener<BaseResponse>(this, BaseResponse.class) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);
                    }
                });
    }

    /**
     * Non-static inner holder: it sets the toolbar title, finds the fourteen rows, the confirm
     * button and the text views, and acts as the one click listener for all of them, telling taps
     * apart by view id.
     */
    private class FarmerMangerHolder extends ToolbarHolder implements View.OnClickListener {
        private RelativeLayout rl_colectDataBasic;
        private RelativeLayout rl_colectDataFamNum;
        private RelativeLayout rl_colectDataLandUse;
        private RelativeLayout rl_colectDataInsurance;
        private RelativeLayout rl_colectDataMainProduct;
        private RelativeLayout rl_colectDataMainAsset;
        private RelativeLayout rl_colectDataMainIndbet;
        private RelativeLayout rl_colectDataExtral;
        private RelativeLayout rl_colectDataIncome;
        private RelativeLayout rl_colectDataSocial;
        private RelativeLayout rl_colectDataAttach;
        private RelativeLayout rl_colectDataProfitForm;
        private RelativeLayout rl_colectDataIndebetForm;
        private RelativeLayout rl_colectDataScoreForm;
        private Button bt_colectDataConfirm;
        private TextView tv_colectDataBasic,
                tv_colectDataFamNum,
                tv_colectDataLandUse,
                tv_colectDataInsurance,
                tv_colectDataMainProduct,
                tv_colectDataMainAsset,
                tv_colectDataMainIndbet,
                tv_colectDataExtral,
                tv_colectDataIncome,
                tv_colectDataSocial,
                tv_colectDataAttach,
                tv_basicprofitlist,
                tv_basicindbetlist,
                tv_basicscorelist;

        /**
         * The superclass constructor runs first with the activity, then initTabMiddle receives the
         * title text view built by getTextView; initListener is called last, once every field it
         * touches has been assigned, since an unassigned field would throw on setOnClickListener.
         */
        FarmerMangerHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户信息采集"));
            rl_colectDataBasic = findViewById(R.id.rl_ColectDataBasic);
            rl_colectDataFamNum = findViewById(R.id.rl_ColectDataFamNum);
            rl_colectDataLandUse = findViewById(R.id.rl_ColectDataLandUse);
            rl_colectDataInsurance = findViewById(R.id.rl_ColectDataInsurance);
            rl_colectDataMainProduct = findViewById(R.id.rl_ColectDataMainProduct);
            rl_colectDataMainAsset = findViewById(R.id.rl_ColectDataMainAsset);
            rl_colectDataMainIndbet = findViewById(R.id.rl_ColectDataMainIndbet);
            rl_colectDataExtral = findViewById(R.id.rl_ColectDataExtral);
            rl_colectDataIncome = findViewById(R.id.rl_ColectDataIncome);
            rl_colectDataSocial = findViewById(R.id.rl_ColectDataSocial);
            rl_colectDataAttach = findViewById(R.id.rl_ColectDataAttach);
            rl_colectDataProfitForm = findViewById(R.id.rl_ColectDataProfitForm);
            rl_colectDataIndebetForm = findViewById(R.id.rl_ColectDataIndebetForm);
            rl_colectDataScoreForm = findViewById(R.id.rl_ColectDataScoreForm);

            bt_colectDataConfirm = findViewById(R.id.bt_ColectDataConfirm);

            tv_colectDataBasic = findViewById(R.id.tv_ColectDataBasic);
            tv_colectDataFamNum = findViewById(R.id.tv_ColectDataFamNum);
            tv_colectDataLandUse = findViewById(R.id.tv_ColectDataLandUse);
            tv_colectDataInsurance = findViewById(R.id.tv_ColectDataInsurance);
            tv_colectDataMainProduct = findViewById(R.id.tv_ColectDataMainProduct);
            tv_colectDataMainAsset = findViewById(R.id.tv_ColectDataMainAsset);
            tv_colectDataMainIndbet = findViewById(R.id.tv_ColectDataMainIndbet);
            tv_colectDataExtral = findViewById(R.id.tv_ColectDataExtral);
            tv_colectDataIncome = findViewById(R.id.tv_ColectDataIncome);
            tv_colectDataSocial = findViewById(R.id.tv_ColectDataSocial);
            tv_colectDataAttach = findViewById(R.id.tv_ColectDataAttach);
            tv_basicprofitlist = findViewById(R.id.tv_basicprofitlist);
            tv_basicindbetlist = findViewById(R.id.tv_basicindbetlist);
            tv_basicscorelist = findViewById(R.id.tv_basicscorelist);

            initListener();
        }

        /**
         * Registers this holder on the fourteen rows and the confirm button, so every tap on them
         * is routed through the single onClick below.
         */
        void initListener() {
            rl_colectDataBasic.setOnClickListener(this);
            rl_colectDataFamNum.setOnClickListener(this);
            rl_colectDataLandUse.setOnClickListener(this);
            rl_colectDataInsurance.setOnClickListener(this);
            rl_colectDataMainProduct.setOnClickListener(this);
            rl_colectDataMainAsset.setOnClickListener(this);
            rl_colectDataMainIndbet.setOnClickListener(this);
            rl_colectDataExtral.setOnClickListener(this);
            rl_colectDataIncome.setOnClickListener(this);
            rl_colectDataSocial.setOnClickListener(this);
            rl_colectDataAttach.setOnClickListener(this);
            rl_colectDataProfitForm.setOnClickListener(this);
            rl_colectDataIndebetForm.setOnClickListener(this);
            rl_colectDataScoreForm.setOnClickListener(this);

            bt_colectDataConfirm.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_ColectDataBasic:
                    Intent basicIntent = new Intent(mContext, CollectBasicDataAcitivity.class);
                    basicIntent.putExtra("farmerId", farmerId);
                    startActivity(basicIntent);
                    break;

                case R.id.rl_ColectDataFamNum:
                    Intent famnumIntent = new Intent(mContext, CollectFamilyNumAcitivity.class);
                    famnumIntent.putExtra("farmerId", farmerId);
                    startActivity(famnumIntent);
                    break;

                case R.id.rl_ColectDataLandUse:
                    Intent landuseIntent = new Intent(mContext, CollectLandUseInfoAcitivity.class);
                    landuseIntent.putExtra("farmerId", farmerId);
                    startActivity(landuseIntent);
                    break;

                case R.id.rl_ColectDataInsurance:
                    Intent insuranceIntent = new Intent(mContext, CollectFamilyInsuranceAcitivity.class);
                    insuranceIntent.putExtra("farmerId", farmerId);
                    startActivity(insuranceIntent);
                    break;

                case R.id.rl_ColectDataMainProduct:
                    Intent mainProductIntent = new Intent(mContext, CollectMainProductAcitivity.class);
                    mainProductIntent.putExtra("farmerId", farmerId);
                    startActivity(mainProductIntent);
                    break;

                case R.id.rl_ColectDataMainAsset:
                    Intent mainAssetIntent = new Intent(mContext, CollectMainAssetAcitivity.class);
                    mainAssetIntent.putExtra("farmerId", farmerId);
                    startActivity(mainAssetIntent);
                    break;

                    case R.id.rl_ColectDataMainIndbet:
                    Intent mainIndbetIntent = new Intent(mContext, CollectMainIndbetAcitivity.class);
                    mainIndbetIntent.putExtra("farmerId", farmerId);
                    startActivity(mainIndbetIntent);
                    break;

                    case R.id.rl_ColectDataExtral:
                    Intent extralIntent = new Intent(mContext, CollectExternalGuaranteeAcitivity.class);
                    extralIntent.putExtra("farmerId", farmerId);
                    startActivity(extralIntent);
                    break;

                case R.id.rl_ColectDataIncome:
                    Intent incomeIntent = new Intent(mContext, CollecttFamilyIncomeAcitivity.class);
                    incomeIntent.putExtra("farmerId", farmerId);
                    startActivity(incomeIntent);
                    break;

                    case R.id.rl_ColectDataSocial:
                    Intent socialIntent = new Intent(mContext, CollectSocialEvaluteAcitivity.class);
                    socialIntent.putExtra("farmerId", farmerId);
                    startActivity(socialIntent);
                    break;

                    case R.id.rl_ColectDataAttach:
                    Intent attachIntent = new Intent(mContext, CollectAttachDataAcitivity.class);
                    attachIntent.putExtra("farmerId", farmerId);
                    startActivity(attachIntent);
                    break;

                // The last three rows open CollectFormProfitAcitivity,
                // CollectFormFamilyIndbetAcitivity and CollectScoreCardAcitivity, which receive
                // the id in the same way as the data rows above.
                case R.id.rl_ColectDataProfitForm:
                    Intent profitFormIntent = new Intent(mContext, CollectFormProfitAcitivity.class);
                    profitFormIntent.putExtra("farmerId", farmerId);
                    startActivity(profitFormIntent);
                    break;

                case R.id.rl_ColectDataIndebetForm:
                    Intent indbetFormIntent = new Intent(mContext, CollectFormFamilyIndbetAcitivity.class);
                    indbetFormIntent.putExtra("farmerId", farmerId);
                    startActivity(indbetFormIntent);
                    break;

                    case R.id.rl_ColectDataScoreForm:
                    Intent scoreFormIntent = new Intent(mContext, CollectScoreCardAcitivity.class);
                    scoreFormIntent.putExtra("farmerId", farmerId);
                    startActivity(scoreFormIntent);
                    break;

                default:
                    break;
            }
        }
    }
}
