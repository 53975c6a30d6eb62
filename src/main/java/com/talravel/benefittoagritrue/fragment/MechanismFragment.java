/*
 * Manages a farmer's institutional-loan cards inside ListMainIndbetAcitivity and submits them to
 * the server. onAttach takes the saved agency records from the intent's "data" extra, initViews
 * binds the widgets, and initEvents builds one FragmentMechanismDataView card per saved record.
 * The on/off switch, held in isChecked, gates adding cards, and the confirm button turns every
 * card into a LoanOrganizationData and posts them as URL-encoded JSON with the farmer id. The
 * layout's children and orgViewList must hold the same cards in the same order, because card
 * numbers are taken from list positions after each delete.
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.LoanOrganizationData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerLoanDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.FragmentMechanismDataView;
import com.talravel.benefittoagritrue.ui.village.farmer.ListMainIndbetAcitivity;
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
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class MechanismFragment extends BaseFragment implements View.OnClickListener, FragmentMechanismDataView.OnDeleteClickListener {

    /**
     * Set only when the attaching context is a ListMainIndbetAcitivity. The submit path reads the
     * farmer id from its intent, and the success callback uses it to finish or to switch the
     * host's tab.
     */
    private ListMainIndbetAcitivity mActivity;
    private LinearLayout ll_EmptyframentMechanism;
    private Button bt_MechanismConfirm;
    /**
     * Saved records from the intent. It stays null when the "data" extra is missing, and then
     * initViewData adds no cards.
     */
    public List<FarmerLoanDTOBean.FarmerAgencyAssInfListsBean> farmerAgencyAssInfLists;
    /**
     * Mirrors the switch image. A card can only be added while this is true, and submitting while
     * it is true requires at least one card.
     */
    public boolean isChecked = false;//设置默认是关
    private Date parseDeadline;
    private Date parseTime;
    private LayoutInflater inflater;

    /**
     * Android calls onAttach before the fragment's view is created, so the saved records are
     * already in place when initEvents builds the cards.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListMainIndbetAcitivity) {
            mActivity = (ListMainIndbetAcitivity) context;
            Intent intent = mActivity.getIntent();
            FarmerLoanDTOBean farmerLoanDTO = intent.getParcelableExtra("data");
            if (farmerLoanDTO != null) {
                farmerAgencyAssInfLists = farmerLoanDTO.farmerAgencyAssInfLists;
            }
        }
    }

    /**
     * Inflating with a null parent means the root layout's own layout params are not applied, and
     * the view is not attached here.
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        mContext = getActivity();
        return inflater.inflate(R.layout.emptyfragment_mechanism, null);
    }

    /**
     * Stored by setActivity. The cards are instead given getActivity() cast to BaseActivity.
     */
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Both switch bitmaps are decoded once here, and onClick then swaps between them. The switch
     * always starts off, and initViewData may turn it on afterwards.
     */
    @Override
    public void initViews() {
        ll_EmptyframentMechanism = (LinearLayout) view.findViewById(R.id.ll_EmptyframentMechanism);
        img_AddMechanism = (ImageView) view.findViewById(R.id.img_AddMechanism);
        rl_addviewloanmechanism = (RelativeLayout) view.findViewById(R.id.rl_addviewloanmechanism);
        bt_MechanismConfirm = (Button) view.findViewById(R.id.bt_MechanismConfirm);
        img_switchJiGou = (ImageView) this.view.findViewById(R.id.img_SwitchJiGou);
        img_switchJiGou.setOnClickListener(this);
        switchoff = BitmapFactory.decodeResource(getResources(), R.mipmap.switchoff);
        switchon = BitmapFactory.decodeResource(getResources(), R.mipmap.switchon);
        img_switchJiGou.setImageBitmap(switchoff);
        isChecked = false;
        img_AddMechanism.setOnClickListener(this);
        bt_MechanismConfirm.setOnClickListener(this);
    }

    /**
     * Read-only mode hides the add icon and the confirm button through NotEditableUtil, so the
     * user can neither add nor submit loans.
     */
    private void isLookOver() {
        //新增贷款
        NotEditableUtil.imageViewHide(img_AddMechanism);

        //提交
        NotEditableUtil.buttonHide(bt_MechanismConfirm);


    }

    /**
     * Never assigned in this class, so it keeps the int default 0. That 0 is the farmer id used
     * when the intent has no "data_id" extra.
     */
    private int TAG_FARMER_ID;//农户Id

    /**
     * Must run after initViews, because initViewData uses the bound views and the two lists
     * created here.
     */
    @Override
    public void initEvents() {
        mList = new ArrayList<>();
        orgViewList = new ArrayList<>();
        //根据本地回显的农户接口获取的数据做对应的视图显示
        initViewData();


    }

    /**
     * 回显默认农户的数据——机构贷款
     */
    private void initViewData() {
        //如果有编辑权限，则新增贷款按钮生成，否则不生成
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            // Users with the edit permission get both the submit button and the add-loan row.
            // Other users lose the button here and the add icon in isLookOver.
            bt_MechanismConfirm.setVisibility(View.VISIBLE);
            rl_addviewloanmechanism.setVisibility(View.VISIBLE);
        } else {
            bt_MechanismConfirm.setVisibility(View.GONE);
            //变为只读状态
            isLookOver();

        }
        // Removing existing children first keeps a repeated call from showing the saved cards
        // twice.
        if (farmerAgencyAssInfLists != null) {
            ll_EmptyframentMechanism.removeAllViews();
            //回显数据
            try {
                //有回显数据时开关显示为开
                if (farmerAgencyAssInfLists != null) {
                    // Any non-null list turns the switch on, even an empty one.
                    img_switchJiGou.setImageBitmap(switchon);
                    isChecked = true;

                }
                // Numbering for new cards continues from the saved count. For example, with 3
                // saved records the next card added through the add icon is numbered 4.
                cardNum = farmerAgencyAssInfLists.size();
                for (FarmerLoanDTOBean.FarmerAgencyAssInfListsBean
                        agencyAssInfListsBean : farmerAgencyAssInfLists) {

                    FragmentMechanismDataView mechanismDataView = new
                            FragmentMechanismDataView(mContext);
                    int cardTitle = mechanismDataView.getCardTitle();
                    //设置唯一的一个ID
                    mechanismDataView.setIndex(mechanismDataView.hashCode());
                    mechanismDataView.setActivity((BaseActivity) getActivity());
                    // Card numbers are 1-based list positions, so the second saved record is shown
                    // as card 2.
                    mechanismDataView.setCardNum(farmerAgencyAssInfLists.indexOf(agencyAssInfListsBean) + 1);
                    mechanismDataView.initViewData(agencyAssInfListsBean);
                    ll_EmptyframentMechanism.addView(mechanismDataView);
                    // orgViewList keeps the cards in layout order. Submit reads the form values
                    // from it, and delete renumbers from it.
                    orgViewList.add(mechanismDataView);
                    cardTitle++;
                    //设置监听
                    mechanismDataView.setOnDeleteClickListener(this);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();

            }


        }


    }

    private List<FragmentMechanismDataView> mList;
    private List<FragmentMechanismDataView> orgViewList;//接口回显的集合
    private int cardIndex = 0;//设置索引
    private int cardNum;
    private RelativeLayout rl_addviewloanmechanism;
    private ImageView img_AddMechanism;
    private ImageView img_switchJiGou;
    private List<LoanOrganizationData> orgLoanList = new ArrayList<>();//放数据
    private String orgLoanEncode = "";//Url分隔编码
    private Bitmap switchoff;
    private Bitmap switchon;


    /**
     * Handles the three clickable widgets by id. Delete events from the cards arrive through the
     * separate onClick(int).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开与关的切换
            case R.id.img_SwitchJiGou:
                if (isChecked) {
                    img_switchJiGou.setImageBitmap(switchoff);
                    isChecked = false;
                } else {
                    img_switchJiGou.setImageBitmap(switchon);
                    isChecked = true;
                }
                break;

            //新增贷款
            case R.id.img_AddMechanism:
                // Adding is refused while the switch is off, so no new card can exist without the
                // switch on. Saved cards are still kept if the user later turns it off.
                if (!isChecked) {
                    Toast.makeText(mContext, "请选择有机构贷款", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentMechanismDataView mechanismDataView = new FragmentMechanismDataView(mContext);
                    int cardTitle = mechanismDataView.getCardTitle();
                    //设置唯一的一个ID
                    mechanismDataView.setIndex(mechanismDataView.hashCode());
                    mechanismDataView.setActivity((BaseActivity) getActivity());
                    // The counter is incremented before use, so after 2 cards the new one gets
                    // number 3.
                    cardNum += 1;
                    mechanismDataView.setCardNum(cardNum);
                    ll_EmptyframentMechanism.addView(mechanismDataView);
                    orgViewList.add(mechanismDataView);
                    cardTitle++;
                    //设置监听
                    mechanismDataView.setOnDeleteClickListener(this);
                }
                break;
            //提交
            case R.id.bt_MechanismConfirm:
                // With the switch off, an empty list is allowed. The loop below then does nothing,
                // and the request is posted with orgLoanEncode still "".
                if (isChecked) {
                    //开关打开时必须至少有一条数据
                    if (orgViewList == null || orgViewList.size() == 0) {
                        Toast.makeText(mContext, "请填写详细信息再提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //每次提交重新收集数据
                orgLoanList.clear();
                orgLoanEncode = "";
                // Each card must have all seven fields filled. The first incomplete card shows a
                // toast and returns, so nothing is sent for any card.
                for (FragmentMechanismDataView dataView : orgViewList) {
                    if (!TextUtils.isEmpty(dataView.getLoanName()) &&
                            !TextUtils.isEmpty(dataView.getLoandMoney()) &&
                            !TextUtils.isEmpty(dataView.getLendName()) &&
                            !TextUtils.isEmpty(dataView.getLoandRate()) &&
                            !TextUtils.isEmpty(dataView.getLoandTime()) &&
                            !TextUtils.isEmpty(dataView.getLoandDeadline()) &&
                            !TextUtils.isEmpty(dataView.getLoandBalance())) {
                        LoanOrganizationData orgData = new
                                LoanOrganizationData();
                        orgData.setLoanName(dataView.getLoanName());
                        try {
                            BigDecimal bLoanMoney = new BigDecimal(dataView.getLoandMoney());
                            // Amounts are rounded to two decimals half up, e.g. "12.345" becomes
                            // 12.35; text that is not a number, such as a lone ".", stops the submit
                            // below like an incomplete view, as does the rate parse.
                            bLoanMoney = bLoanMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
                            orgData.setLoanMoney(bLoanMoney);
                            orgData.setLoanOrgName(dataView.getLendName());
                            // The rate is parsed as a double without rounding. A
                            // NumberFormatException here is handled by the same catch as the
                            // amounts.
                            orgData.setApr(Double.parseDouble(dataView.getLoandRate()));

                            orgData.setLoanDate(dataView.getLoandTime());
                            orgData.setLoanDeadline(dataView.getLoandDeadline());
                            BigDecimal bLoanBalance = new BigDecimal(dataView.getLoandBalance());
                            bLoanBalance = bLoanBalance.setScale(2, BigDecimal.ROUND_HALF_UP);
                            orgData.setBalanceOut(bLoanBalance);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //默认是从别的activity接收过来的  TAG_FARMER_ID
                        int farmerIdInt = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                        orgData.setFarmerId(farmerIdInt);
                        orgLoanList.add(orgData);

                        //专为URL分隔
                        String orgLoanJson = JsonUtil.objectToString(orgLoanList);
                        try {

                            // UTF-8 is a charset every Java platform must support, so this catch
                            // is not expected to run.
                            orgLoanEncode = URLEncoder.encode(orgLoanJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //输入的信息不完整
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                int farmerIdInt = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                // RequestInterface builds the URL from the encoded list and the farmer id. The
                // request is tagged with this fragment, so OkGo can cancel it by that tag.
                String url = RequestInterface.saveMechanism(mContext, orgLoanEncode, farmerIdInt);
                OkGo.<String>post(url)
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                // Gson uses NullStringToEmptyAdapterFactory to parse the save
                                // response into SaveSuccessData.
                                Gson gson = new
                                        GsonBuilder().registerTypeAdapterFactory(new
                                        NullStringToEmptyAdapterFactory<>()).create();
                                SaveSuccessData successData = gson.fromJson(body,
                                        SaveSuccessData.class);
                                String status = successData.getStatus();
                                // Only status "1" counts as success. The server's message is shown
                                // as a toast in both branches.
                                if ("1".equals(status)) {
                                    Toast.makeText(mContext, successData.getMsg(), Toast.LENGTH_SHORT).show();
                                    if (mActivity != null) {
                                        // When isTwoFinish is true, the host returns result code 6
                                        // with the status under "statusMainIndbet" and closes.
                                        // Otherwise the host is asked to change to choice 1.
                                        if (mActivity.isTwoFinish()) {
                                            Intent intent = new Intent();
                                            intent.putExtra("statusMainIndbet", status);
                                            mActivity.setResult(6, intent);
                                            getActivity().finish();

                                        } else {
                                            mActivity.onChooseChange(1);
                                        }
                                    }

                                } else {
                                    Toast.makeText(mContext, successData.getMsg(), Toast.LENGTH_SHORT).show();

                                }
                            }

                        });

                break;
        }
    }

    /**
     * 实现接口  删除当前数据视图
     */
    @Override
    public void onClick(int index) {
        for (int i = 0; i < ll_EmptyframentMechanism.getChildCount(); i++) {
            FragmentMechanismDataView dataView = (FragmentMechanismDataView) ll_EmptyframentMechanism.getChildAt(i);
            //index相同移除该视图，其他都不移除
            if (dataView.getIndex() == index) {
                ll_EmptyframentMechanism.removeViewAt(i);
                orgViewList.remove(dataView);
                // The remaining cards are renumbered from their list positions, and cardNum is
                // reset to match. For example, deleting card 2 of 3 leaves cards 1 and 2, and the
                // next card added becomes 3.
                int size = orgViewList.size();
                if (size > 0) {
                    cardNum = size;
                    for (int j = 0; j < size; j++) {
                        FragmentMechanismDataView mechanismDataView = orgViewList.get(j);
                        //重新赋值lanble
                        mechanismDataView.setCardNum(j + 1);
                    }
                } else {
                    // With no cards left, the next card added starts again at 1.
                    cardNum = 0;

                }

            }
        }
    }

    /**
     * 删除数据库接口
     * 回显数据的id（查询数据库删除）
     */
    private void deleteFarmerAgencyAssInf(final int i, final FragmentMechanismDataView dataView) {
        // The server record to delete is the saved entry at position i in farmerAgencyAssInfLists,
        // identified by its id. The request is posted with this fragment as its tag.
        int id = farmerAgencyAssInfLists.get(i).id;
        String url = RequestInterface.deleteFarmerAgencyAssInfUrl(mContext, id);
        OkGo.<String>post(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                        SaveSuccessData successData = gson.fromJson(body, SaveSuccessData.class);
                        String status = successData.getStatus();
                        // Nothing changes locally unless the server reports status "1".
                        if ("1".equals(status)) {

                            // The view at position i is removed only when this card's stored index
                            // equals i. After that, the remaining cards are renumbered the same
                            // way as in onClick(int).
                            if (dataView.getIndex() == i) {

                                ll_EmptyframentMechanism.removeViewAt(i);
                                orgViewList.remove(dataView);
                                int size = orgViewList.size();
                                if (size > 0) {
                                    cardNum = size;
                                    for (int j = 0; j < size; j++) {
                                        FragmentMechanismDataView mechanismDataView = orgViewList.get(j);
                                        //重新赋值lanble
                                        mechanismDataView.setCardNum(j + 1);
                                    }
                                } else {
                                    cardNum = 0;

                                }
                            }
                        }

                    }
                });
    }

}
