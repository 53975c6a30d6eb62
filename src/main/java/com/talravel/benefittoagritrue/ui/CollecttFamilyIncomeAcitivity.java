/*
 * A family income screen that binds the income and expense input fields and the confirm button. It
 * then reads the farmerId extra, builds a query URL through RequestInterface, and posts it with
 * OkGo. The response is parsed into BaseResponse by a BaseRequestListener whose success handler
 * leaves the fields untouched, and onClick only reads the view id.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.lzy.okgo.OkGo;

/**
 * Description 农民的家庭年收入
 */
@Deprecated
public class CollecttFamilyIncomeAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageButton imgbt_FamilyIncome_back;
    private EditText et_incomePlant, et_incomeBreed, et_incomeOtherOprate, et_incomeSubsidy, et_incomeWorker, et_incomeOther,
            et_outputPlant, et_outputBreed, et_outputOtherOprate, et_outputSubsidy, et_outputWorker, et_outputOthers,
            et_incomeTotal, et_outputTotal;
    private Button bt_incomeConfirm;
    private int TAG_FAMILYINCOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_householdincomedata);
        // initView runs before initData so that the fields are bound before the request is sent.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The listener is attached only when the back button field is non-null; this method does
        // not look that button up.
        if (imgbt_FamilyIncome_back != null) imgbt_FamilyIncome_back.setOnClickListener(this);
        bt_incomeConfirm = (Button) findViewById(R.id.bt_IncomeConfirm);
        et_incomePlant = (EditText) findViewById(R.id.et_IncomePlant);
        et_incomeBreed = (EditText) findViewById(R.id.et_IncomeBreed);
        et_incomeOtherOprate = (EditText) findViewById(R.id.et_IncomeOtherOprate);
        et_incomeSubsidy = (EditText) findViewById(R.id.et_IncomeSubsidy);
        et_incomeWorker = (EditText) findViewById(R.id.et_IncomeWorker);
        et_incomeOther = (EditText) findViewById(R.id.et_IncomeOther);
        et_outputPlant = (EditText) findViewById(R.id.et_OutputPlant);
        et_outputBreed = (EditText) findViewById(R.id.et_OutputBreed);
        et_outputOtherOprate = (EditText) findViewById(R.id.et_OutputOtherOprate);
        et_outputSubsidy = (EditText) findViewById(R.id.et_OutputSubsidy);
        et_outputWorker = (EditText) findViewById(R.id.et_OutputWorker);
        et_outputOthers = (EditText) findViewById(R.id.et_OutputOthers);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing or non-numeric farmerId extra makes parseInt throw a NumberFormatException, so
        // onCreate fails.
        int farmaerId = Integer.parseInt(intent.getStringExtra("farmerId"));

        // The URL is built by RequestInterface.queryFamilyIncome from the context and the parsed
        // farmer id.
        String url = RequestInterface.queryFamilyIncome(mContext, farmaerId);
        // The listener receives this activity and BaseResponse.class, the type the body is parsed
        // into before onSuccess is called; onSuccess is empty, so the screen does not change.
        BaseRequestListener<BaseResponse> listener = new BaseRequestListener<BaseResponse>(this, BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

            }
        };
        // The request is tagged with this activity so OkGo can cancel it by that tag.
        OkGo.<BaseResponse>post(url).tag(this).execute(listener);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
