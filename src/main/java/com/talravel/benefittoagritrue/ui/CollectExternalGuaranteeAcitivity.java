/*
 * Lets the user build a list of external guarantee entries for one farmer. On creation it binds
 * the views, prepares mList, and posts a query built by RequestInterface.queryFarmerExtralGue for
 * the farmerId extra, with BaseRequestListener parsing the reply into BaseResponse. Each tap on
 * the add icon appends a CollectExtralGuaDataView to ll_extralGuarantee and wires its delete
 * callback, which removes the matching row from that container.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 采集外部担保信息
 */
@Deprecated
public class CollectExternalGuaranteeAcitivity extends BaseActivity implements View.OnClickListener {
    private ImageButton imgbt_External_Back;
    private Button bt_extralGuaConfirm;
    private LinearLayout ll_extralGuarantee;
    private ImageView img_extralGuaAddview;
    private Context mContext;
    private LayoutInflater inflater;
    private List<CollectExtralGuaDataView> mList;
    private int TAG_EXTRALGUA;
    private int cardIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_externalguaranteedata);
        initView();
        initData();
        // Runs after initView and initData, so the query starts once the screen is built.
        queryExtralGue();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_extralGuarantee= (LinearLayout) findViewById(R.id.ll_ExtralGuarantee);
        img_extralGuaAddview= (ImageView) findViewById(R.id.img_ExtralGuaAddview);
        img_extralGuaAddview.setOnClickListener(this);
        bt_extralGuaConfirm= (Button) findViewById(R.id.bt_ExtralGuaConfirm);
        bt_extralGuaConfirm.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        mList=new ArrayList<>();
    }
    private void queryExtralGue(){
        Intent intent=getIntent();
        // The intent must carry farmerId as a decimal string, or parseInt throws and the activity
        // fails inside onCreate.
        int farmerId=Integer.parseInt(intent.getStringExtra("farmerId"));
        String queryExtralGueURL=RequestInterface.queryFarmerExtralGue(mContext,farmerId);
        OkGo.<BaseResponse>post(queryExtralGueURL)//
                .tag(this)//
                .execute(new BaseRequestListener<BaseResponse>(this, BaseResponse.class) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_ExtralGuaAddview:
                final CollectExtralGuaDataView guaranteeDataView=new CollectExtralGuaDataView(mContext);
                // The row's own hashCode becomes its index, so deletion finds it by identity
                // rather than by position, which shifts as rows are removed.
                guaranteeDataView.setIndex(guaranteeDataView.hashCode());
                // The row needs the host activity to show its picker dialog through the support
                // fragment manager.
                guaranteeDataView.setActivity(getActivity());
                ll_extralGuarantee.addView(guaranteeDataView);
                guaranteeDataView.setOnDeleteClickListener(new CollectExtralGuaDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Scans the current children and removes the one whose stored index equals
                        // the value the row reported.
                        for (int x = 0; x < ll_extralGuarantee.getChildCount(); x++) {
                            // Assumes ll_extralGuarantee holds only CollectExtralGuaDataView
                            // children; any other child type would throw ClassCastException here.
                            CollectExtralGuaDataView guaranteeDataView = (CollectExtralGuaDataView) ll_extralGuarantee.getChildAt(x);
                            if (guaranteeDataView.getIndex() == index) {
                                ll_extralGuarantee.removeViewAt(x);
                            }
                        }
                    }
                });
                break;
        }
    }
}
