/*
 * Shows one editable card per farmer operation project, lets the user add and delete cards, and
 * saves all cards to the server in one request. onAttach reads the FarmerMainPlantDTOBean parcel
 * and farmer id from the host activity's intent into fields, and initViewData builds the first
 * cards from them. dataViewList and the children of ll_emptyframentManage hold the same cards in
 * the same order, while cardNum holds the number the next added card gets; adding, deleting and
 * loading keep these in step. On confirm each card is checked and copied into a FragmentManageDta,
 * the list is turned into JSON, URL-encoded and handed to RequestInterface.saveManageProduct. A
 * successful reply either finishes the activity or calls its onChooseChange(1).
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.FragmentManageDta;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainPlantDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.FragmentManageDataView;
import com.talravel.benefittoagritrue.ui.village.farmer.ListMainProductAcitivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ManagementFragment extends BaseFragment implements View.OnClickListener,  FragmentManageDataView.OnDeleteClickListener {

    /**
     * Set in onAttach only when the host is a ListMainProductAcitivity; the save callbacks check
     * it for null before using it.
     */
    private ListMainProductAcitivity mActivity;
    private LinearLayout ll_emptyframentManage;
    private ImageView img_addFarmerPoject;
    private Button bt_farmerProjecConfirm;
    private RelativeLayout rl_addviewmanager;
    /**
     * Nothing in this class assigns it, so it stays 0 and is the fallback farmer id whenever the
     * intent has no data_id extra.
     */
    private int TAG_FARMER_ID;

    private LayoutInflater inflater;

    /**
     * Cards in the order they were added, matching the children of ll_emptyframentManage; confirm
     * checks this list and delete renumbers from it.
     */
    private List<FragmentManageDataView> dataViewList;

    private int cardIndex = 0;
    /**
     * Operation records from the intent parcel, or rebuilt by localData; while it is null,
     * initViewData builds no starting cards.
     */
    public List<FarmerMainPlantDTOBean.FarmerProOpeInfListsBean> farmerProOpeInfLists;
    //回传数据
    private String manageEncode;

    /**
     * Cleared and refilled on every confirm, one entry per card, before it is turned into JSON.
     */
    private List<FragmentManageDta> manageDataList = new ArrayList<>();

    /**
     * Copied into every FragmentManageDta on confirm and compared with the saved id in localData.
     */
    private int farmerID=0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListMainProductAcitivity) {
            mActivity = (ListMainProductAcitivity) context;
            FarmerMainPlantDTOBean DTOBean = mActivity.getIntent().getParcelableExtra("data");
            // The same intent lookup is repeated before each save request, so the id sent in the
            // URL and the one inside the data come from the same extra.
            farmerID=mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
            if (DTOBean != null) {
                farmerProOpeInfLists = DTOBean.farmerProOpeInfLists;
            }
        }
    }

    private List<FragmentManageDataView> mList;

    @Override
    public View initLayout(LayoutInflater inflater) {
        mContext = getActivity();
        return inflater.inflate(R.layout.emptyfragment_manage, null);
    }


    @Override
    public void initViews() {
        ll_emptyframentManage = view.findViewById(R.id.ll_EmptyframentManage);
        img_addFarmerPoject = view.findViewById(R.id.img_AddFarmerPoject);
        rl_addviewmanager = view.findViewById(R.id.rl_addviewmanager);
        bt_farmerProjecConfirm = view.findViewById(R.id.bt_FarmerProjecConfirm);

        // Has to exist before initViewData adds the starting cards to it and before any add or
        // delete click.
        dataViewList = new ArrayList<>();
        img_addFarmerPoject.setOnClickListener(this);
        bt_farmerProjecConfirm.setOnClickListener(this);
        initViewData();
    }

    private void initViewData() {
        // Users without the edit permission still see the cards, but both the confirm button and
        // the add image are hidden.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_farmerProjecConfirm.setVisibility(View.VISIBLE);
            rl_addviewmanager.setVisibility(View.VISIBLE);
        } else {
            bt_farmerProjecConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if (farmerProOpeInfLists != null) {
            // Starting cardNum at the record count makes the next added card follow on: three
            // records give cards 1 to 3, and the add button then makes card 4.
            cardNum = farmerProOpeInfLists.size();
            ll_emptyframentManage.removeAllViews();
            for (FarmerMainPlantDTOBean.FarmerProOpeInfListsBean farmerProOpeInfListsBean : farmerProOpeInfLists) {
                FragmentManageDataView dataView = new FragmentManageDataView(mContext);
                int cardTitle = dataView.getCardTitle();
                // The view's hash code is its id; the delete callback passes it back to
                // onClick(int), which uses it to find this card.
                dataView.setIndex(dataView.hashCode());
                dataView.setActivity((BaseActivity) getActivity());
                // Cards are numbered by their place in the record list plus one, so the first
                // record is card 1.
                dataView.setCardNum(farmerProOpeInfLists.indexOf(farmerProOpeInfListsBean) + 1);
                dataView.initViewData(farmerProOpeInfListsBean);
                ll_emptyframentManage.addView(dataView);
                dataViewList.add(dataView);
                dataView.setOnDeleteClickListener(this);
            }

        }
    }


    /**
     * Rebuilds farmerProOpeInfLists from JSON kept in SPUtils, but only when the saved farmer id
     * matches this farmer's id.
     */
    private void localData() {
        int strID = (int) SPUtils.get(mContext, "saveFarmerProOpeInfFarmerId", 0);
        if (strID == farmerID) {
            farmerProOpeInfLists = new ArrayList<>();
            String strData = (String) SPUtils.get(mContext, "saveFarmerProOpeInf", "");
            try {
                // If the text is not a JSON array, or an object lacks a key that getString or
                // getInt needs, the exception is caught and printed. Beans parsed before that
                // point stay in the list.
                JSONArray jsonArray = new JSONArray(strData);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    FarmerMainPlantDTOBean.FarmerProOpeInfListsBean bean = new FarmerMainPlantDTOBean.FarmerProOpeInfListsBean();

                    bean.agrIns = jsonObject.getString("agrIns");
                    bean.farmerId = jsonObject.getInt("farmerId");
                    bean.opeProjectType = jsonObject.getString("opeProjectType");
                    bean.opeScale = jsonObject.getString("opeScale");
                    bean.opeVarieties = jsonObject.getString("opeVarieties");
                    bean.opeVarietiesPlant = jsonObject.getString("opeVarietiesPlant");
                    bean.opeVarietiesPlantLev = jsonObject.getString("opeVarietiesPlantLev");
                    bean.orderFrom = jsonObject.getString("orderFrom");
                    bean.unitPro = jsonObject.getInt("unitPro");
                    bean.unitProUnit = jsonObject.getString("unitProUnit");
                    bean.yearPro = jsonObject.getInt("yearPro");
                    bean.yearProUnit = jsonObject.getString("yearProUnit");

                    farmerProOpeInfLists.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read-only mode: the confirm button and the add image are hidden and made neither clickable
     * nor focusable.
     */
    private void isLookOverOrNot() {
        bt_farmerProjecConfirm.setClickable(false);
        bt_farmerProjecConfirm.setFocusable(false);
        bt_farmerProjecConfirm.setVisibility(View.GONE);
        img_addFarmerPoject.setFocusable(false);
        img_addFarmerPoject.setClickable(false);
        img_addFarmerPoject.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        mList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddFarmerPoject:
                FragmentManageDataView dataView = new FragmentManageDataView(mContext);
                int cardTitle = dataView.getCardTitle();
                dataView.setIndex(dataView.hashCode());
                dataView.setActivity((BaseActivity) getActivity());
                // Pre-increment: the new card takes the number after the current highest and
                // cardNum stays equal to the number of cards.
                dataView.setCardNum(++cardNum);
                ll_emptyframentManage.addView(dataView);
                dataViewList.add(dataView);
                dataView.setOnDeleteClickListener(this);
                break;
            case R.id.bt_FarmerProjecConfirm:
                // The list is cleared first so a confirm after a failed check does not send
                // entries from the earlier attempt.
                if (manageDataList != null) {
                    manageDataList.clear();
                }
                for (FragmentManageDataView view : dataViewList) {
                    // Seven fields are required; the first incomplete card stops the whole save
                    // with a toast, so nothing is sent. The plant level, plant variety and unit
                    // fields are not checked.
                    if (TextUtils.isEmpty(view.getProType()) || TextUtils.isEmpty(view.getManageVariety()) || TextUtils.isEmpty(view.getManageScale()) || TextUtils.isEmpty(view.getAnnualOutput()) || TextUtils.isEmpty(view.getUnitYield()) || TextUtils.isEmpty(view.getArgInsurance()) || TextUtils.isEmpty(view.getOrder())) {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        FragmentManageDta fragmentManageDta = new FragmentManageDta();
                        fragmentManageDta.setOpeProjectType(view.getProType());
                        fragmentManageDta.setOpeVarieties(view.getManageVariety());
                        fragmentManageDta.setOpeScale(view.getManageScale());
                        // Annual output and unit yield are taken from the card's text and parsed
                        // as doubles before being stored.
                        fragmentManageDta.setYearPro(Double.parseDouble(view.getAnnualOutput()));
                        fragmentManageDta.setUnitPro(Double.parseDouble(view.getUnitYield()));
                        fragmentManageDta.setAgrIns(view.getArgInsurance());
                        fragmentManageDta.setOrderFrom(view.getOrder());
                        fragmentManageDta.setOpeVarietiesPlantLev(view.getToconoligy());
                        fragmentManageDta.setOpeVarietiesPlant(view.getVirtity());
                        fragmentManageDta.setFarmerId(farmerID);
                        fragmentManageDta.setUnitProUnit(view.getOutProUnit());
                        fragmentManageDta.setYearProUnit(view.getYearProUnit());
                        manageDataList.add(fragmentManageDta);
                    }
                }
                // The JSON is logged under the "manageUUU" tag before it is encoded.
                String manageJson = JsonUtil.objectToString(manageDataList);
                Log.d("manageUUU", "onClick: " + manageJson);
                try {
                    // UTF-8 URL encoding lets the JSON pass as text to saveManageProduct, which
                    // builds the post URL; the request adds no body here.
                    manageEncode = URLEncoder.encode(manageJson, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // With no network a toast is shown and no request is made; the encoded data stays
                // in manageEncode.
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    Toast.makeText(mContext, "没有网络，稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // When encoding gave null or nothing, the request is still sent with an empty
                    // string as the data argument; otherwise postSaveData sends the encoded list.
                    if (manageEncode == null || manageEncode.equals("")) {
                        final ProgressDialog dialog = DialogUtils.creat(mContext, "正在保存中...");
                        int farmerId = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                        String url = RequestInterface.saveManageProduct(mContext, "", farmerId);
                        OkGo.<BaseResponse>post(url).tag(this)
                                .execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
                                    @Override
                                    public void onSuccess(BaseResponse baseResponse) {
                                        super.onSuccess(baseResponse);

                                        Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();

                                        if (mActivity != null) {
                                            // After a save, isTwoFinish decides whether the
                                            // activity closes or switches through
                                            // onChooseChange(1).
                                            if (mActivity.isTwoFinish()) {
                                                getActivity().finish();
                                            } else {
                                                mActivity.onChooseChange(1);
                                            }
                                        }
                                    }
                                });
                    } else {
                        postSaveData();
                    }

                }
                break;
        }
    }

    /**
     * Sends the encoded card list in manageEncode for the farmer id from the intent and shows a
     * progress dialog that is passed to BaseRequestListener.
     */
    private void postSaveData() {
        final ProgressDialog dialog = DialogUtils.creat(mContext, "正在保存中...");
        int farmerId = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
        // manageEncode must already hold the encoded list from the confirm click before this runs.
        String url = RequestInterface.saveManageProduct(mContext, manageEncode, farmerId);
        OkGo.<BaseResponse>post(url).tag(this)
                .execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        super.onSuccess(baseResponse);

                        Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();

                        // The host's reply works the same way as the empty-data branch in onClick:
                        // show the server message, then finish or call onChooseChange(1).
                        if (mActivity != null) {
                            if (mActivity.isTwoFinish()) {
                                getActivity().finish();
                            } else {
                                mActivity.onChooseChange(1);
                            }
                        }
                    }
                });
    }

    /**
     * Highest card number shown; loading sets it to the record count, adding raises it by one, and
     * deleting resets it to the number of cards left.
     */
    private int cardNum;

    @Override
    public void onClick(int index) {
        for (int i = 0; i < ll_emptyframentManage.getChildCount(); i++) {
            FragmentManageDataView dataView = (FragmentManageDataView) ll_emptyframentManage.getChildAt(i);
            // Each card's id is compared with the given index; the card found is the one removed.
            if (dataView.getIndex() == index) {
                ll_emptyframentManage.removeViewAt(i);
                dataViewList.remove(dataView);
                //删除后重新编号
                int childCount = dataViewList.size();
                // Renumbering follows dataViewList order, which matches the layout: deleting card
                // 2 of 1, 2, 3 leaves cards 1 and 2 and sets cardNum to 2, so the next added card
                // is 3.
                if (childCount > 0) {
                    cardNum = childCount;
                    for (int j = 0; j < childCount; j++) {
                        FragmentManageDataView view = dataViewList.get(j);
                        view.setCardNum(j + 1);
                    }
                } else {
                    // With no cards left, the next added card is numbered 1 again.
                    cardNum = 0;
                }
            }
        }
    }

}
