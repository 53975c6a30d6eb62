/*
 * Collects one "other assets" amount for a farmer and posts it to the server. onCreate inflates
 * the layout, initView binds the amount field and confirm button, and initData attaches the click
 * listener, so the listener depends on initView having run first. Each confirm tap validates and
 * rounds the amount, then wraps it with the farmer id from the launching intent in a one-element
 * list. That list is serialised to JSON, URL-encoded and sent as a query parameter together with
 * the stored user id and token. The asynchronous reply is parsed and reported as a toast.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.AssetOtherData;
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

public class CollectAssetOtherAcitivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private EditText et_otherMoney;
    private Button bt_otherMoney;//确认上传
    /**
     * Holds the URL-encoded JSON of the latest submission; it is rebuilt on every valid tap before
     * being put into the request URL.
     */
    private String otherEncode;
    /**
     * Reused across taps and cleared at the start of each one, so a request carries a single
     * record.
     */
    private List<AssetOtherData> otherDataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_otherassets);
        initView();
        initData();
    }
    @Override
    protected void initView() {
        super.initView();
        et_otherMoney = findViewById(R.id.et_OtherMoney);
        bt_otherMoney = findViewById(R.id.bt_OtherMoney);
    }

    @Override
    protected void initData() {
        super.initData();
        bt_otherMoney.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_OtherMoney:
                // Cleared before validation, so a rejected tap leaves no stale record behind for a
                // later request.
                otherDataList.clear();
                String etotherMoney=et_otherMoney.getText().toString().trim();
                // Blank or whitespace-only input is rejected with an "incomplete information"
                // toast and nothing is sent.
                if (TextUtils.isEmpty(etotherMoney)){
                    Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                }else {
                    et_otherMoney.getText().toString().trim();
                    BigDecimal otherMoney;
                    try {
                        // Rounds to two decimals half up, e.g. "12.345" becomes 12.35 and "7"
                        // becomes 7.00; input such as "1.2.3" throws and gets the same toast as
                        // blank input.
                        otherMoney=new BigDecimal(et_otherMoney.getText().toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                        // Leaves the switch without building or sending anything.
                        break;
                    }
                    AssetOtherData otherBean=new AssetOtherData();
                    otherBean.setCount(otherMoney);
                    // Requires the launching intent to carry "farmerId" as a decimal integer
                    // string; parseInt throws otherwise, and this call is outside the try.
                    otherBean.setFarmerId(Integer.parseInt(getIntent().getStringExtra("farmerId")));
                    otherDataList.add(otherBean);
                    // The server receives a JSON array even though only one amount is sent.
                    String otherJson= JsonUtil.objectToString(otherDataList);
                    try {
                        // Encoding keeps JSON characters such as quotes and braces intact inside
                        // the query string; UTF-8 is always supported, so the catch is not
                        // expected to run.
                        otherEncode= URLEncoder.encode(otherJson,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // userId and token come from stored preferences, defaulting to empty strings
                    // when absent; all data travels in the URL rather than in a request body.
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerOtherAss.do?userId="+SPUtils.get(mContext,"userId","")+"&token="+SPUtils.get(mContext,"token","")+"&farmerOtherAss="+otherEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    // The adapter factory is registered so that null strings in
                                    // the reply are read as empty strings.
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                            .create();
                                    SaveSuccessData saveSuccessData=gson.fromJson(body,SaveSuccessData.class);
                                        String status=saveSuccessData.getStatus();
                                    // Only status "1" is treated as failure; any other value shows
                                    // the success toast.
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
