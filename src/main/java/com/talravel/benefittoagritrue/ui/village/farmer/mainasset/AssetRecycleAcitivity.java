/*
 * Lets a user view or edit a farmer's recyclable assets and send them to the server: a loan
 * amount, an other-assets amount, and their total. Two text watchers keep the total view current
 * by adding the two fields whenever either changes and both hold numbers. initData fills the three
 * views from the parcelable bean passed through newIntent. It also hides the button and locks the
 * fields when the user lacks edit permission. On confirm the three values are rounded to two
 * decimals, packed into a one-element JSON list, and URL-encoded into the query. On status "1" the
 * total text is returned with result code 24.
 */
package com.talravel.benefittoagritrue.ui.village.farmer.mainasset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.AssetRecycleData;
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

public class AssetRecycleAcitivity extends BaseActivity implements View.OnClickListener {
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    /**
     * Never assigned, so it stays 0 and is used only as the fallback when DATA_ID is missing.
     */
    private int TAG_FARMER_ID;
    private Context mContext;
    private FarmerMainAssDTOBean.FarmerRecAssBean mData;
    private RecycleHolder mHolder;
    private EditText et_recycleLoan;
    /**
     * Second amount field. initData and onClick bind it to the bean's otherAss value.
     */
    private EditText et_otherMoney;
    private TextView tv_recycleTotal;
    private Button bt_recycleConfirm;
    private List<AssetRecycleData> recycleDataList=new ArrayList<>();
    /**
     * Parsed values of the two fields, set only inside the watchers just before they are added.
     */
    private double loanPrice;
    private double loanMoney;
    private String recycleEncode;
    private String farmerId;

    /**
     * The id goes under DATA_ID and the bean under DATA, the same keys that onCreate and onClick
     * read.
     */
    public static Intent newIntent(Context context, int farmerId, FarmerMainAssDTOBean.FarmerRecAssBean bean) {
        return new Intent(context, AssetRecycleAcitivity.class).putExtra(DATA_ID, farmerId).putExtra(DATA, bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_recyclableassets);
        mHolder = new RecycleHolder(this);
        // Read before initView and initData, because initData fills the views from it. It is null
        // when no bean was passed.
        mData = getIntent().getParcelableExtra(DATA);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        et_recycleLoan = (EditText) findViewById(R.id.et_RecycleLoan);
        et_otherMoney = (EditText) findViewById(R.id.et_Recycleother11);
        tv_recycleTotal = (TextView) findViewById(R.id.tv_RecycleTotal);
        bt_recycleConfirm = (Button) findViewById(R.id.bt_RecycleConfirm);

        // The listener is attached here in initView, before initData may hide the button.
        bt_recycleConfirm.setOnClickListener(this);

        // Recomputes only when both fields are non-empty. Clearing either field leaves the last
        // total on screen.
        et_recycleLoan.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.equals(et_recycleLoan.getText().toString().trim(), "")
                        || TextUtils.equals(et_otherMoney.getText().toString().trim(), "")) {

                } else {
                    try {
                        // Throws on partial input such as "." or "-". The catch below skips the
                        // update and keeps the old total.
                        loanPrice = Double.parseDouble(et_recycleLoan.getText().toString().trim());
                        loanMoney = Double.parseDouble(et_otherMoney.getText().toString().trim());
                        // Sums as double, e.g. "1.5" and "2" show "3.5", while "3" and "4" show
                        // "7.0".
                        tv_recycleTotal.setText(String.valueOf(loanPrice + loanMoney));
                    } catch (NumberFormatException e) {
                        // 输入到一半（如单独的“.”）时同空值一样不计算
                    }
                }

            }
        });

        // Same logic as the watcher above, so editing either field refreshes the total.
        et_otherMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.equals(et_recycleLoan.getText().toString().trim(), "")
                        || TextUtils.equals(et_otherMoney.getText().toString().trim(), "")) {

                } else {
                    try {
                        loanPrice = Double.parseDouble(et_recycleLoan.getText().toString().trim());
                        loanMoney = Double.parseDouble(et_otherMoney.getText().toString().trim());
                        tv_recycleTotal.setText(String.valueOf(loanPrice  + loanMoney));
                    } catch (NumberFormatException e) {
                        // 输入到一半（如单独的“.”）时同空值一样不计算
                    }
                }
            }
        });
    }

    //判断 是否为查看
    private void isLookOverOrNot() {
        NotEditableUtil.edittextNotEdit(et_otherMoney);
        NotEditableUtil.edittextNotEdit(et_recycleLoan);
        NotEditableUtil.buttonHide(bt_recycleConfirm);
    }


    @Override
    protected void initData() {
        super.initData();
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_recycleConfirm.setVisibility(View.VISIBLE);
        } else {
            bt_recycleConfirm.setVisibility(View.GONE);
            // Locks both amount fields and hides the confirm button for view-only users.
            isLookOverOrNot();
        }

        if (mData != null) {
            // Setting text fires the watchers. This call computes nothing because the other field
            // is still empty, while the next call writes a sum into the total.
            et_recycleLoan.setText(String.valueOf(mData.folkBorr));
            et_otherMoney.setText(String.valueOf(mData.otherAss));
            // Set last, so the stored recNetCount replaces the sum the watcher has just written.
            tv_recycleTotal.setText(String.valueOf(mData.recNetCount));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_RecycleConfirm:
                // 每次提交只发送本次填写的一条
                recycleDataList.clear();
                // isEmpty checks untrimmed text. A field of only spaces passes here, then trims to
                // "" and fails BigDecimal parsing below, which shows the same toast.
                if (TextUtils.isEmpty(et_recycleLoan.getText()) || TextUtils.isEmpty(et_otherMoney.getText())
                        || TextUtils.isEmpty(tv_recycleTotal.getText())) {
                    Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                } else {
                    //数据提交
                    AssetRecycleData recycleBean=new AssetRecycleData();

                    BigDecimal recycleLoan1;
                    BigDecimal otherMoney1;
                    BigDecimal recycleTotal1;
                    try {
                        recycleLoan1 = new BigDecimal(et_recycleLoan.getText().toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        otherMoney1 = new BigDecimal(et_otherMoney.getText().toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // The total is parsed from what the view shows: either the watcher's sum
                        // or the stored recNetCount. For example, "7.0" becomes 7.00.
                        recycleTotal1 = new BigDecimal(tv_recycleTotal.getText().toString().trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    } catch (NumberFormatException e) {
                        // 单独的“.”等不成数的输入同空值一样提示
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        // Leaves the switch without sending anything when any of the three values
                        // does not parse.
                        break;
                    }
                    recycleBean.setFolkBorr(recycleLoan1);
                    recycleBean.setOtherAss(otherMoney1);
                    recycleBean.setRecNetCount(recycleTotal1);
                    // Falls back to TAG_FARMER_ID, which is 0, if the intent has no id.
                    int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                    recycleBean.setFarmerId(farmerID);
                    recycleDataList.add(recycleBean);
                    // Always serializes a list of exactly one bean, because the list was cleared
                    // at the top of this case.
                    String recycleJson = JsonUtil.objectToString(recycleDataList);
                    try {
                        recycleEncode= URLEncoder.encode(recycleJson,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    //数据提交
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/saveFarmerRecAss.do?"+"userId="+User.getInstance().getUserId(mContext)+"&"+"token="+User.getInstance().getToken(mContext)+"&"+"farmerRecAss="+recycleEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                    SaveSuccessData recycleData = gson.fromJson(body, SaveSuccessData.class);
                                    // Only status "1" closes the screen. Any other status just
                                    // shows the server message.
                                    if ("1".equals(recycleData.getStatus())) {
                                        Toast.makeText(AssetRecycleAcitivity.this.mContext, recycleData.getMsg(), Toast.LENGTH_SHORT).show();
                                        // Returns the displayed total text, not the rounded
                                        // BigDecimal, under "totalPrice" with result code 24.
                                        String totalPrice = tv_recycleTotal.getText().toString().trim();
                                        Intent intent = new Intent();
                                        intent.putExtra("totalPrice", totalPrice);
                                        setResult(24, intent);
                                        finish();
                                    }else {
                                        Toast.makeText(AssetRecycleAcitivity.this.mContext, recycleData.getMsg(), Toast.LENGTH_SHORT).show();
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
    private class RecycleHolder extends ToolbarHolder {
        RecycleHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("可回收资产"));
        }
    }

}
