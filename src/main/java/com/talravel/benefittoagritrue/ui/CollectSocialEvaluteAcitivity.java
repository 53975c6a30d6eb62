/*
 * Shows a farmer's social credit evaluation for reading. onCreate binds the rows and ten text
 * fields, then initData posts a query with the farmerId extra and the stored userId and token, and
 * Gson parses the reply into QuerySocialData. A status of "0" shows a failure toast. Any other
 * status fills each text field with one attribute of the returned data. The rows and the confirm
 * button are given click listeners, but onClick only reads the view id.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.QuerySocialData;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Description 农民申请者的社会信用评级
 */
@Deprecated
public class CollectSocialEvaluteAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageButton imgbt_SocialEvaluate_back;
    private RelativeLayout rl_socialManagement, rl_socialDiligence, rl_socialRelationship, rl_socialRespect, rl_socialReward,
            rl_socialIllegle, rl_socialCustom, rl_socialBadhabit, rl_socialTotal;
    private TextView tv_socialManagement, tv_socialDiligence, tv_socialRelationship, tv_socialRespect, tv_socialReard, tv_socialSteble,
            tv_socialIllegle, tv_socialCustom, tv_socialBadhabit, tv_socialTotal;
    private Button bt_socialEveluateConfirm;
    private int TAG_SOCIALEVALUATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView so the findViewById lookups find the inflated
        // views, and initData runs last because its callback writes into those views.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_socialevaluation);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Each row and the confirm button get this activity as their click listener; the text
        // views only display values.
        rl_socialManagement = (RelativeLayout) findViewById(R.id.rl_SocialManagement);
        rl_socialManagement.setOnClickListener(this);
        rl_socialDiligence = (RelativeLayout) findViewById(R.id.rl_SocialDiligence);
        rl_socialDiligence.setOnClickListener(this);
        rl_socialRelationship = (RelativeLayout) findViewById(R.id.rl_SocialRelationship);
        rl_socialRelationship.setOnClickListener(this);
        rl_socialRespect = (RelativeLayout) findViewById(R.id.rl_SocialRespect);
        rl_socialRespect.setOnClickListener(this);
        rl_socialReward = (RelativeLayout) findViewById(R.id.rl_SocialReward);
        rl_socialReward.setOnClickListener(this);
        rl_socialIllegle = (RelativeLayout) findViewById(R.id.rl_SocialIllegle);
        rl_socialIllegle.setOnClickListener(this);
        rl_socialCustom = (RelativeLayout) findViewById(R.id.rl_SocialCustom);
        rl_socialCustom.setOnClickListener(this);
        rl_socialBadhabit = (RelativeLayout) findViewById(R.id.rl_SocialBadhabit);
        rl_socialBadhabit.setOnClickListener(this);
        rl_socialTotal = (RelativeLayout) findViewById(R.id.rl_SocialTotal);
        rl_socialTotal.setOnClickListener(this);
        tv_socialManagement = (TextView) findViewById(R.id.tv_SocialManagement);
        tv_socialDiligence = (TextView) findViewById(R.id.tv_SocialDiligence);
        tv_socialRelationship = (TextView) findViewById(R.id.tv_SocialRelationship);
        tv_socialRespect = (TextView) findViewById(R.id.tv_SocialRespect);
        tv_socialReard = (TextView) findViewById(R.id.tv_SocialReard);
        tv_socialSteble = (TextView) findViewById(R.id.tv_SocialSteble);
        tv_socialIllegle = (TextView) findViewById(R.id.tv_SocialIllegle);
        tv_socialCustom = (TextView) findViewById(R.id.tv_SocialCustom);
        tv_socialBadhabit = (TextView) findViewById(R.id.tv_SocialBadhabit);
        tv_socialTotal = (TextView) findViewById(R.id.tv_SocialTotal);
        bt_socialEveluateConfirm = (Button) findViewById(R.id.bt_SocialEveluateConfirm);
        bt_socialEveluateConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // farmerId arrives as a String extra and is parsed to an int; a missing or non-numeric
        // extra makes parseInt throw, so onCreate fails.
        int farmerId = Integer.parseInt(intent.getStringExtra("farmerId"));
        // The query parameters are joined into the URL: farmerId, plus userId and token read
        // through SPUtils with an empty-string default. The request is tagged with this activity
        // so OkGo can cancel it by that tag.
        OkGo.<String>post("http://203.0.113.10/JLFarmer/searchFarmerProfileInf.do?farmerId=" + farmerId + "&userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", ""))
                .tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String responeBody = response.body();
                // A new Gson with NullStringToEmptyAdapterFactory registered is built for each
                // response and parses the body into QuerySocialData.
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                QuerySocialData querySocialData = gson.fromJson(responeBody, QuerySocialData.class);
                String msg = querySocialData.getMsg();
                String status = querySocialData.getStatus();
                // Only the exact string "0" counts as failure; any other status, including null,
                // takes the display branch, which needs getData() to be non-null.
                if ("0".equals(status)) {
                    Toast.makeText(mContext, "查询失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Each data attribute goes to one text field; for example getAward fills
                    // tv_socialReard and getFamilySit fills tv_socialSteble.
                    tv_socialManagement.setText(querySocialData.getData().getMatchGovMag());
                    tv_socialDiligence.setText(querySocialData.getData().getDilLevel());
                    tv_socialRelationship.setText(querySocialData.getData().getNeborhood());
                    tv_socialRespect.setText(querySocialData.getData().getRespectOld());
                    tv_socialReard.setText(querySocialData.getData().getAward());
                    tv_socialSteble.setText(querySocialData.getData().getFamilySit());
                    tv_socialIllegle.setText(querySocialData.getData().getBreakLaw());
                    tv_socialCustom.setText(querySocialData.getData().getConHabit());
                    tv_socialBadhabit.setText(querySocialData.getData().getBadHabit());
                    tv_socialTotal.setText(querySocialData.getData().getAppraise());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
