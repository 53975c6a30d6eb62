/*
 * Lets the user view and save a farmer's financial-asset total from a single text field. onCreate
 * reads the farmer id and an optional existing record from the Intent. initData prefills the field
 * from that record's count; without edit permission it hides the save button and locks the field.
 * Pressing save validates and rounds the amount, then posts it as URL-encoded JSON with the user
 * id and token. On a status of "1" the activity finishes with result code 20, carrying the entered
 * text under "fiancemoney".
 */
package com.talravel.benefittoagritrue.ui.village.farmer.mainasset;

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
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @tip 农户资产信息中的金融类资产
 */
public class AssetFinanceAcitivity extends BaseActivity implements View.OnClickListener {


    private AssetFinaceHolder mHolder;
    private Context mContext;
    private EditText et_finaceMoney;
    private Button bt_finaceMoney;
    /**
     * Trimmed text read on each save press; the click handler then works with a local variable of
     * the same name.
     */
    private String fianceMoney;
    //传递过来的数据
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    /**
     * 给自己传递参数
     * @param context
     */
    public static Intent newIntent(Context context,int farmerId, FarmerMainAssDTOBean.FarmerFinAssBean farmerFinAssBean) {
        // DATA carries the optional existing record and DATA_ID the farmer id. onCreate and the
        // save path read them back under the same keys.
        return new Intent(context, AssetFinanceAcitivity.class)
                .putExtra(DATA, farmerFinAssBean).putExtra(DATA_ID, farmerId);
    }
    /**
     * Holds exactly one entry per save because it is cleared before each add.
     */
    private List<AssetFianceData> fianceList = new ArrayList<>();
    //金融类
    private String fianceEncode;
    private FarmerMainAssDTOBean.FarmerFinAssBean mData;
    /**
     * Never assigned here, so it stays 0 and is the farmer id used when the Intent carries none.
     */
    private int TAG_FARMER_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_financialassets);
        mData = getIntent().getParcelableExtra(DATA);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new AssetFinaceHolder(this);
        et_finaceMoney = (EditText)findViewById(R.id.et_FinaceMoney);
        bt_finaceMoney = (Button)findViewById(R.id.bt_FinaceMoney);
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is attached even in read-only mode; there the button is simply hidden.
        bt_finaceMoney.setOnClickListener(this);
        if(User.getInstance().isCheckPermissions(mContext,PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_finaceMoney.setVisibility(View.VISIBLE);
        } else {
            bt_finaceMoney.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if(mData != null) {
            // Prefills the field from the record's count so an existing value can be edited.
            et_finaceMoney.setText(String.valueOf(mData.count));
        }
    }

    //判断是否是仅仅查看但不可编辑  隐藏view
    private void isLookOverOrNot() {
        NotEditableUtil.edittextNotEdit(et_finaceMoney);
        NotEditableUtil.buttonHide(bt_finaceMoney);
    }
    @Override
    public void onClick(View v) { switch (v.getId()) {
        case R.id.bt_FinaceMoney:
            // Trimmed so that whitespace-only input counts as empty.
            fianceMoney = et_finaceMoney.getText().toString().trim();
            if(TextUtils.isEmpty(fianceMoney)){
                Toast.makeText(mContext,"请填写资产净值合计",Toast.LENGTH_SHORT).show();
                return;
            }
            String fianceMoney = et_finaceMoney.getText().toString().trim();
            //返回数据
            Intent intent = new Intent();
            intent.putExtra("fiancemoney", fianceMoney);
            // Sets a provisional result code 0 with the typed text, so leaving without a
            // successful save still returns that text. A successful save replaces it with code 20.
            setResult(0, intent);
            if(TextUtils.isEmpty(fianceMoney)){
                Toast.makeText(mContext,"请填写资产净值合计",Toast.LENGTH_SHORT).show();
            }else{
                AssetFianceData assetFianceData = new AssetFianceData();
                BigDecimal fianceCountMath;
                try {
                    // Rounds half-up to two decimals: "12.345" is sent as 12.35.
                    fianceCountMath = new BigDecimal(fianceMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                } catch (NumberFormatException e) {
                    // 单独的“.”等不成数的输入同空值一样提示
                    Toast.makeText(mContext,"请填写资产净值合计",Toast.LENGTH_SHORT).show();
                    return;
                }
                assetFianceData.setCount(fianceCountMath);
                int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                assetFianceData.setFarmerId(farmerID);
                //只提交本次填写的数据
                fianceList.clear();
                fianceList.add(assetFianceData);
                String fianceJson = JsonUtil.objectToString(fianceList);
                try {
                    fianceEncode = URLEncoder.encode(fianceJson, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The JSON list goes in the query string alongside the current user's id and
                // token.
                OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/saveFarmerFinAss.do?farmerFinAss="+ fianceEncode + "&userId="+User.getInstance().getUserId(mContext) + "&token=" + User.getInstance().getToken(mContext))
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                        .create();
                                SaveSuccessData fianceData = null;
                                try {
                                    fianceData = gson.fromJson(body, SaveSuccessData.class);
                                } catch (JsonSyntaxException e) {
                                    // 不是 JSON 的应答同空应答一样按保存失败处理
                                }
                                // The null check covers both a body that Gson maps to null, such
                                // as an empty one, and the syntax-error case above.
                                if(fianceData != null && "1".equals(fianceData.getStatus())){
                                    Toast.makeText(mContext,fianceData.getMsg(),Toast.LENGTH_SHORT).show();
                                    //返回数据
                                    Intent intent = new Intent();
                                    // Returns the text as typed, not the rounded value: input
                                    // "12.345" comes back as "12.345".
                                    intent.putExtra("fiancemoney", fianceMoney);
                                    // Result code 20 tells the caller the save succeeded and
                                    // overrides the provisional code 0 set earlier.
                                    setResult(20, intent);
                                    finish();
                                }else{
                                    Toast.makeText(mContext,fianceData == null ? "保存失败" : fianceData.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
    }
    }

    //给本地标题
    private class AssetFinaceHolder extends ToolbarHolder {
        AssetFinaceHolder(Activity activity) {
            super(activity);
            // Puts the financial-assets title in the middle of the toolbar.
            initTabMiddle(getTextView("金融类资产"));
        }
    }
}
