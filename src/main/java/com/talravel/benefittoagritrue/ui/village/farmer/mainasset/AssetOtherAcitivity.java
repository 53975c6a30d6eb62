/*
 * Lets a user view or edit one "other assets" amount for a farmer and send it to the server. The
 * launching intent, built by newIntent, carries a parcelable bean and a farmer id. onCreate reads
 * the bean, initView binds the views, and initData fills the field from the bean and decides from
 * the edit permission whether the screen is editable. On submit, onClick rounds the amount to two
 * decimals, wraps it in a one-element list, serializes and URL-encodes it into the query, and on
 * status "1" returns the typed text with result code 25 and closes.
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
import com.talravel.benefittoagritrue.bean.AssetOtherData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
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

public class AssetOtherAcitivity extends BaseActivity implements View.OnClickListener {
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    /**
     * Never assigned, so it stays 0 and serves only as the fallback farmer id when the intent has
     * no DATA_ID.
     */
    private int TAG_FARMER_ID;
    private Context mContext;
    private OtherHolder mHolder;
    private EditText et_otherMoney;
    private Button bt_otherMoney;
    /**
     * Kept across clicks and cleared at the start of each submit, so only the current entry is
     * sent.
     */
    private List<AssetOtherData> otherDataList=new ArrayList<>();
    /**
     * Keeps its previous value (null on first use) if encoding throws.
     */
    private String otherEncode;
    private FarmerMainAssDTOBean.FarmerOtherAssBean mData;

    /**
     * Uses the same DATA and DATA_ID keys that onCreate and onClick read back.
     */
    public static Intent newIntent(Context context, FarmerMainAssDTOBean.FarmerOtherAssBean farmerOtherAss, int farmerId) {
        return new Intent(context, AssetOtherAcitivity.class).putExtra(DATA, farmerOtherAss).putExtra(DATA_ID, farmerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_otherassets);
        mHolder = new OtherHolder(this);
        // Read before initData, which fills the field from it; null when the caller passed no
        // bean.
        mData = getIntent().getParcelableExtra(DATA);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        et_otherMoney = (EditText) findViewById(R.id.et_OtherMoney);
        bt_otherMoney = (Button) findViewById(R.id.bt_OtherMoney);
    }

    @Override
    protected void initData() {
        super.initData();
        bt_otherMoney.setOnClickListener(this);

        // Without the edit permission the button is removed and the field locked, so the page can
        // only be viewed.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_otherMoney.setVisibility(View.VISIBLE);
        } else {
            bt_otherMoney.setVisibility(View.GONE);
            isLookOverOrNot();
        }

        if (mData != null) {
            // Shows the stored count so the user edits the current value instead of a blank field.
            et_otherMoney.setText(String.valueOf(mData.count));
        }

    }

    //判断 是否为查看
    private void isLookOverOrNot() {
        NotEditableUtil.edittextNotEdit(et_otherMoney);
        NotEditableUtil.buttonHide(bt_otherMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_OtherMoney:
                // 每次提交只发送本次填写的一条
                otherDataList.clear();
                String etotherMoney = et_otherMoney.getText().toString().trim();
                // Because of trim, an entry of only spaces counts as empty.
                if (TextUtils.isEmpty(etotherMoney)) {
                    Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                } else {
                    String otherMoney1 = et_otherMoney.getText().toString().trim();
                    //数据提交
                    BigDecimal otherMoney;
                    try {
                        // Rounds half up to two places, e.g. "12.345" becomes 12.35 and "7"
                        // becomes 7.00. Input such as "." throws NumberFormatException.
                        otherMoney = new BigDecimal(et_otherMoney.getText().toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    } catch (NumberFormatException e) {
                        // 单独的“.”等不成数的输入同空值一样提示
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        // Leaves the switch, so no request is made for input that does not parse.
                        break;
                    }
                    AssetOtherData otherBean = new AssetOtherData();
                    otherBean.setCount(otherMoney);
                    // Falls back to TAG_FARMER_ID, which is 0.
                    int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                    otherBean.setFarmerId(farmerID);
                    otherDataList.add(otherBean);
                    // The server gets a JSON array even though it always holds exactly one entry
                    // here.
                    String otherJson = JsonUtil.objectToString(otherDataList);
                    try {
                        otherEncode= URLEncoder.encode(otherJson,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //数据提交
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/saveFarmerOtherAss.do?"+"userId="+User.getInstance().getUserId(mContext)+"&"+"token="+User.getInstance().getToken(mContext)+"&"+"farmerOtherAss="+otherEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                    SaveSuccessData otherData = gson.fromJson(body, SaveSuccessData.class);
                                    // Only a status of exactly "1" counts as success. Any other
                                    // status shows the server message and leaves the screen open
                                    // for another try.
                                    if ("1".equals(otherData.getStatus())) {
                                        Toast.makeText(AssetOtherAcitivity.this.mContext, otherData.getMsg(), Toast.LENGTH_SHORT).show();
                                        // Returns the trimmed text as typed, not the rounded
                                        // value, e.g. "7" rather than "7.00".
                                        String otherMoney = et_otherMoney.getText().toString().trim();
                                        Intent intent = new Intent();
                                        intent.putExtra("otherMoney", otherMoney);
                                        // The launching screen reads "otherMoney" from the intent
                                        // it receives with result code 25.
                                        setResult(25, intent);
                                        finish();
                                    }else {
                                        Toast.makeText(AssetOtherAcitivity.this.mContext, otherData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
            default:
        }
    }

    /**
     * The constructor sets the toolbar's middle title for this screen.
     */
    private class OtherHolder extends ToolbarHolder {
        OtherHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("其他资产"));
        }
    }

}
