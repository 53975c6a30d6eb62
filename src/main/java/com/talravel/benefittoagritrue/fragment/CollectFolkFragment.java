/*
 * Lets the user add any number of folk-loan entry cards and save the filled ones together. Each
 * tap on the add icon appends a CollectFolkDataView to ll_EmptyframentFolk and to folkViewList,
 * keyed by its hashCode so that its delete callback can remove it from both. On confirm the cards
 * are walked in folkViewList order, and each fully filled card with parseable numbers becomes a
 * LoanFolkData. If at least one row was built, the list is sent as URL-encoded JSON in a single
 * POST with the stored userId and token. The reply is parsed into SaveSuccessData and reported
 * with a toast.
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.bean.LoanFolkData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.ui.CollectFolkDataView;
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

@Deprecated
@SuppressLint("ValidFragment")
public class CollectFolkFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the cards; the delete handler casts every child to CollectFolkDataView, so any other
     * child type would throw ClassCastException.
     */
    private LinearLayout ll_EmptyframentFolk;
    private ImageView img_AddFolk;
    private Button bt_FolkConfirm;
    /**
     * Kept in step with the container's children: add and delete update both, and confirm iterates
     * this list rather than the views.
     */
    private List<CollectFolkDataView> folkViewList;
    private BaseActivity activity;
    private LayoutInflater inflater;
    private int cardIndex = 0;
    private List<CollectFolkDataView> mList;
    private Date loanTimeDate;
    private Date loanDeadlineDate;
    @Override
    public View initLayout(LayoutInflater inflater) {
        // Sets mContext from the host activity; the cards and toasts below use it.
        mContext= getActivity();
        return inflater.inflate(R.layout.emptyfragment_folk, null);
    }

    @Override
    public void initViews() {
        ll_EmptyframentFolk = (LinearLayout) view.findViewById(R.id.ll_EmptyframentFolk);
        img_AddFolk = (ImageView) view.findViewById(R.id.img_AddFolk);
        bt_FolkConfirm = (Button) view.findViewById(R.id.bt_FolkConfirm);
        img_AddFolk.setOnClickListener(this);
        bt_FolkConfirm.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        // Both lists start empty, so a confirm with no cards builds no rows and sends nothing.
        folkViewList = new ArrayList<>();
        mList = new ArrayList<>();

    }

    /**
     * URL-encoded JSON sent as the farmerFolkAssInf query parameter.
     */
    private String folkLoanEncode;
    private List<LoanFolkData> folkLoanList = new ArrayList<LoanFolkData>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddFolk:
                //添加一条民间借贷补录信息
                CollectFolkDataView view = new CollectFolkDataView(mContext);
                // The hashCode is the card's key for the delete callback, which matches on it
                // rather than on position, so keys stay valid as other cards are removed.
                view.setIndex(view.hashCode());
                // The host must be a BaseActivity, or this cast throws ClassCastException.
                view.setActivity((BaseActivity) getActivity());
                ll_EmptyframentFolk.addView(view);
                folkViewList.add(view);
                view.setOnDeleteClickListener(new CollectFolkDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Scans the container for the card whose key matches and removes it from
                        // both the layout and folkViewList.
                        for (int x = 0; x < ll_EmptyframentFolk.getChildCount(); x++) {
                            CollectFolkDataView folkDataView = (CollectFolkDataView) ll_EmptyframentFolk.getChildAt(x);
                            if (folkDataView.getIndex() == index) {
                                ll_EmptyframentFolk.removeViewAt(x);
                                folkViewList.remove(folkDataView);
                            }
                        }
                    }
                });
                break;
            case R.id.bt_FolkConfirm:
                // only the rows of this submit are sent, in one request after the loop
                folkLoanList.clear();
                // A card that fails either check below gets a toast and is skipped, while the
                // remaining cards are still processed.
                for (CollectFolkDataView folkDataView : folkViewList) {
                    // TextUtils.isEmpty treats both null and "" as empty, so any blank field
                    // rejects the card.
                    if (TextUtils.isEmpty(folkDataView.getLoanName()) || TextUtils.isEmpty(folkDataView.getLendName()) ||
                            TextUtils.isEmpty(folkDataView.getLoanMoney()) || TextUtils.isEmpty(folkDataView.getLoanRelation()) ||
                            TextUtils.isEmpty(folkDataView.getLoanRate()) || TextUtils.isEmpty(folkDataView.getLoanTime()) ||
                            TextUtils.isEmpty(folkDataView.getLoanDeadline()) || TextUtils.isEmpty(folkDataView.getLoanBalance())) {
                        Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT ).show();
                    } else {
                        LoanFolkData loanFolkBean = new LoanFolkData();
                        String loanName = folkDataView.getLoanName();
                        String lendName = folkDataView.getLendName();
                        String loanMoney = folkDataView.getLoanMoney();
                        String loanRelation = folkDataView.getLoanRelation();
                        String loanRate = folkDataView.getLoanRate();
                        String loanTime = folkDataView.getLoanTime();
                        String loanDeadline = folkDataView.getLoanDeadline();
                        String loanBalance = folkDataView.getLoanBalance();
                        BigDecimal loanMoneyBig;
                        BigDecimal loanBalanceBig;
                        double loanRateDouble;
                        // Money and balance keep their typed precision with no rounding; the rate
                        // becomes a double, so "3.5" is 3.5.
                        try {
                            loanMoneyBig = new BigDecimal(loanMoney);
                            loanBalanceBig = new BigDecimal(loanBalance);
                            loanRateDouble=Double.parseDouble(loanRate);
                        } catch (NumberFormatException e) {
                            // a partly typed number such as "." counts as not filled in
                            Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT ).show();
                            // Moves on to the next card without adding a row for this one.
                            continue;
                        }
                        loanFolkBean.setLoanName(loanName);
                        loanFolkBean.setLendName(lendName);
                        loanFolkBean.setLoanMoney(loanMoneyBig);
                        loanFolkBean.setRelWithTheBor(loanRelation);
                        loanFolkBean.setAnnualIntRate(loanRateDouble);
                        loanFolkBean.setLoanDate(loanTime);
                        loanFolkBean.setLoanDeadline(loanDeadline);
                        loanFolkBean.setBalanceOut(loanBalanceBig);
                        //农户表Id
                        loanFolkBean.setFarmerId(1);
                        folkLoanList.add(loanFolkBean);
                        // Re-encoded after every added row; after the loop the last encoding
                        // covers every row in folkLoanList.
                        String folkLoanJson = JsonUtil.objectToString(folkLoanList);
                        try {
                            folkLoanEncode = URLEncoder.encode(folkLoanJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With no valid card the request is skipped; otherwise one request carries all
                // rows.
                if (!folkLoanList.isEmpty()) {
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerFolkAssInf.do?userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", "") + "&farmerFolkAssInf=" + folkLoanEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    // Same parsing as the farmland form:
                                    // NullStringToEmptyAdapterFactory governs null string fields,
                                    // and a body that is not valid JSON makes fromJson throw.
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                    SaveSuccessData beanData = gson.fromJson(body, SaveSuccessData.class);
                                    String status = beanData.getStatus();
                                    if (!"1".equals(status)) {
                                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;

        }
    }
}
