/*
 * Lets the user add any number of farm-machinery entry rows and save them all for one farmer in a
 * single request. The add image creates a CollectArgMashionDataView and appends it to both the
 * container layout and mashionViewList. It also gives the row a delete callback that removes it
 * from both. The confirm button walks mashionViewList and turns each fully filled, parseable row
 * into an AssetMechanicsData bean. Once every row has produced a bean, it posts the list as
 * URL-encoded JSON with the stored userId and token, and the parsed SaveSuccessData status chooses
 * the toast.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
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
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.AssetMechanicsData;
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

public class CollectAssetMechanicsAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private ImageView img_addViewArgMachion;
    private LinearLayout ll_addArgMachion;
    private List<CollectArgMashionDataView> mList;
    private Button bt_argMashionConfirm;
    /**
     * Holds the rows in ll_addArgMachion in the order they were added. The save loop reads this
     * list, not the layout, so adding and deleting must keep the two in step.
     */
    List<CollectArgMashionDataView> mashionViewList;
    private CollectAssetHolder mHolder;
    private int cardIndex = 0;
    private Date mashionTime;
    private String mashionEncode;
    /**
     * Refilled from scratch on every confirm tap; comparing its size with mashionViewList decides
     * when the request is sent.
     */
    List<AssetMechanicsData> mashionDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_agriculturalmachionasset);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new CollectAssetHolder(this);
        ll_addArgMachion = (LinearLayout) findViewById(R.id.ll_AddArgMachion);
        img_addViewArgMachion = (ImageView) findViewById(R.id.img_AddViewArgMachion);
        img_addViewArgMachion.setOnClickListener(this);
        bt_argMashionConfirm = (Button) findViewById(R.id.bt_ArgMashionConfirm);
        bt_argMashionConfirm.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        mashionViewList = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddViewArgMachion:
                //农机具情况录入
                CollectArgMashionDataView view = new CollectArgMashionDataView(mContext);
                // The row's identity hash serves as its delete key, which the callback below
                // matches against getIndex.
                view.setIndex(view.hashCode());
                view.setActivity(getActivity());
                ll_addArgMachion.addView(view);
                mashionViewList.add(view);
                view.setOnDeleteClickListener(new CollectArgMashionDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        //删除对应的录入项
                        for (int x = 0; x < ll_addArgMachion.getChildCount(); x++) {
                            CollectArgMashionDataView mashionView = (CollectArgMashionDataView) ll_addArgMachion.getChildAt(x);
                            if (mashionView.getIndex() == index) {
                                ll_addArgMachion.removeViewAt(x);
                                // Removing the row from mashionViewList as well keeps a deleted
                                // row out of the next save.
                                mashionViewList.remove(mashionView);
                            }
                        }
                    }
                });
                break;
            case R.id.bt_ArgMashionConfirm:
                //保存将用户填写的信息收集，并封装到bean中
                mashionDataList.clear();
                for (CollectArgMashionDataView mashionView : mashionViewList) {
                    // All seven fields must be non-empty; a single blank field shows the
                    // incomplete toast and the row yields no bean.
                    if (!TextUtils.isEmpty(mashionView.getType()) && !TextUtils.isEmpty(mashionView.getTime()) && !TextUtils.isEmpty(mashionView.getBrand()) && !TextUtils.isEmpty(mashionView.getNumber())
                            && !TextUtils.isEmpty(mashionView.getPrice()) && !TextUtils.isEmpty(mashionView.getUsed()) && !TextUtils.isEmpty(mashionView.getTotal())
                            ) {
                        AssetMechanicsData mashionBean = new AssetMechanicsData();
                        //转换格式
                        BigDecimal mashionPrice, mashionTotle;
                        int mashionNumber;
                        try {
                            // Price and net value round half up to two places, so "8999.999"
                            // becomes 9000.00. The count must be a plain integer: "2.0" or "two"
                            // throws, and the row is skipped with the same toast.
                            mashionPrice = new BigDecimal(mashionView.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            mashionTotle = new BigDecimal(mashionView.getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            mashionNumber = Integer.parseInt(mashionView.getNumber());
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        mashionBean.setMachineType(mashionView.getType());
                        mashionBean.setBuyYear(mashionView.getTime());
                        mashionBean.setMachineTm(mashionView.getBrand());
                        mashionBean.setMachineCount(mashionNumber);
                        mashionBean.setBuyPrice(mashionPrice);
                        mashionBean.setNormalUse(mashionView.getUsed());
                        mashionBean.setNetRea(mashionTotle);
                        // Precondition: the intent must carry "farmerId" as a numeric string, or
                        // parseInt throws here outside the try.
                        mashionBean.setFarmerId(Integer.parseInt(getIntent().getStringExtra("farmerId")));
                        mashionDataList.add(mashionBean);
                        // Worked case: with three rows the list reaches sizes 1, 2 and 3, and only
                        // the third pass gets past this check. If any row is skipped, the size
                        // never matches and that tap sends nothing.
                        if (mashionDataList.size() < mashionViewList.size()) continue; // the last row sends them all
                        String mashionJson = JsonUtil.objectToString(mashionDataList);
                        try {
                            // The whole array is encoded so its JSON characters survive inside the
                            // query string.
                            mashionEncode = URLEncoder.encode(mashionJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerMachineAss.do?userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", "") + "&farmerMachineAss=" + mashionEncode)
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

    /**
     * Sets the toolbar's middle title when initView creates the holder.
     */
    private class CollectAssetHolder extends ToolbarHolder {

        protected CollectAssetHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView(""));
        }
    }

}
