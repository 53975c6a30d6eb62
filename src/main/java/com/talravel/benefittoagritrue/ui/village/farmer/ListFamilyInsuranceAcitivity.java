/*
 * Shows a farmer's family insurance records as a vertical list of editable InsuranceDataView
 * cards, lets a user with edit permission add or delete cards, and posts the whole list to the
 * save endpoint. The launching Intent carries the existing records and the farmer id. onCreate
 * reads them, initView builds the toolbar and click listeners, and initData creates the card list
 * and fills it through initViewData. insuranceViewList mirrors the children of llAdd, and cardNum
 * tracks their count so cards stay numbered 1..n. On save each card is validated, converted to
 * InsuranceData, serialized to JSON, URL-encoded and sent, and a successful response closes the
 * screen.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.InsuranceData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyInListsBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.InsuranceDataView;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家庭保险信息
 */

public class ListFamilyInsuranceAcitivity extends BaseActivity implements View.OnClickListener, InsuranceDataView.OnDeleteClickListener {
    /**
     * Number of cards currently shown. Adding a card increments it and uses it as the new card's
     * number, and deleting resets it to the remaining count.
     */
    private int cardNum;
    /**
     * Kept in step with the children of llAdd, since each add appends to both and each delete
     * removes from both. It is created in initData, so it is null before that runs.
     */
    private List<InsuranceDataView> insuranceViewList;
    private LinearLayout llAdd;
    private Button btnSave;
    private Context mContext;
    private ImageView ivAddView;
    private int cardIndex = 0;
    /**
     * UTF-8 URL-encoded JSON of insuranceDataList, built on each save and read by postSaveData.
     */
    private String insuranceEncode;
    private Date insuranceTime;
    private RelativeLayout rl_addviewinsurance;
    private LayoutInflater inflater;
    private RelativeLayout rl_data_famInsurance;
    private FamilyInsuranceHolder mHolder;
    /**
     * Records built from the cards at save time and serialized into insuranceEncode.
     */
    private List<InsuranceData> insuranceDataList = new ArrayList<InsuranceData>();

    /**
     * Farmer id from the Intent. It is stamped on every InsuranceData sent and compared with the
     * id stored in SharedPreferences by localData.
     */
    private int farmerID = 0;
    /**
     * Never assigned here, so when it is used as the fallback for a missing id extra it yields the
     * int default of zero.
     */
    private int TAG_FARMER_ID;
    private ArrayList<FarmerFamilyInListsBean> mData;//取数据

    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";

    /**
     * Builds the launch Intent, with the records as a Parcelable list under DATA and the farmer id
     * under DATA_ID, which initView reads back.
     */
    public static Intent newIntent(Context context, ArrayList<FarmerFamilyInListsBean> farmerFamilyInLists, int farmerID) {//取数据farmerFamilyInLists
        return new Intent(context, ListFamilyInsuranceAcitivity.class)
                .putParcelableArrayListExtra(DATA, farmerFamilyInLists)//取数据
                .putExtra(DATA_ID, farmerID);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_insurancedata);
        mData = getIntent().getParcelableArrayListExtra(DATA);
        initView();
        // initData must run after initView, because it adds cards to llAdd and changes btnSave,
        // both of which are looked up there.
        initData();
    }

    protected void initView() {
        super.initView();
        mHolder = new FamilyInsuranceHolder(this);
        mData = getIntent().getParcelableArrayListExtra(DATA);//取数据
        // Falls back to zero when the extra is absent.
        farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);//取数据
        ivAddView = (ImageView) findViewById(R.id.iv_addview);
        ivAddView.setOnClickListener(this);
        llAdd = (LinearLayout) findViewById(R.id.ll_add);
        llAdd.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        rl_addviewinsurance = (RelativeLayout) findViewById(R.id.rl_addviewinsurance);
        btnSave.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);


    }

    /**
     * Applies the edit permission, then turns each record from the Intent into a card. With
     * permission, the save button and add area become visible. Without it, the save button is
     * hidden and the add icon and button are made non-clickable. This runs after initView has set
     * the click listeners, and setting a listener makes a view clickable, so the later
     * setClickable(false) is the call that holds.
     */
    private void initViewData() {
        //权限设置1
        if (User.getInstance().isCheckPermissions(
                mContext,PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())){
            btnSave.setVisibility(View.VISIBLE);
            rl_addviewinsurance.setVisibility(View.VISIBLE);
        }else {
            btnSave.setVisibility(View.GONE);
            isLookOverOrNot();
        }

        if (mData != null) {//取数据
            cardNum = mData.size();
            for (FarmerFamilyInListsBean bean : mData) {//取数据
                InsuranceDataView insuranceData = new InsuranceDataView(mContext);//新建保险数据View
                int cardTitle = insuranceData.getCardTitle();
                // Each card's own hashCode becomes its index, which is the key onClick(int)
                // matches when that card reports a delete.
                insuranceData.setIndex(insuranceData.hashCode());//hashCode 数据视图的 hashCode 作为索引
                insuranceData.setActivity(getActivity());//activity
                // Numbers cards from 1 by list position, so three records show as cards 1, 2 and
                // 3. cardNum is already 3 from the size above, so the next added card becomes
                // number 4.
                insuranceData.setCardNum(mData.indexOf(bean) + 1);//设置保险数
                insuranceData.initData(bean);//初始化数据
                llAdd.addView(insuranceData);
                insuranceViewList.add(insuranceData);
                cardTitle++;
                insuranceData.setOnDeleteClickListener(this);//删除
            }
        }
    }
    //app查询修改-已保存的数据,Sp同步本地保存数据显示
    private void localData() {
        //判断在SharedPreferences是否存在-确定farmerID
        int savedFarmerId = (int) SPUtils.get(mContext, "savaFarmerFamilyInsInfFramId", 0);
        // SharedPreferences holds records for one farmer only, and they are loaded only when the
        // stored id (default 0) equals farmerID.
        if (savedFarmerId == farmerID) {
            // mData is replaced before parsing, so a JSON error leaves it holding only the records
            // parsed before the failing element. The exception is printed, not rethrown.
            mData = new ArrayList<FarmerFamilyInListsBean>();
            // 加载保存的字符串
            String strData = (String) SPUtils.get(mContext, "savaFarmerFamilyInsInf", "");

            //转为JSONArray,然后解析键值对
            try {
                JSONArray array = new JSONArray(strData);
                int num = array.length();

                for (int i = 0; i < num; i++) {
                    //获取数组中的object
                    JSONObject jsonObject = array.getJSONObject(i);

                    FarmerFamilyInListsBean bean=new FarmerFamilyInListsBean();
                    bean.expTime=jsonObject.getString("expTime");
                    bean.farmerId=jsonObject.getInt("farmerId");
                    bean.insCompany=jsonObject.getString("insCompany");
                    bean.insPrice=jsonObject.getInt("insPrice");
                    bean.insType=jsonObject.getString("insType");
                    bean.insurant=jsonObject.getString("insurant");
                    bean.premium=jsonObject.getInt("premium");

                    mData.add(bean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //权限设置2
    private void isLookOverOrNot() {
        ivAddView.setFocusable(false);
        ivAddView.setClickable(false);
        btnSave.setClickable(false);
        btnSave.setFocusable(false);
    }

    protected void initData() {
        super.initData();
        // Must be created before initViewData adds the loaded cards to it.
        insuranceViewList = new ArrayList<InsuranceDataView>();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        initViewData();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_addview://添加数据
                InsuranceDataView insuranceDataView = new InsuranceDataView(mContext);
                int cardTitle = insuranceDataView.getCardTitle();
                insuranceDataView.setIndex(insuranceDataView.hashCode());
                insuranceDataView.setActivity(getActivity());
                // A new card takes the next number, so with two cards shown it becomes card 3.
                cardNum += 1;
                insuranceDataView.setCardNum(cardNum);
                llAdd.addView(insuranceDataView);
                insuranceViewList.add(insuranceDataView);
                cardTitle++;
                insuranceDataView.setOnDeleteClickListener(this);
                break;

            case R.id.btn_save://保存数据
                InsuranceData insuranceBean;
                // Cleared so that saving again after a rejected attempt does not send earlier
                // entries twice.
                insuranceDataList.clear();
                for (InsuranceDataView insuranceData : insuranceViewList) {
                    // All six fields must be non-empty. The first incomplete card stops the whole
                    // save with a toast, so nothing is sent.
                    if (TextUtils.isEmpty(insuranceData.getType()) || TextUtils.isEmpty(insuranceData.getFee()) || TextUtils.isEmpty(insuranceData.getMoney())
                            || TextUtils.isEmpty(insuranceData.getTime()) || TextUtils.isEmpty(insuranceData.getPeople()) || TextUtils.isEmpty(insuranceData.getCompany())) {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // new BigDecimal throws NumberFormatException for non-numeric text. Values
                        // are rounded to two decimals, half up, so "12.345" becomes 12.35 and
                        // "8.1" becomes 8.10.
                        BigDecimal fee = new BigDecimal(insuranceData.getFee());
                        fee = fee.setScale(2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal money = new BigDecimal(insuranceData.getMoney());
                        money = money.setScale(2, BigDecimal.ROUND_HALF_UP);
                        // The check compares the raw text, so only exactly "0" is rejected here,
                        // while text such as "0.00" passes on to the list.
                        if (insuranceData.getFee().equals("0") || insuranceData.getMoney().equals("0")) {
                            Toast.makeText(mContext, "保费或保险金额不能为0", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            insuranceBean = new InsuranceData();
                            insuranceBean.setInsType(insuranceData.getType());
                            insuranceBean.setPremium(fee);
                            insuranceBean.setInsPrice(money);
                            insuranceBean.setExpTime(insuranceData.getTime());
                            insuranceBean.setInsurant(insuranceData.getPeople());
                            insuranceBean.setInsCompany(insuranceData.getCompany());
                            insuranceBean.setFarmerId(farmerID);
                            insuranceDataList.add(insuranceBean);
                        }
                    }
                }

                // The JSON may contain Chinese text and is passed to RequestInterface to build the
                // request URL, which is why it is URL-encoded first.
                String insuranceJson = JsonUtil.objectToString(insuranceDataList);
                try {
                    // If encoding throws, insuranceEncode keeps its previous value, which is null
                    // on the first save.
                    insuranceEncode = URLEncoder.encode(insuranceJson, "utf-8");//关键点中文转码

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (NetWorkUtils.isNetworkConnected(mContext)) {
                    // A null or empty encoding posts the same save request with an empty data
                    // argument. Otherwise postSaveData sends the encoded list. Either way, success
                    // shows the server message and closes the screen.
                    if (insuranceEncode == null || insuranceEncode.equals("")) {
                        final ProgressDialog progressDialog = DialogUtils.creat(mContext,"正在保存中...");
                        int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                        String url=RequestInterface.saveFamilyInsurance(mContext, "", farmerId);
                        OkGo.<BaseResponse>post(url)
                                .tag(this)
                                .execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class,progressDialog) {
                                    @Override
                                    public void onSuccess(BaseResponse baseResponse) {
                                        super.onSuccess(baseResponse);
                                        Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });

                    }else
                    {
                        postSaveData();
                    }
                } else {
                    // Without a connection nothing is sent, and the built list stays in
                    // insuranceDataList until the next save clears it.
                    Toast.makeText(mContext, "没有网络，稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Posts the encoded list for the farmer id read again from the Intent. The progress dialog is
     * handed to BaseRequestListener, and on success the server's msg is toasted and the activity
     * finishes. The request is tagged with this activity, so OkGo can cancel it by that tag.
     */
    private void postSaveData() {
        final ProgressDialog progressDialog = DialogUtils.creat(mContext,"正在保存中...");
        final int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
        String url=RequestInterface.saveFamilyInsurance(mContext, insuranceEncode, farmerId);
        OkGo.<BaseResponse>post(url)
                .tag(this)
                .execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class,progressDialog) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);
                        Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

    }

    //删除模块对应的listBean
    @Override
    public void onClick(int index) {
        // Handles a card's delete callback. It finds the child of llAdd whose index equals the
        // reported one, removes it from the layout and from insuranceViewList, sets cardNum to the
        // remaining count and renumbers the rest from 1. For example, deleting card 2 of 3 leaves
        // cards numbered 1 and 2, with cardNum 2.
        for (int x = 0; x < llAdd.getChildCount(); x++) {
            final InsuranceDataView insuranceDataView = (InsuranceDataView) llAdd.getChildAt(x);
            if (insuranceDataView.getIndex() == index) {
                llAdd.removeViewAt(x);
                insuranceViewList.remove(insuranceDataView);
                int childCount = insuranceViewList.size();
                if (childCount > 0) {
                    cardNum = childCount;
                } else {
                    cardNum = 0;
                }
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        final InsuranceDataView dataView = insuranceViewList.get(i);
                        dataView.setCardNum(i + 1);
                    }
                }
            }
        }

    }


    /**
     * Toolbar holder that sets the centered title for this screen.
     */
    private class FamilyInsuranceHolder extends ToolbarHolder {
        FamilyInsuranceHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户家庭保险信息"));
        }
    }

}
