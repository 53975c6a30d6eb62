/*
 * A menu of six asset categories for one farmer, each row opening its own collection activity.
 * initView finds the rows and registers this activity as their click listener, and onClick maps
 * the clicked row's id to the target activity class. Five of the six targets receive the
 * "farmerId" string extra copied from the intent that opened this screen. That extra must
 * therefore be present when this activity is started, or those screens receive null.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;

@Deprecated
public class CollectMainAssetAcitivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private ImageButton imgbt_MainAssets_back;
    /**
     * Each row's id is a case in onClick, so adding a row needs both a lookup in initView and a
     * case there.
     */
    private RelativeLayout rl_finaceAssetsData,rl_architectureAssetsData,rl_mechanicsAssetsData,rl_motorvehicleAssetsData,rl_resycleAssetsData,rl_otherAssetsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_farmerprimeasset);

        // initView must run before any click can happen, since it is where the rows get their
        // listener.
        initView();
        initData();
    }

    protected void initView(){
        super.initView();
        rl_finaceAssetsData=(RelativeLayout)findViewById(R.id.rl_FinaceAssetsData);
        rl_finaceAssetsData.setOnClickListener(this);
        rl_architectureAssetsData=(RelativeLayout)findViewById(R.id.rl_ArchitectureAssetsData);
        rl_architectureAssetsData.setOnClickListener(this);
        rl_mechanicsAssetsData=(RelativeLayout)findViewById(R.id.rl_MechanicsAssetsData);
        rl_mechanicsAssetsData.setOnClickListener(this);
        rl_motorvehicleAssetsData=(RelativeLayout)findViewById(R.id.rl_MotorvehicleAssetsData);
        rl_motorvehicleAssetsData.setOnClickListener(this);
        rl_resycleAssetsData=(RelativeLayout)findViewById(R.id.rl_ResycleAssetsData);
        rl_resycleAssetsData.setOnClickListener(this);
        rl_otherAssetsData=(RelativeLayout)findViewById(R.id.rl_OtherAssetsData);
        rl_otherAssetsData.setOnClickListener(this);

    }

    /**
     * Adds nothing beyond the base class's initData.
     */
    protected void initData(){
        super.initData();

    }
    @Override
    public void onClick(View v) {
        // Each row starts its own asset activity from this one. The saving ones are handed the
        // "farmerId" extra this screen was opened with.
        switch(v.getId()){
            case R.id.rl_FinaceAssetsData:
                Intent financeAssetIntent=new Intent(mContext, CollectAssetFinanceAcitivity.class);
                // The extra is read again on each click; if it is missing, getStringExtra returns
                // null and that null is passed on unchanged.
                financeAssetIntent.putExtra("farmerId", getIntent().getStringExtra("farmerId"));
                startActivity(financeAssetIntent);
                break;
            case R.id.rl_ArchitectureAssetsData:
                Intent architectureAssetIntent=new Intent(mContext, CollectAssetArchitectureAcitivity.class);
                // No extra is attached to this intent.
                startActivity(architectureAssetIntent);
                break;
            case R.id.rl_MechanicsAssetsData:
                Intent mechanicsAssetIntent=new Intent(mContext, CollectAssetMechanicsAcitivity.class);
                mechanicsAssetIntent.putExtra("farmerId", getIntent().getStringExtra("farmerId"));
                startActivity(mechanicsAssetIntent);
                break;
            case R.id.rl_MotorvehicleAssetsData:
                Intent motorvehicleAssetIntent=new Intent(mContext, CollectAssetMotorvehicleAcitivity.class);
                motorvehicleAssetIntent.putExtra("farmerId", getIntent().getStringExtra("farmerId"));
                startActivity(motorvehicleAssetIntent);
                break;
            case R.id.rl_ResycleAssetsData:
                Intent resycleAssetIntent=new Intent(mContext, CollectAssetRecycleAcitivity.class);
                resycleAssetIntent.putExtra("farmerId", getIntent().getStringExtra("farmerId"));
                startActivity(resycleAssetIntent);
                break;
            case R.id.rl_OtherAssetsData:
                Intent otherAssetIntent=new Intent(mContext, CollectAssetOtherAcitivity.class);
                otherAssetIntent.putExtra("farmerId", getIntent().getStringExtra("farmerId"));
                startActivity(otherAssetIntent);
                break;

        }
    }
}
