/*
 * Shows and edits the agricultural-material purchase records of one farmer, hosted by
 * ListMainProductAcitivity. Records arrive in the host intent's "data" extra during onAttach and
 * become one FragmentAgriculturalDataView card each. Adding or deleting cards keeps argViewList
 * and the card numbers in step with the container. Saving validates every card, serialises all of
 * them to URL-encoded JSON and posts that with the farmer id from the "data_id" extra; on success
 * the host either finishes or gets onChooseChange(0). Edit controls appear only when the stored
 * permissions include the farmer-info edit code.
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.FragAgriculProData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainPlantDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.FragmentAgriculturalDataView;
import com.talravel.benefittoagritrue.ui.village.farmer.ListMainProductAcitivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AgriculturalFragment extends BaseFragment implements View.OnClickListener,FragmentAgriculturalDataView.OnDeleteClickListener {
    private ImageView img_addAgriculturalPoject;
    private Button bt_farmerAgriculturalConfirm;
    private LinearLayout ll_emptyframentAgricultural;
    /**
     * Cards currently shown, in display order; the save and the renumbering after a delete both
     * read it, so it must mirror the children of ll_emptyframentAgricultural.
     */
    private List<FragmentAgriculturalDataView> argViewList;
    private LayoutInflater inflater;
    private List<FragmentAgriculturalDataView> mList;
    /**
     * Number on the last card; it equals argViewList.size() after loading or deleting, and is
     * incremented before a new card takes it.
     */
    private int cardNum;
    private int cardIndex = 0;
    private List<FragAgriculProData> argDataList = new ArrayList<>();
    /**
     * Never assigned in this class, so it stays 0 and is the fallback farmer id when the intent
     * lacks "data_id".
     */
    private int TAG_FARMER_ID;
    private String agriEncode;
    /**
     * Records from the intent; null when the host is not ListMainProductAcitivity or sent no
     * "data" extra, in which case no cards are prebuilt.
     */
    public List<FarmerMainPlantDTOBean.FarmerAgrMatInfListsBean> mData;

    private ListMainProductAcitivity mActivity;
    private RelativeLayout rl_addviewagricul;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The save path reads the intent through mActivity, so the fragment must be attached to
        // this activity type for saving to work.
        if (context instanceof ListMainProductAcitivity) {
            mActivity = ((ListMainProductAcitivity) context);
            FarmerMainPlantDTOBean dtoBean = mActivity.getIntent().getParcelableExtra("data");
            if (dtoBean != null) {
                this.mData = dtoBean.farmerAgrMatInfLists;
            }
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.emptyfragment_agricultural, null);
    }

    @Override
    public void initViews() {
        ll_emptyframentAgricultural = (LinearLayout) view.findViewById(R.id.ll_EmptyframentAgricultural);
        img_addAgriculturalPoject = (ImageView) view.findViewById(R.id.img_AddAgriculturalPoject);
        rl_addviewagricul = (RelativeLayout) view.findViewById(R.id.rl_addviewagricul);
        bt_farmerAgriculturalConfirm = (Button) view.findViewById(R.id.bt_FarmerAgriculturalConfirm);

        img_addAgriculturalPoject.setOnClickListener(this);
        bt_farmerAgriculturalConfirm.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        argViewList = new ArrayList<>();
        initViewData();
    }

    private void initViewData() {
        // Without the edit permission, the save button and the add icon are hidden and the cards
        // are view-only; rl_addviewagricul is made visible only in the permitted branch.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_farmerAgriculturalConfirm.setVisibility(View.VISIBLE);
            rl_addviewagricul.setVisibility(View.VISIBLE);
        } else {
            bt_farmerAgriculturalConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if (this.mData != null) {
            cardNum = mData.size();
            // Removes any existing children so the container holds exactly the cards built below,
            // in the same order as argViewList.
            ll_emptyframentAgricultural.removeAllViews();
            for (FarmerMainPlantDTOBean.FarmerAgrMatInfListsBean bean : this.mData) {
                FragmentAgriculturalDataView view = new FragmentAgriculturalDataView(mContext);
                // The view's own hashCode serves as its id; the delete callback passes it back,
                // and onClick(int) looks the card up by it.
                view.setIndex(view.hashCode());
                view.setActivity((BaseActivity) getActivity());
                // Cards are numbered from 1, so the third record gets 3.
                view.setCardNum(this.mData.indexOf(bean) + 1);
                view.initViewData(bean);
                ll_emptyframentAgricultural.addView(view);
                argViewList.add(view);
                view.setOnDeleteClickListener(this);
            }
        }
    }

    private void isLookOverOrNot() {
        img_addAgriculturalPoject.setFocusable(false);
        img_addAgriculturalPoject.setClickable(false);
        img_addAgriculturalPoject.setVisibility(View.GONE);
        bt_farmerAgriculturalConfirm.setClickable(false);
        bt_farmerAgriculturalConfirm.setFocusable(false);
        bt_farmerAgriculturalConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddAgriculturalPoject:
                FragmentAgriculturalDataView view = new FragmentAgriculturalDataView(mContext);
                view.setIndex(view.hashCode());
                view.setActivity((BaseActivity) getActivity());
                // Incremented first so the new card follows the last one, e.g. with 2 cards shown
                // it is numbered 3.
                cardNum ++;
                view.setCardNum(cardNum);
                ll_emptyframentAgricultural.addView(view);
                argViewList.add(view);
                view.setOnDeleteClickListener(this);
                break;
            case R.id.bt_FarmerAgriculturalConfirm:
                // rebuild the payload from the current rows on every save
                argDataList.clear();
                // Reset so that an empty card list leaves it null and takes the empty-payload
                // branch below.
                agriEncode = null;
                for (FragmentAgriculturalDataView argDataView : argViewList) {
                    // A blank field on any card shows a toast and aborts the whole save, so
                    // nothing is sent.
                    if (TextUtils.isEmpty(argDataView.getArgType()) ||
                            TextUtils.isEmpty(argDataView.getManufacturer()) ||
                            TextUtils.isEmpty(argDataView.getModelNum()) ||
                            TextUtils.isEmpty(argDataView.getunitPrice()) ||
                            TextUtils.isEmpty(argDataView.getPurchaseNum()) ||
                            TextUtils.isEmpty(argDataView.getPurchaseChannel()) ||
                            TextUtils.isEmpty(argDataView.getEffect())) {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Falls back to TAG_FARMER_ID, i.e. 0, when the host intent has no "data_id".
                    int farmerID = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                    FragAgriculProData agriculProData = new FragAgriculProData();
                    // The price text must be a decimal number; it is rounded half-up to two
                    // places, e.g. "12.345" becomes 12.35 and "3" becomes 3.00.
                    BigDecimal argPrice = new BigDecimal(argDataView.getunitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                    agriculProData.setAgrMatType(argDataView.getArgType());
                    agriculProData.setManufacturer(argDataView.getManufacturer());
                    agriculProData.setModel(argDataView.getModelNum());
                    agriculProData.setUnitPrice(argPrice);
                    // The quantity text must parse as an int.
                    agriculProData.setBuyQuantity(Integer.parseInt(argDataView.getPurchaseNum()));
                    agriculProData.setBuyChannel(argDataView.getPurchaseChannel());
                    agriculProData.setUsingEffect(argDataView.getEffect());
                    agriculProData.setFarmerId(farmerID);
                    agriculProData.setBuyUnit(argDataView.getBuyUnit());

                    argDataList.add(agriculProData);
                    // The whole list so far is re-serialised on each pass, so after the loop
                    // agriEncode holds the encoding of every card.
                    String agriJson = JsonUtil.objectToString(argDataList);
                    try {
                        agriEncode = URLEncoder.encode(agriJson, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The payload is null here only when there are no cards; the save is then posted
                // with an empty string as the payload.
                if (agriEncode == null || agriEncode.equals("")) {
                    ProgressDialog dialog = DialogUtils.creat(mContext, "正在保存中...");
                    int farmerId = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                    String agriUrl = RequestInterface.saveAgriProduct(mContext, "", farmerId);
                    // Tagged with the fragment so the request can be cancelled by that tag.
                    PostRequest request = OkGo.post(agriUrl).tag(this);
                    request.execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            super.onSuccess(baseResponse);
                            if (mActivity != null) {
                                // isOneFinish decides whether the host closes after this save or
                                // stays open and gets onChooseChange(0).
                                if (mActivity.isOneFinish()) {
                                    // 装载了一个界面则可以销毁了
                                    AgriculturalFragment.this.getActivity().finish();
                                } else {
                                    mActivity.onChooseChange(0);
                                }
                            }
                        }
                    });
                } else {
                    postSaveData();
                }
                break;
        }
    }

    /**
     * Posts the encoded list built by the confirm handler, so it must run after that loop has set
     * agriEncode.
     */
    private void postSaveData() {
        ProgressDialog dialog = DialogUtils.creat(mContext, "正在保存中...");
        int farmerId = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
        String agriUrl = RequestInterface.saveAgriProduct(mContext, agriEncode, farmerId);
        PostRequest request = OkGo.post(agriUrl).tag(this);
        request.execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                if (mActivity != null) {
                    if (mActivity.isOneFinish()) {
                        // 装载了一个界面则可以销毁了
                        AgriculturalFragment.this.getActivity().finish();
                    } else {
                        mActivity.onChooseChange(0);
                    }
                }
            }
        });
    }

    /**
     * Called by a card's delete control with the id set via setIndex. It removes that card from
     * the container and from argViewList, then renumbers the rest 1..n in list order, e.g.
     * deleting card 2 of 3 turns card 3 into 2, and sets cardNum to the remaining count.
     */
    @Override
    public void onClick(int index) {
        for (int x = 0; x < ll_emptyframentAgricultural.getChildCount(); x++) {
            FragmentAgriculturalDataView argDataView = (FragmentAgriculturalDataView) ll_emptyframentAgricultural.getChildAt(x);
            if (argDataView.getIndex() == index) {
                ll_emptyframentAgricultural.removeViewAt(x);
                argViewList.remove(argDataView);
                int childCount = argViewList.size();
                if (childCount > 0) {
                    cardNum = childCount;
                    for (int y = 0; y < childCount; y ++) {
                        FragmentAgriculturalDataView dataView = argViewList.get(y);
                        dataView.setCardNum(y+ 1);
                    }
                } else {
                    cardNum = 0;
                }
            }
        }
    }
}
