/*
 * Lets a farmer add and remove loan-institution input cards, then sends every complete card in one
 * POST. The add button creates a CollectMechanismDataView, puts it in the container layout and
 * records it in orgViewList. Each card's delete callback removes it from both by matching the
 * index stamped on it. On save, each card in orgViewList is checked and turned into a
 * LoanOrganizationData bean in orgLoanList. Amounts are rounded to two decimals, and the list is
 * JSON-encoded, URL-encoded into orgLoanEncode and sent with the stored userId and token. The
 * reply is parsed into SaveSuccessData and reported by toast.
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
import com.talravel.benefittoagritrue.bean.LoanOrganizationData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.ui.CollectMechanismDataView;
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
public class CollectMechanismFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_EmptyframentMechanism;

    private ImageView img_AddMechanism;
    private Button bt_MechanismConfirm;

    private List<CollectMechanismDataView> mList;

    private BaseActivity activity;//传递activity的引用

    private LayoutInflater inflater;
    private int cardIndex = 0;
    private Date parseDeadline;
    private Date parseTime;

    /**
     * URL-encoded JSON of orgLoanList, rewritten after each valid card so that after the loop it
     * holds every valid row.
     */
    private String orgLoanEncode;

    @Override
    public View initLayout(LayoutInflater inflater) {
        // mContext is kept here because the click handlers and the toasts use it later.
        mContext = getActivity();
        return inflater.inflate(R.layout.emptyfragment_mechanism, null);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initViews() {
        ll_EmptyframentMechanism = view.findViewById(R.id.ll_EmptyframentMechanism);
        img_AddMechanism = view.findViewById(R.id.img_AddMechanism);
        bt_MechanismConfirm = view.findViewById(R.id.bt_MechanismConfirm);

        img_AddMechanism.setOnClickListener(this);

        bt_MechanismConfirm.setOnClickListener(this);
    }

    /**
     * Cards currently on screen; created in initEvents, and the add, delete and save paths all
     * read or change it.
     */
    private List<CollectMechanismDataView> orgViewList;
    /**
     * 贷款对象集合
     */
    private List<LoanOrganizationData> orgLoanList = new ArrayList<>();

    @Override
    public void initEvents() {
        mList = new ArrayList();
        // The add and save handlers use this list, so it must exist before the first click.
        orgViewList = new ArrayList<CollectMechanismDataView>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddMechanism:
                //开始添加贷款机构信息控件
                CollectMechanismDataView view = new CollectMechanismDataView(mContext);


                // The hashCode serves as the card's index; the delete callback removes the child
                // whose index equals the value the card reports.
                view.setIndex(view.hashCode());
                view.setActivity((BaseActivity) getActivity());
                // The container is expected to hold only CollectMechanismDataView children, since
                // the delete loop casts each one.
                ll_EmptyframentMechanism.addView(view);

                //将控件放进集合中
                orgViewList.add(view);

                view.setOnDeleteClickListener(new CollectMechanismDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Removes the matching card from the layout and from orgViewList together,
                        // so a deleted card is no longer read on save.
                        for (int x = 0; x < ll_EmptyframentMechanism.getChildCount(); x++) {
                            CollectMechanismDataView mechanismDataView = (CollectMechanismDataView) ll_EmptyframentMechanism.getChildAt(x);

                            if (mechanismDataView.getIndex() == index) {
                                ll_EmptyframentMechanism.removeViewAt(x);
                                orgViewList.remove(mechanismDataView);
                            }
                        }

                    }
                });
                break;

            case R.id.bt_MechanismConfirm://农户金融贷款机构信息保存
                // only the rows of this submit are sent, in one request after the loop
                orgLoanList.clear();
                //循环遍历所有的控件,获取里面的值信息,信息不完整时提示且不传到网络
                for (CollectMechanismDataView mechanismDataView : orgViewList) {
                    // All seven fields must be non-empty; an incomplete card gets the toast and is
                    // skipped, while the remaining cards are still processed.
                    if (!TextUtils.isEmpty(mechanismDataView.getLoanName()) && !TextUtils.isEmpty(mechanismDataView.getLoandMoney()) &&
                            !TextUtils.isEmpty(mechanismDataView.getLendName()) && !TextUtils.isEmpty(mechanismDataView.getLoandRate()) &&
                            !TextUtils.isEmpty(mechanismDataView.getLoandTime()) && !TextUtils.isEmpty(mechanismDataView.getLoandDeadline()) &&
                            !TextUtils.isEmpty(mechanismDataView.getLoandBalance())) {
                        LoanOrganizationData loanOrganizationData = new LoanOrganizationData();
                        loanOrganizationData.setLoanName(mechanismDataView.getLoanName());
                        try {
                            // The amount is rounded half-up to two places: "1234.565" becomes
                            // 1234.57 and "10" becomes 10.00.
                            BigDecimal loanMoneyBig = new BigDecimal(mechanismDataView.getLoandMoney()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            loanOrganizationData.setLoanMoney(loanMoneyBig);
                            loanOrganizationData.setLoanOrgName(mechanismDataView.getLendName());
                            // The rate is parsed as a double; "4.35" becomes 4.35.
                            loanOrganizationData.setApr(Double.parseDouble(mechanismDataView.getLoandRate()));
                            // Loan date and deadline are passed on as the strings the card
                            // returns, without parsing.
                            loanOrganizationData.setLoanDate(mechanismDataView.getLoandTime());//设置放款时间
                            loanOrganizationData.setLoanDeadline(mechanismDataView.getLoandDeadline());
                            // The balance is rounded the same way as the amount, so "500.1" is
                            // sent as 500.10.
                            BigDecimal loanBalanceBig = new BigDecimal(mechanismDataView.getLoandBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            loanOrganizationData.setBalanceOut(loanBalanceBig);
                        } catch (NumberFormatException e) {
                            // a partly typed number such as "." counts as not filled in
                            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                            // A value that fails to parse drops the whole card; the bean already
                            // holds the fields set before the failure, but it is never added.
                            continue;
                        }
                        // Every bean is sent with farmer id 1.
                        loanOrganizationData.setFarmerId(1);
                        orgLoanList.add(loanOrganizationData);


                        // The list so far is encoded each time, so with two valid cards the second
                        // pass encodes both rows.
                        String orgLoanJson = JsonUtil.objectToString(orgLoanList);
                        try {
                            orgLoanEncode = URLEncoder.encode(orgLoanJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                    }
                }
                // The request is sent only if at least one card was valid; userId and token come
                // from SPUtils with an empty-string default.
                if (!orgLoanList.isEmpty()) {
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerAgencyAssInf.do?userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", "") + "&farmerAgencyAssInf=" + orgLoanEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                                    SaveSuccessData saveSuccessData = gson.fromJson(body, SaveSuccessData.class);
                                    // A status of "1" shows the failure toast; any other status
                                    // value shows the success toast.
                                    if (!("1".equals(saveSuccessData.getStatus()))) {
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
