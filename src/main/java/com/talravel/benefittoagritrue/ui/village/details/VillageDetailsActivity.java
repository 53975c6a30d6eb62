/*
 * Shows the completion status of a village's five survey sections and opens each section. The
 * activity is started through newIntent and reads the id, name and optional identifier in
 * onCreate. It refetches the status record in onResume, so the statuses refresh whenever the user
 * comes back from a section. The success callback hands the record to the holder, which colours
 * each status label and stores the record plus four web form URLs. The click handler depends on
 * that stored state: the basic-data row goes to VillageBaseInfoActivity and the other four go to
 * WebViewActivity, so until the first response arrives the section rows open nothing.
 */
package com.talravel.benefittoagritrue.ui.village.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.VillageMessage;
import com.talravel.benefittoagritrue.bean.VillageMessageData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.common.WebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

/*
* 村信息调查表页面
*/
public class VillageDetailsActivity extends BaseActivity {

    private Context mContext;
    private VillageDetailsHolder mHolder;

    /**
     * Extra keys shared by both newIntent builders and onCreate; a change to one must be matched
     * in the others.
     */
    private static final String DATA_ID = "data_id";
    private static final String DATA_NAME = "data_name";
    private static final String DATA_IDENTIFIER = "data_identifier";

    private String villageId;
    private String identifier = "";


    /**
     * Leaves out the identifier extra, so onCreate's getStringExtra gives null and identifier
     * becomes null rather than the "" default.
     */
    public static Intent newIntent(Context context, String villageId, String villageName) {

        return new Intent(context, VillageDetailsActivity.class)
                .putExtra(DATA_ID, villageId)
                .putExtra(DATA_NAME, villageName);
    }
    public static Intent newIntent(Context context, String villageId, String villageName,String identifier) {

        return new Intent(context, VillageDetailsActivity.class)
                .putExtra(DATA_ID, villageId)
                .putExtra(DATA_NAME, villageName)
                .putExtra(DATA_IDENTIFIER,identifier);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datainvestigation);
        mContext = this;
        mHolder = new VillageDetailsHolder(this);
        villageId = getIntent().getStringExtra(DATA_ID);
        String villageName = getIntent().getStringExtra(DATA_NAME);
        identifier = getIntent().getStringExtra(DATA_IDENTIFIER);
        // The title is set here rather than in the holder's constructor because it needs the name
        // taken from the Intent; a missing name shows as "null" after concatenation.
        mHolder.initView(villageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return from a section screen, so the
        // status labels, stored record and URLs are reloaded each time.
        getVillageInformationData();
    }

    private void getVillageInformationData() {
        String url = RequestInterface.obtainVillMsgStatus(this, villageId);
        OkGo.<VillageMessageData>get(url)
                .tag(this)
                .execute(new BaseRequestListener<VillageMessageData>(this, VillageMessageData.class) {

                    @Override
                    public void onSuccess(VillageMessageData villageMessageData) {
                        super.onSuccess(villageMessageData);
                        //数据展示
                        mHolder.initViewStatus(villageMessageData.data);
                    }
                });
    }

    private class VillageDetailsHolder extends ToolbarHolder implements View.OnClickListener {
        /**
         * Null until the first status response arrives; the basic-data click reads the village id
         * from it.
         */
        private VillageMessage villageMessage = null;
        private RelativeLayout rl_villageBasicData;
        private RelativeLayout rl_landAndBreed;
        private RelativeLayout rl_economicDevelopment;
        private RelativeLayout rl_creditInvestment;
        private RelativeLayout rl_scienceAndEducation;

        private Button bt_confirmDataInvestigation;

        /**
         * These four stay null until initViewStatus runs, and the null checks in onClick guard
         * exactly that window.
         */
        private String lf_Url;
        private String ed_Url;
        private String ci_Url;
        private String se_Url;

        private TextView tv_vmsg_vStatus;
        private TextView tv_vmsg_lfStatus;
        private TextView tv_vmsg_edStatus;
        private TextView tv_vmsg_ciStatus;
        private TextView tv_vmsg_seStatus;

        VillageDetailsHolder(Activity activity) {
            super(activity);

            rl_villageBasicData = (RelativeLayout) findViewById(R.id.rl_VillageBasicData);
            rl_villageBasicData.setOnClickListener(this);

            rl_landAndBreed = (RelativeLayout) findViewById(R.id.rl_LandAndBreed);
            rl_landAndBreed.setOnClickListener(this);

            rl_economicDevelopment = (RelativeLayout) findViewById(R.id.rl_EconomicDevelopment);
            rl_economicDevelopment.setOnClickListener(this);

            rl_creditInvestment = (RelativeLayout) findViewById(R.id.rl_CreditInvestment);
            rl_creditInvestment.setOnClickListener(this);

            rl_scienceAndEducation = (RelativeLayout) findViewById(R.id.rl_ScienceAndEducation);
            rl_scienceAndEducation.setOnClickListener(this);

            bt_confirmDataInvestigation = (Button) findViewById(R.id.bt_ConfirmDataInvestigation);
            bt_confirmDataInvestigation.setOnClickListener(this);

            this.tv_vmsg_vStatus = (TextView) findViewById(R.id.tv_vmsg_vStatus);
            this.tv_vmsg_lfStatus = (TextView) findViewById(R.id.tv_vmsg_lfStatus);
            this.tv_vmsg_edStatus = (TextView) findViewById(R.id.tv_vmsg_edStatus);
            this.tv_vmsg_ciStatus = (TextView) findViewById(R.id.tv_vmsg_ciStatus);
            this.tv_vmsg_seStatus = (TextView) findViewById(R.id.tv_vmsg_seStatus);

        }

        void initView(String villageName) {
            initTabMiddle(getTextView("村信息调查表 - " + villageName));
        }

        private void initViewStatus(VillageMessage villageMessage) {

            setTextStatus(tv_vmsg_vStatus, villageMessage.getVillageStatus());
            setTextStatus(tv_vmsg_lfStatus, villageMessage.getLandFarmingStatus());
            setTextStatus(tv_vmsg_edStatus, villageMessage.getEconomicDevelopmentStatus());
            setTextStatus(tv_vmsg_ciStatus, villageMessage.getCreditInvestmentStatus());
            setTextStatus(tv_vmsg_seStatus, villageMessage.getScienceEducationStatus());

            // Stored after the labels are set so later taps on the basic-data row can read its
            // village id.
            this.villageMessage = villageMessage;

            // Each URL is the fixed survey base address followed by the path from the record, so
            // once set it is never empty and only the null check in onClick can block a tap.
            this.lf_Url = "http://203.0.113.10/survey/" + villageMessage.getLandFarmingUrl();

            this.ed_Url = "http://203.0.113.10/survey/" + villageMessage.getEconomicDevelopmentUrl();

            this.ci_Url = "http://203.0.113.10/survey/" + villageMessage.getCreditInvestmentUrl();

            this.se_Url = "http://203.0.113.10/survey/" + villageMessage.getScienceEducationUrl();

        }

        void setTextStatus(TextView textView, String status) {
            // TextUtils.equals also accepts null, so a missing status is coloured orange like any
            // text other than "已完成". For example, "已完成" gets #259b24 while any other value gets
            // #ff9800.
            if (TextUtils.equals("已完成", status)) {
                textView.setTextColor(Color.parseColor("#259b24"));
            } else {
                textView.setTextColor(Color.parseColor("#ff9800"));
            }

            // The status text is shown as received; only its colour depends on the comparison
            // above.
            textView.setText(status);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_VillageBasicData:
                    // Before the first status response villageMessage is null, so getVillageId
                    // throws; the catch prints the trace and the tap opens nothing.
                    try {
                        Intent dataVillageBasiIntent = new Intent(mContext, VillageBaseInfoActivity.class);
                        dataVillageBasiIntent.putExtra("villageId",villageMessage.getVillageId());
                        // The identifier is passed on whether it is null or set, and
                        // VillageBaseInfoActivity includes it in its save request.
                        dataVillageBasiIntent.putExtra("identifier",identifier);

                        startActivity(dataVillageBasiIntent);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.rl_LandAndBreed:
                    // Before the first response the URL is null and the tap is ignored; once set,
                    // the tap starts WebViewActivity with the section title and the full address.
                    // The next three rows follow the same pattern with their own URL and title.
                    if (lf_Url != null && !lf_Url.equals("")) {
                        startActivity(WebViewActivity.newIntent(mContext, new WebViewActivity.WebData("土地及种养殖", lf_Url)));
                    }
                    break;

                case R.id.rl_EconomicDevelopment:
                    if (ed_Url != null && !ed_Url.equals("")) {
                        startActivity(WebViewActivity.newIntent(mContext, new WebViewActivity.WebData("经济发展", ed_Url)));
                    }
                    break;

                case R.id.rl_CreditInvestment:
                    if (ci_Url != null && !ci_Url.equals("")) {
                        startActivity(WebViewActivity.newIntent(mContext, new WebViewActivity.WebData("信贷及投资", ci_Url)));
                    }
                    break;

                case R.id.rl_ScienceAndEducation:
                    if (se_Url != null && !se_Url.equals("")) {
                        startActivity(WebViewActivity.newIntent(mContext, new WebViewActivity.WebData("科技文卫", se_Url)));
                    }
                    break;

                case R.id.bt_ConfirmDataInvestigation:

                    OkGo.<VillageMessageData>get("")
                            .tag(this)
                            .execute(new BaseRequestListener<VillageMessageData>(activity, VillageMessageData.class) {
                                @Override
                                public void onSuccess(VillageMessageData villageMessageData) {
                                    super.onSuccess(villageMessageData);

                                }
                            });


                    break;
                default:
                    break;
            }
        }
    }
}
