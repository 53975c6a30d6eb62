/*
 * Manages the folk-loan tab of a farmer record as a stack of FragmentFolkDataView rows inside one
 * container. onAttach reads existing records from the host intent's "data" extra, and initEvents
 * later turns them into numbered rows. initViews must run before initEvents, because initViewData
 * uses the views it finds. A switch image sets isChecked, and rows can only be added while it is
 * on. Confirm checks every row, converts the rows to LoanFolkData, serializes them to JSON,
 * URL-encodes the result and posts it; a status of "1" then either finishes the host with result 2
 * or moves it to tab 0.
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
import com.talravel.benefittoagritrue.bean.LoanFolkData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerLoanDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.FragmentFolkDataView;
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
public class FolkFragment extends BaseFragment implements View.OnClickListener, FragmentFolkDataView.OnDeleteClickListener{

    /**
     * Row deletes and renumbering use the children of ll_EmptyframentFolk and folkViewList
     * together, so both must get the same adds and removes in the same order.
     */
    private ImageView img_AddFolk;
    private RelativeLayout rl_addviewloanfolk;
    private Button bt_FolkConfirm;
    private LinearLayout ll_EmptyframentFolk;
    /**
     * Mirrors the switch image: switchon is shown while true and switchoff while false. Adding
     * rows requires true, and the empty-list check on confirm applies only when true.
     */
    public boolean isChecked = false;
    private List<FragmentFolkDataView> mList;
    private List<FragmentFolkDataView> folkViewList;
    private List<FarmerLoanDTOBean.FarmerFolkAssInfListsBean> farmerFolkAssInfLists;
    private int cardIndex = 0;
    private ImageView img_switchMinJian;//民间借贷开关
    private LayoutInflater inflater;
    private Date loanTimeDate;//借贷时间（起始时间）
    private Date loanDeadlineDate;//借贷期限（截至时间）
    private List<LoanFolkData> folkLoanList = new ArrayList<LoanFolkData>();
    private String folkLoanEncode;
    /**
     * Decoded once in initViews and reused on every toggle, so a tap does not decode the resource
     * again.
     */
    private Bitmap switchoff = null;
    private Bitmap switchon = null;
    /**
     * Set only when the host is a ListMainIndbetAcitivity and stays null otherwise; it supplies
     * the intent extras and the result and tab-switch calls after a save.
     */
    private ListMainIndbetAcitivity mActivity;
    /**
     * Passed as the default to getIntExtra("data_id", ...), so it becomes the farmer id when the
     * intent has no such extra.
     */
    private int TAG_FARMER_ID;
    /**
     * This holds the number of rows on screen. A newly added row is numbered cardNum + 1, and
     * deletes reset it to the remaining count.
     */
    private int cardNum;
    private BaseActivity activity;

    /**
     * Runs before the views exist, so it only captures the saved records. When the host is another
     * activity or the "data" extra is absent, farmerFolkAssInfLists stays null, no rows are built
     * and the switch starts off.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListMainIndbetAcitivity){
            mActivity = (ListMainIndbetAcitivity) context;
            FarmerLoanDTOBean farmerLoanDTO= mActivity.getIntent().getParcelableExtra("data");
            if(farmerLoanDTO!= null){
                farmerFolkAssInfLists = farmerLoanDTO.farmerFolkAssInfLists;
            }
        }
    }
    @Override
    public View initLayout(LayoutInflater inflater) {
        mContext = getActivity();
        return inflater.inflate(R.layout.emptyfragment_folk, null);
    }

    @Override
    public void initViews() {
        switchoff = BitmapFactory.decodeResource(getResources(), R.mipmap.switchoff);
        switchon = BitmapFactory.decodeResource(getResources(), R.mipmap.switchon);
        ll_EmptyframentFolk = (LinearLayout) view.findViewById(R.id.ll_EmptyframentFolk);
        img_AddFolk = (ImageView) view.findViewById(R.id.img_AddFolk);
        rl_addviewloanfolk = (RelativeLayout) view.findViewById(R.id.rl_addviewloanfolk);
        bt_FolkConfirm = (Button) view.findViewById(R.id.bt_FolkConfirm);
        img_switchMinJian = (ImageView)view.findViewById(R.id.img_SwitchMinJian);
        img_switchMinJian.setOnClickListener(this);
        img_switchMinJian.setImageBitmap(switchoff);
        isChecked = false;
        img_AddFolk.setOnClickListener(this);
        bt_FolkConfirm.setOnClickListener(this);
    }
    /**
     * Read-only mode: hides the add icon and the confirm button through NotEditableUtil, so no
     * rows can be added or submitted.
     */
    private void isLookOverOrNot() {
        NotEditableUtil.imageViewHide(img_AddFolk);
        NotEditableUtil.buttonHide(bt_FolkConfirm);
    }

    @Override
    public void initEvents() {
        folkViewList = new ArrayList<>();
        mList = new ArrayList<>();
        initViewData();
    }

    /**
     * Applies the edit permission first and then fills the container. With 3 saved records,
     * cardNum becomes 3 and the rows are numbered indexOf + 1, so 1, 2 and 3; the next added row
     * gets 4. Any saved records turn the switch on.
     */
    private void initViewData() {
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())){
            bt_FolkConfirm.setVisibility(View.VISIBLE);
            rl_addviewloanfolk.setVisibility(View.VISIBLE);
        }else {
            bt_FolkConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if (farmerFolkAssInfLists != null){
            // Clears the container before the saved rows are added.
            ll_EmptyframentFolk.removeAllViews();
            try{
                cardNum = farmerFolkAssInfLists.size();
                if (farmerFolkAssInfLists != null) {
                    img_switchMinJian.setImageBitmap(switchon);
                    isChecked = true;
                }
                for (FarmerLoanDTOBean.FarmerFolkAssInfListsBean farmerFolkAssInfListsBean : farmerFolkAssInfLists) {
                    FragmentFolkDataView ffd = new FragmentFolkDataView(mContext);
                    int cardTitle = ffd.getCardTitle();
                    // The view's hashCode becomes its row key; onClick(int) gets this value back
                    // from the row and uses it to find which child to remove.
                    ffd.setIndex(ffd.hashCode());
                    ffd.setActivity((BaseActivity)getActivity());
                    ffd.setCardNum(farmerFolkAssInfLists.indexOf(farmerFolkAssInfListsBean) + 1);
                    ffd.initViewData(farmerFolkAssInfListsBean);
                    ll_EmptyframentFolk.addView(ffd);
                    folkViewList.add(ffd);
                    cardTitle++;
                    ffd.setOnDeleteClickListener(this);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Handles three taps: the switch, the add icon and the confirm button. Only the add icon
     * checks isChecked first; confirm also runs while the switch is off.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_SwitchMinJian:

                if (!isChecked){
                    img_switchMinJian.setImageBitmap(switchon);
                    isChecked = true;
                }else {
                    img_switchMinJian.setImageBitmap(switchoff);
                    isChecked = false;
                }

                break;
            case R.id.img_AddFolk:

                // While the switch is off, a toast is shown and no row is created.
                if (!isChecked){
                    Toast.makeText(mContext,"请选择有民间借款",Toast.LENGTH_SHORT).show();
                }else {
                    FragmentFolkDataView ffd = new FragmentFolkDataView(mContext);
                    int cardTitle = ffd.getCardTitle();
                    ffd.setIndex(ffd.hashCode());
                    ffd.setActivity((BaseActivity)getActivity());
                    // The counter goes up before it is assigned, so with 2 rows on screen the new
                    // row is labelled 3.
                    cardNum++;
                    ffd.setCardNum(cardNum);
                    ll_EmptyframentFolk.addView(ffd);
                    folkViewList.add(ffd);
                    cardTitle++;
                    ffd.setOnDeleteClickListener(this);
                }

                break;
            case R.id.bt_FolkConfirm:

                if(isChecked){
                    // With the switch on and no rows, a toast is shown and nothing is posted. With
                    // the switch off and no rows, the loop below does nothing, folkLoanEncode
                    // stays null and the empty-payload branch runs.
                    if(folkViewList == null || folkViewList.size() == 0){
                        Toast.makeText(mContext,"请填写详细信息再提交",Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // rebuild the payload from the current views on every submit
                folkLoanList.clear();
                folkLoanEncode = null;
                for (FragmentFolkDataView folkDataView : folkViewList) {
                    // Every one of the eight fields must be non-empty; TextUtils.isEmpty treats
                    // both null and "" as empty.
                    if (TextUtils.isEmpty(folkDataView.getLoanName()) ||
                            TextUtils.isEmpty(folkDataView.getLendName()) ||
                            TextUtils.isEmpty(folkDataView.getLoanMoney()) ||
                            TextUtils.isEmpty(folkDataView.getLoanRelation()) ||
                            TextUtils.isEmpty(folkDataView.getLoanRate()) ||
                            TextUtils.isEmpty(folkDataView.getLoanTime()) ||
                            TextUtils.isEmpty(folkDataView.getLoanDeadline()) ||
                            TextUtils.isEmpty(folkDataView.getLoanBalance())){
                        Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                        // One incomplete row stops the whole submit and nothing is sent.
                        return;
                    }else {
                        LoanFolkData loanFolkBean = new LoanFolkData();
                        String loanName = folkDataView.getLoanName();
                        String lendName = folkDataView.getLendName();
                        String loanMoney = folkDataView.getLoanMoney();
                        String loanRelation = folkDataView.getLoanRelation();
                        String loanRate = folkDataView.getLoanRate();
                        String loanTime = folkDataView.getLoanTime();
                        String loanDeadline = folkDataView.getLoanDeadline();
                        String loanBalance =folkDataView.getLoanBalance();
                        BigDecimal loanMoneyBig;
                        BigDecimal loanBalanceBig;
                        double loanRateDouble;
                        try {
                            // Amounts are parsed as BigDecimal so the typed decimal digits are
                            // kept exactly, while the rate is parsed as a double.
                            loanMoneyBig = new BigDecimal(loanMoney);
                            loanBalanceBig = new BigDecimal(loanBalance);
                            loanRateDouble = Double.parseDouble(loanRate);
                        } catch (NumberFormatException e) {
                            // a partly typed number such as "." stops the submit like an empty field
                            Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        loanFolkBean.setLoanName(loanName);
                        loanFolkBean.setLendName(lendName);
                        loanFolkBean.setLoanMoney(loanMoneyBig);
                        loanFolkBean.setRelWithTheBor(loanRelation);
                        loanFolkBean.setAnnualIntRate(loanRateDouble);
                        loanFolkBean.setLoanDate(loanTime);
                        loanFolkBean.setLoanDeadline(loanDeadline);
                        loanFolkBean.setBalanceOut(loanBalanceBig);
                        // Each row is stamped with the host's "data_id" extra, falling back to
                        // TAG_FARMER_ID.
                        loanFolkBean.setFarmerId( mActivity.getIntent().getIntExtra("data_id",TAG_FARMER_ID));
                        folkLoanList.add(loanFolkBean);
                        // The whole list is serialized again after each row, so the last encoded
                        // string holds every row. UTF-8 is always supported by the platform, so the
                        // catch is not reached in practice.
                        String folkLoanJson = JsonUtil.objectToString(folkLoanList);
                        try {
                            folkLoanEncode = URLEncoder.encode(folkLoanJson,"utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The same id is read again for the URL, so the URL and every row carry the same
                // farmer.
                int farmerId = mActivity.getIntent().getIntExtra("data_id",TAG_FARMER_ID);
                // This URL is built before the null check but is only posted in the non-empty
                // branch below.
                String folkUrl = RequestInterface.saveFolkLoan(mContext,folkLoanEncode,farmerId);
                // A non-empty encoding means at least one complete row was converted; otherwise
                // the save is posted with an empty payload, which sends a list with no folk loans.
                if (folkLoanEncode != null && !folkLoanEncode.equals("")){
                    OkGo.<String>post(folkUrl)
                            .tag(this)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            String body = response.body();
                                            // The response is parsed with a Gson that has
                                            // NullStringToEmptyAdapterFactory registered. The
                                            // status is compared as "1".equals(...), so a missing
                                            // status takes the failure toast.
                                            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                            SaveSuccessData saveSuccessData = gson.fromJson(body, SaveSuccessData.class);
                                            if ("1".equals(saveSuccessData.getStatus())) {
                                                String status = saveSuccessData.getStatus();
                                                Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                                                if (mActivity != null){
                                                    // isOneFinish picks the exit: either return result
                                                    // code 2 with the "statusMainIndbet" extra and close
                                                    // the host, or stay and switch the host to tab 0.
                                                    if (mActivity.isOneFinish()) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("statusMainIndbet", status);
                                                        mActivity.setResult(2, intent);
                                                        getActivity().finish();
                                                    }else {
                                                        mActivity.onChooseChange(0);
                                                    }
                                                }
                                            }else {Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();}
                                        }
                                    });
                }else {
                    // Same save request and response handling as the branch above, with "" in
                    // place of the encoded list.
                    String emptyFolkUrl = RequestInterface.saveFolkLoan(mContext,"",farmerId);
                    OkGo.<String>post(emptyFolkUrl)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                    SaveSuccessData saveSuccessData = gson.fromJson(body, SaveSuccessData.class);
                                    if ("1".equals(saveSuccessData.getStatus())) {
                                        String status = saveSuccessData.getStatus();
                                        Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                                        if (mActivity != null){
                                            if (mActivity.isOneFinish()) {
                                                Intent intent = new Intent();
                                                intent.putExtra("statusMainIndbet", status);
                                                mActivity.setResult(2, intent);
                                                getActivity().finish();
                                            }else {
                                                mActivity.onChooseChange(0);
                                            }
                                        }
                                    }else {Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();}
                                }
                            });
                }

                break;
            default:
                break;
        }
    }

    /**
     * Delete callback from a row. The index is the row's hashCode key set when the row was
     * created. The matching child is removed from both the container and folkViewList, then the
     * remaining rows are renumbered from 1.
     */
    @Override
    public void onClick(int index) {

        for (int x = 0;x < ll_EmptyframentFolk.getChildCount(); x++){
            FragmentFolkDataView folkDataView = (FragmentFolkDataView) ll_EmptyframentFolk.getChildAt(x);
            // The loop does not stop after a match and keeps going with the next x, so the child
            // that moved into slot x is not checked in this pass.
            if (folkDataView.getIndex() == index){
                ll_EmptyframentFolk.removeViewAt(x);
                folkViewList.remove(folkDataView);
                int childCount = folkViewList.size();
                // Example: rows labelled 1, 2 and 3, and row 2 is deleted. The two remaining rows
                // become 1 and 2, and cardNum becomes 2, so the next add is labelled 3.
                if (childCount > 0){
                    cardNum = childCount;
                    for (int y = 0; y< childCount;y++){
                        FragmentFolkDataView dataView = folkViewList.get(y);
                        dataView.setCardNum(y + 1);
                    }
                }else {
                    cardNum = 0;
                }

            }
        }

    }

    /**
     * Deletes a saved record on the server. index is used as a position in farmerFolkAssInfLists
     * to get the record id, and also as the position of the child to remove from the container.
     */
    private void deleteFarmerFolkLoan(final int index,final FragmentFolkDataView folkDataView) {
        int id = farmerFolkAssInfLists.get(index).id;
        final String url = RequestInterface.deleteFarmerFolkLoanfUrl(mContext,id);
        OkGo.<String>post(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                        SaveSuccessData saveSuccessData = gson.fromJson(body, SaveSuccessData.class);
                        if ("1".equals(saveSuccessData.getStatus())){
                            // The view is removed only on status "1" and only when the row's own
                            // key equals index. Otherwise the server delete stands and the screen
                            // is left unchanged.
                            if (folkDataView.getIndex() == index){
                                ll_EmptyframentFolk.removeViewAt(index);
                                // The renumbering is the same as in onClick(int), so labels and
                                // cardNum stay consistent whichever path removes the row.
                                folkViewList.remove(folkDataView);
                                int childCount = folkViewList.size();
                                if (childCount > 0){
                                    cardNum = childCount;
                                    for (int y = 0; y< childCount;y++){
                                        FragmentFolkDataView dataView = folkViewList.get(y);
                                        dataView.setCardNum(y + 1);
                                    }
                                }else {
                                    cardNum = 0;
                                }
                            }

                        }
                    }
                });
    }
}
