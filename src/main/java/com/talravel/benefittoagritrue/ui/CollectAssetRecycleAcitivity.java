/*
 * Collects a farmer's recyclable assets (private lending, other receivables and their total) and
 * posts them to the server. onCreate inflates the layout and runs initView, which binds the three
 * amount fields and the confirm button; initData adds nothing. A confirm tap requires all three
 * fields and parses each as a two-decimal amount. It stores them with the farmer id from the
 * launching intent in a one-element list, then serialises, URL-encodes and sends that list as a
 * query parameter with the stored user id and token. The server's result is shown as a toast.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.AssetRecycleData;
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
import java.util.List;

public class CollectAssetRecycleAcitivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private List<AssetRecycleData> recycleDataList=new ArrayList<>();
    private ImageButton imgbt_RecycleAssets_back;
    private EditText et_recycleLoan;//民间借款
    private EditText et_otherMoney;//其他应收账款
    /**
     * Although named like a label, this is an editable field, and the total is taken as typed
     * rather than summed from the other two amounts.
     */
    private EditText tv_recycleTotal;//可回收资产合计
    private Button bt_recycleConfirm;//确认上传

    /**
     * URL-encoded JSON of the most recent submission, rebuilt on each valid tap.
     */
    private String recycleEncode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_recyclableassets);
        initView();
        initData();
    }
    @Override
    protected void initView() {
        super.initView();
        if (imgbt_RecycleAssets_back != null) imgbt_RecycleAssets_back.setOnClickListener(this);
        et_recycleLoan = findViewById(R.id.et_RecycleLoan);
        et_otherMoney = findViewById(R.id.et_Recycleother11);
        tv_recycleTotal = findViewById(R.id.tv_RecycleTotal);
        bt_recycleConfirm = findViewById(R.id.bt_RecycleConfirm);
        // The confirm listener is attached here in initView, so the button works even though
        // initData does nothing.
        bt_recycleConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onClick(View v) {
        switch ( v.getId()){
            case R.id.bt_RecycleConfirm:
                // Cleared first so each request carries exactly one record, even after earlier
                // taps.
                recycleDataList.clear();
                // TextUtils.isEmpty checks the raw text, so a field holding only spaces passes
                // here; it then trims to an empty string, fails to parse below and gets the same
                // toast.
                if (TextUtils.isEmpty(et_recycleLoan.getText())||TextUtils.isEmpty(et_otherMoney.getText())||TextUtils.isEmpty(tv_recycleTotal.getText())){
                    Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                }else{
                    AssetRecycleData recycleBean=new AssetRecycleData();
                    BigDecimal recycleLoan1,otherMoney1,recycleTotal1;
                    try {
                        // Each amount is rounded to two decimals half up, e.g. "3.005" becomes
                        // 3.01 and "10" becomes 10.00; one unparsable field aborts the whole
                        // submission through the catch.
                        recycleLoan1=new BigDecimal(et_recycleLoan.getText().toString().trim()).setScale(2,BigDecimal.ROUND_HALF_UP);
                        otherMoney1=new BigDecimal(et_otherMoney.getText().toString().trim()).setScale(2,BigDecimal.ROUND_HALF_UP);
                        recycleTotal1=new BigDecimal(tv_recycleTotal.getText().toString().trim()).setScale(2,BigDecimal.ROUND_HALF_UP);
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                        // Exits the switch, so no partial record is built or sent.
                        break;
                    }
                    recycleBean.setFolkBorr(recycleLoan1);
                    recycleBean.setOtherAss(otherMoney1);
                    recycleBean.setRecNetCount(recycleTotal1);
                    // Needs "farmerId" in the launching intent as a decimal integer string;
                    // parseInt is outside the try and throws otherwise.
                    recycleBean.setFarmerId(Integer.parseInt(getIntent().getStringExtra("farmerId")));
                    recycleDataList.add(recycleBean);
                    String recycleJson= JsonUtil.objectToString(recycleDataList);
                    try {
                        // URL-encoding keeps the JSON's quotes and braces intact in the query
                        // string; UTF-8 is always supported, so the catch is not expected to run.
                        recycleEncode= URLEncoder.encode(recycleJson,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Credentials come from stored preferences with empty-string defaults, and the
                    // encoded record list travels in the URL rather than in a request body.
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerRecAss.do?userId="+SPUtils.get(mContext,"userId","")+"&token="+SPUtils.get(mContext,"token","")+"&farmerRecAss="+recycleEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    // Null strings in the reply are mapped to empty strings by the
                                    // registered adapter factory before the status is read.
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                            .create();
                                    SaveSuccessData saveSuccessData=gson.fromJson(body,SaveSuccessData.class);
                                    String status=saveSuccessData.getStatus();
                                    // Status "1" is shown as a save failure and every other value
                                    // as a success.
                                    if ("1".equals(status)){
                                        Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(mContext,"保存成功",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }

                break;
            default:
                break;
        }
    }
}
