/*
 * Collects one farmer's net financial-asset total and saves it to the server. Tapping confirm
 * reads the amount and trims it, then returns it to the caller as the "fiancemoney" result extra.
 * It rounds the amount to two decimals and wraps it, with the farmer id from the launching intent,
 * in a one-element list. That list goes out as URL-encoded JSON together with the userId and token
 * read through SPUtils. The reply is parsed into SaveSuccessData, and its status picks the toast
 * shown.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.AssetFianceData;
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

public class CollectAssetFinanceAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText et_finaceMoney;
    private Button bt_finaceMoney;
    private String fianceEncode;
    /**
     * Cleared at the start of each save, so every request carries exactly one entry.
     */
    private List<AssetFianceData> fianceList = new ArrayList<>();
    private CollectAssetHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_financialassets);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new CollectAssetHolder(this);
        et_finaceMoney = (EditText) findViewById(R.id.et_FinaceMoney);
        bt_finaceMoney = (Button) findViewById(R.id.bt_FinaceMoney);
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is registered in initData, after initView has looked up the button;
        // swapping the two calls in onCreate would dereference a null button.
        bt_finaceMoney.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_FinaceMoney:
                fianceList.clear();
                final String fianceMoney;
                // trim() means input made only of spaces counts as empty and triggers the prompt
                // toast.
                fianceMoney = et_finaceMoney.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("fiancemoney", fianceMoney);
                // The result is set before validation, so even an empty or unparsable amount is
                // returned to the caller under result code 0.
                setResult(0, intent);
                if (TextUtils.isEmpty(fianceMoney)) {
                    Toast.makeText(mContext, "请填写资产净值合计", Toast.LENGTH_SHORT).show();
                } else {
                    final AssetFianceData assetFianceData = new AssetFianceData();
                    BigDecimal fianceCountMath;
                    try {
                        // Rounds half up to two places: "1234.565" becomes 1234.57 and "50"
                        // becomes 50.00, while text such as "12a" throws NumberFormatException.
                        fianceCountMath = new BigDecimal(fianceMoney).setScale(2,
                                BigDecimal.ROUND_HALF_UP);
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "请填写资产净值合计", Toast.LENGTH_SHORT).show();
                        // break leaves the switch, so an unparsable amount sends no request.
                        break;
                    }
                    assetFianceData.setCount(fianceCountMath);
                    // Precondition: the launching intent must carry "farmerId" as a numeric
                    // string, because Integer.parseInt throws otherwise and this call sits outside
                    // the try.
                    assetFianceData.setFarmerId(Integer.parseInt(getIntent().getStringExtra("farmerId")));
                    fianceList.add(assetFianceData);
                    // Serializing the list rather than the bean sends the server a JSON array
                    // holding one object.
                    String fianceJson = JsonUtil.objectToString(fianceList);
                    try {
                        //金融性资产json字符，进行编码
                        fianceEncode = URLEncoder.encode(fianceJson, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerFinAss.do?farmerFinAss="+fianceEncode+"&userId="+SPUtils.get(mContext,"userId","")+"&token="+SPUtils.get(mContext,"token",""))
                            .tag(this)
                            .execute(new StringCallback() {
                                         @Override
                                         public void onSuccess(Response<String> response) {
                                             String json=response.body();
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
                                     }
                            );
                }
                break;
        }
    }

    /**
     * 功能：自动初始化
     */
    private class CollectAssetHolder extends ToolbarHolder {

        /**
         * Sets the toolbar's middle title when initView creates the holder.
         */
        CollectAssetHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("金融性资产"));
        }
    }
}
