/*
 * Shows a farmer's main assets as six category totals and their sum, and opens a detail screen for
 * each category. The data first comes from the parcelable in the launching intent, which initData
 * renders through init. onResume then asks the server again and, on success, replaces mData and
 * renders it once more. init also copies the six values into fields so that onKeyDown can return
 * result code 5 when any of them is positive. Each of the six rows opens its category screen with
 * farmerID and the matching part of mData.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.farmer.FarmerData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetArchitectureAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetFinanceAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetMechanicsAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetMotorvehicleAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetOtherAcitivity;
import com.talravel.benefittoagritrue.ui.village.farmer.mainasset.AssetRecycleAcitivity;
import com.lzy.okgo.OkGo;

public class ListMainAssetAcitivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    private int farmerID;                              //农户ID
    private MainAssetHolder mHolder;
    private FarmerMainAssDTOBean mData;
    private RelativeLayout rl_finaceAssetsData;       //点击金融资产
    private RelativeLayout rl_architectureAssetsData;  //建筑资产
    private RelativeLayout rl_motorvehicleAssetsData;  //运输设备及机动车
    private RelativeLayout rl_mechanicsAssetsData; //农用机械及工具
    private RelativeLayout rl_resycleAssetsData;  //可回收资产
    private RelativeLayout rl_otherAssetsData;    //其他资产
    private TextView tv_assetFinace;  //金融资产总值
    private TextView tv_assetArchitecture;  //建筑资产总值
    private TextView tv_assetAgriculture;    //农用机械及工具
    private TextView tv_assetVehicle;   //运输设备及机动车
    private TextView tv_assetRecycle;  //可回收资产
    private TextView tv_assetUnRecycle;  //其他资产
    private TextView tv_assetTotale;   //资产总值
    private int TAG_FARMER_ID;


    /**
     * Builds the launch intent: the bean goes as a parcelable under DATA and the farmer ID as an
     * int under DATA_ID, the two keys that initView and onCreate read back.
     */
    public static Intent newIntent(Context context, FarmerMainAssDTOBean bean, int farmerId) {
        return new Intent(context, ListMainAssetAcitivity.class).putExtra(DATA, bean)
                .putExtra(DATA_ID, farmerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // The layout must be set before initView, because findViewById returns null for views that
        // are not in the current layout.
        setContentView(R.layout.activity_farmerprimeasset);
        // TAG_FARMER_ID is never assigned in this class, so a missing DATA_ID extra gives farmerID
        // 0.
        farmerID=getIntent().getIntExtra(DATA_ID,TAG_FARMER_ID);
        // initView must come first: it reads mData from the intent and binds the text views that
        // init, called from initData, writes to.
        initView();
        initData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return from a category screen, so the intent copy
        // shows first and a fresh server copy then replaces it.
        loadData ();
    }

    private void loadData() {
        // Queries the server by farmer ID for the farmer's first-show data; the request is tagged
        // with this activity.
        OkGo.get(RequestInterface.queryFarmerFirstShow(mContext,String.valueOf(farmerID)))
                .tag(this)
                .execute(new BaseRequestListener<FarmerData>(this, FarmerData.class){
                    @Override
                    public void onSuccess(FarmerData baseResponse) {
                        super.onSuccess(baseResponse);
                        // If the response has no farmerMainAssDTO, mData becomes null, init
                        // changes nothing on screen, and the six rows then open their screens with
                        // null data.
                        mData = baseResponse.data.farmerMainAssDTO;
                        init();
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new MainAssetHolder(this);
        mData=getIntent().getParcelableExtra(DATA);
        rl_finaceAssetsData=findViewById(R.id.rl_FinaceAssetsData);
        rl_finaceAssetsData.setOnClickListener(this);
        rl_architectureAssetsData=findViewById(R.id.rl_ArchitectureAssetsData);
        rl_architectureAssetsData.setOnClickListener(this);
        rl_mechanicsAssetsData=findViewById(R.id.rl_MechanicsAssetsData);
        rl_mechanicsAssetsData.setOnClickListener(this);
        rl_motorvehicleAssetsData=findViewById(R.id.rl_MotorvehicleAssetsData);
        rl_motorvehicleAssetsData.setOnClickListener(this);
        rl_resycleAssetsData=findViewById(R.id.rl_ResycleAssetsData);
        rl_resycleAssetsData.setOnClickListener(this);
        rl_otherAssetsData=findViewById(R.id.rl_OtherAssetsData);
        rl_otherAssetsData.setOnClickListener(this);
        tv_assetFinace=findViewById(R.id.tv_AssetFinace);
        tv_assetArchitecture=findViewById(R.id.tv_AssetArchitecture);
        tv_assetAgriculture = findViewById(R.id.tv_AssetAgriculture );
        tv_assetVehicle=findViewById(R.id.tv_AssetVehicle);
        tv_assetRecycle=findViewById(R.id.tv_AssetRecycle);
        tv_assetUnRecycle=findViewById(R.id.tv_AssetUnRecycle);
        tv_assetTotale=findViewById(R.id.tv_AssetTotale);
    }

    @Override
    protected void initData() {
        super.initData();
        init();
    }

    /**
     * These hold the last values that init rendered; they stay 0 until data with a farmerMainAss
     * block has been shown.
     */
    private double fiance;
    private double architectrue;
    private double agriculture;
    private double vehicle;
    private double recycle;
    private double unRecycle;
    private void init() {
        // With no data or no farmerMainAss block, the text views keep whatever they showed before.
        if(mData!=null &&mData.farmerMainAss!=null){
            tv_assetFinace.setText(""+mData.farmerMainAss.finAss);
            tv_assetArchitecture.setText(""+mData.farmerMainAss.buildAss);
            tv_assetAgriculture.setText(""+mData.farmerMainAss.machineAss);
            tv_assetVehicle.setText(""+mData.farmerMainAss.motorAss);
            tv_assetRecycle.setText(""+mData.farmerMainAss.recAss);
            tv_assetUnRecycle.setText(""+mData.farmerMainAss.otherAss);
            // The total is a double, so, for example, finAss 1000 and buildAss 2000 with the other
            // four at 0 give 3000.0 in tv_assetTotale.
            double num=mData.farmerMainAss.finAss+
                    mData.farmerMainAss.buildAss+mData.farmerMainAss.machineAss+
                    mData.farmerMainAss.motorAss+mData.farmerMainAss.recAss+mData.farmerMainAss.otherAss;
            tv_assetTotale.setText(""+num);
            // onKeyDown reads these six values when back is pressed.
            fiance=mData.farmerMainAss.finAss;
            architectrue=mData.farmerMainAss.buildAss;
            agriculture=mData.farmerMainAss.machineAss;
            vehicle=mData.farmerMainAss.motorAss;
            recycle=mData.farmerMainAss.recAss;
            unRecycle=mData.farmerMainAss.otherAss;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击的是返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Sets code 5 with the farmerStatus extra only when at least one category is above 0;
            // if all six are 0 or below, no result is set here. setResult runs before the super
            // call handles the key.
            if(fiance>0||architectrue>0||agriculture>0||vehicle>0||recycle>0||unRecycle>0){
                Intent intent = new Intent();
                intent.putExtra("farmerStatus","farmerStatus");
                setResult(5, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_FinaceAssetsData:
                // Each row passes farmerID and its own part of mData, or null when mData or that
                // part is missing.
                startActivity(AssetFinanceAcitivity.newIntent(mContext,farmerID,mData!=null&&mData.farmerFinAss!=null?mData.farmerFinAss:null));
                break;
            case R.id.rl_ArchitectureAssetsData:
                startActivity(AssetArchitectureAcitivity.newIntent(mContext,farmerID,mData!=null&&mData.farmerBuildAssLists!=null?mData.farmerBuildAssLists:null));
                break;
            case R.id.rl_MechanicsAssetsData:
                startActivity(AssetMechanicsAcitivity.newIntent(mContext,farmerID,mData!=null&&mData.farmerMachineAssLists!=null?mData.farmerMachineAssLists:null));
                break;
            case R.id.rl_MotorvehicleAssetsData:
                startActivity(AssetMotorvehicleAcitivity.newIntent(mContext,farmerID,mData!=null&&mData.farmerMotorAssesLists!=null?mData.farmerMotorAssesLists:null));
                break;
            case R.id.rl_ResycleAssetsData:
                startActivity(AssetRecycleAcitivity.newIntent(mContext,farmerID,mData!=null&&mData.farmerRecAss!=null?mData.farmerRecAss:null));
                break;
            case R.id.rl_OtherAssetsData:
                // AssetOtherAcitivity takes the data before the ID, the reverse order of the other
                // five screens.
                startActivity(AssetOtherAcitivity.newIntent(mContext,mData!=null&&mData.farmerOtherAss!=null?mData.farmerOtherAss:null,farmerID));
                break;
        }
    }

    private class MainAssetHolder extends ToolbarHolder{
        MainAssetHolder(Activity activity){
            super(activity);
            // Puts the fixed title text in the middle of the toolbar.
            initTabMiddle(getTextView("农户主要资产信息"));
        }
    }

}
