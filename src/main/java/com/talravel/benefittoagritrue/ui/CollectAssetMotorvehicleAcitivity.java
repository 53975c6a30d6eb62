/*
 * Collects any number of motor-vehicle entry rows for one farmer and saves them together. Tapping
 * the add image creates a CollectMotorveDataView and places it in both ll_motorveAddView and
 * motorveViewList. It also attaches a delete callback that drops the row from both. Tapping
 * confirm turns each complete, parseable row into an AssetVehicleData bean. When every row has a
 * bean, it posts them as URL-encoded JSON with the userId and token read through SPUtils, and the
 * parsed SaveSuccessData status selects the toast.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.AssetVehicleData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectAssetMotorvehicleAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private LinearLayout ll_motorveAddView;
    private ImageView img_motorveAddView;
    private Button bt_motorveConfirm;
    /**
     * Holds the rows in the order they were added. Saving reads this list, so it must stay in step
     * with the layout's children.
     */
    private List<CollectMotorveDataView> motorveViewList;
    private int cardIndex = 0;
    private Date motorveTime;
    private String motorveEncode;
    /**
     * Rebuilt on each confirm tap; comparing its size with motorveViewList gates the request.
     */
    private List<AssetVehicleData> motorveDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_motorvehiclessets);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_motorveAddView = (LinearLayout) findViewById(R.id.ll_MotorveAddView);
        img_motorveAddView = (ImageView) findViewById(R.id.img_MotorveAddView);
        img_motorveAddView.setOnClickListener(this);
        bt_motorveConfirm = (Button) findViewById(R.id.bt_MotorveConfirm);
        bt_motorveConfirm.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        motorveViewList = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_MotorveAddView:
                //机动车情况录入
                CollectMotorveDataView view = new CollectMotorveDataView(mContext);
                // The row's hashCode becomes its delete key, which the callback matches against
                // getIndex.
                view.setIndex(view.hashCode());
                view.setActivity(getActivity());
                ll_motorveAddView.addView(view);
                motorveViewList.add(view);
                view.setOnDeleteClickListener(new CollectMotorveDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        //删除对应的录入项
                        for (int x = 0; x < ll_motorveAddView.getChildCount(); x++) {
                            CollectMotorveDataView motorveView = (CollectMotorveDataView) ll_motorveAddView.getChildAt(x);
                            if (motorveView.getIndex() == index) {
                                ll_motorveAddView.removeViewAt(x);
                                // Dropping the row from motorveViewList keeps it out of later
                                // saves.
                                motorveViewList.remove(motorveView);
                            }
                        }
                    }
                });
                break;
            case R.id.bt_MotorveConfirm:
                //保存将用户填写的信息收集，并封装到bean中
                motorveDataList.clear();
                for (CollectMotorveDataView motorveData : motorveViewList) {
                    // A row needs all seven fields non-empty; otherwise it shows the incomplete
                    // toast and produces no bean.
                    if (!TextUtils.isEmpty(motorveData.getType()) && !TextUtils.isEmpty(motorveData.getTime()) && !TextUtils.isEmpty(motorveData.getBrand()) && !TextUtils.isEmpty(motorveData.getNumber())
                            && !TextUtils.isEmpty(motorveData.getPrice()) && !TextUtils.isEmpty(motorveData.getUsed()) && !TextUtils.isEmpty(motorveData.getTotal())
                            ) {
                        AssetVehicleData motorveBean = new AssetVehicleData();
                        //转换格式
                        BigDecimal motorvePrice, motorveTotle;
                        int motorveNumber;
                        try {
                            // Amounts round half up to two decimals, so "15000.005" becomes
                            // 15000.01. The count must parse as an int: "1.5" throws, and the row
                            // is skipped with the incomplete toast.
                            motorvePrice = new BigDecimal(motorveData.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            motorveTotle = new BigDecimal(motorveData.getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            motorveNumber = Integer.parseInt(motorveData.getNumber());
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        motorveBean.setMotorType(motorveData.getType());
                        motorveBean.setBuyTime(motorveData.getTime());
                        motorveBean.setTrademark(motorveData.getBrand());
                        motorveBean.setMotorCount(motorveNumber);
                        motorveBean.setBuyPrice(motorvePrice);
                        motorveBean.setNormalUse(motorveData.getUsed());
                        motorveBean.setNetReaCount(motorveTotle);
                        // The launching intent must supply "farmerId" as a numeric string, because
                        // this parse sits outside the try.
                        motorveBean.setFarmerId(Integer.parseInt(getIntent().getStringExtra("farmerId")));
                        motorveDataList.add(motorveBean);
                        // Example: two complete rows give sizes 1 then 2, and only the second pass
                        // posts. With three rows of which one is blank, the size stops at 2 and
                        // nothing is posted.
                        if (motorveDataList.size() < motorveViewList.size()) continue; // the last row sends them all
                        String motorveJson = JsonUtil.objectToString(motorveDataList);
                        try {
                            // Encodes the JSON array so it survives intact inside the query
                            // string.
                            motorveEncode = URLEncoder.encode(motorveJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerMotorAss.do?userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", "") + "&farmerMotorAss=" + motorveEncode)
                                .tag(this)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String json = response.body();
                                        Gson gson = new GsonBuilder()
                                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<SaveSuccessData>())
                                                .create();
                                        SaveSuccessData saveSuccessData = gson.fromJson(json, SaveSuccessData.class);
                                        if (!"1".equals(saveSuccessData.getStatus())) {
                                            Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
