/*
 * Lets a farmer add and remove operating-project input cards, then sends every complete card in
 * one POST. The add button creates a CollectManageDataView, puts it in the container layout and
 * records it in dataViewList. Each card's delete callback removes it from both by matching the
 * index stamped on it. On save, the cards in dataViewList are checked in order, and the valid ones
 * become FragmentManageDta beans in manageDataList. That list is turned into JSON, URL-encoded
 * into manageEncode and sent with the stored userId and token, and the reply is shown as a toast.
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
import com.talravel.benefittoagritrue.bean.FragmentManageDta;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.ui.CollectManageDataView;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通农户经营信息页面
 */
@Deprecated
@SuppressLint("ValidFragment")
public class CollectManagementFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container for the card views; the delete callback casts every child back to
     * CollectManageDataView, so only such cards may be added to it.
     */
    private LinearLayout ll_emptyframentManage;

    private ImageView img_addFarmerPoject;//新增经营项目
    private Button bt_farmerProjecConfirm;//经营项目信息保存按钮

    private List<CollectManageDataView> mList;

    private LayoutInflater inflater;
    private int cardIndex = 0;
    /**
     * Cards currently on screen, in the order they were added; the save step reads only this list,
     * so it must stay in step with the container.
     */
    private List<CollectManageDataView> dataViewList;
    /**
     * Beans built from the valid cards of the current save; cleared at the start of each save so
     * rows from an earlier save are not sent again.
     */
    private List<FragmentManageDta> manageDataList = new ArrayList<>();

    /**
     * URL-encoded JSON of manageDataList, rewritten after every valid card so that after the loop
     * it covers all of them.
     */
    private String manageEncode;

    @Override
    public View initLayout(LayoutInflater inflater) {
        // mContext is kept here because the click handlers and the toasts use it later.
        mContext = getActivity();
        return inflater.inflate(R.layout.emptyfragment_manage, null);
    }

    @Override
    public void initViews() {
        ll_emptyframentManage = view.findViewById(R.id.ll_EmptyframentManage);

        img_addFarmerPoject = view.findViewById(R.id.img_AddFarmerPoject);
        bt_farmerProjecConfirm = view.findViewById(R.id.bt_FarmerProjecConfirm);
        // Created before the listeners below are set, so a click never finds it null.
        dataViewList = new ArrayList<>();
        img_addFarmerPoject.setOnClickListener(this);
        bt_farmerProjecConfirm.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        mList = new ArrayList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddFarmerPoject:
                //开始添加经营信息控件
                CollectManageDataView view = new CollectManageDataView(mContext);


                // The view's hashCode is used as its index, the key the delete callback matches
                // on; a card whose hashCode is 12345 is removed when its delete reports 12345.
                view.setIndex(view.hashCode());
                // The card gets the hosting activity cast to BaseActivity, so the host must be a
                // BaseActivity.
                view.setActivity((BaseActivity) getActivity());
                ll_emptyframentManage.addView(view);

                //将控件放进集合中
                dataViewList.add(view);

                view.setOnDeleteClickListener(new CollectManageDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Scans the container for the child whose index matches and removes it
                        // from the layout and from dataViewList together, so the next save no
                        // longer reads it.
                        for (int x = 0; x < ll_emptyframentManage.getChildCount(); x++) {
                            CollectManageDataView dataView = (CollectManageDataView) ll_emptyframentManage.getChildAt(x);

                            if (dataView.getIndex() == index) {
                                ll_emptyframentManage.removeViewAt(x);
                                dataViewList.remove(dataView);
                            }
                        }

                    }
                });
                break;
            case R.id.bt_FarmerProjecConfirm:

                //添加经营项目信息至网络,判断信息是否完整
                // only the rows of this submit are sent, in one request after the loop
                manageDataList.clear();
                // With no cards the user is prompted; the loop then does nothing, manageDataList
                // stays empty and no request is sent.
                if (dataViewList.isEmpty()) {
                    Toast.makeText(mContext, "请添加项目种类", Toast.LENGTH_SHORT).show();
                }
                for (CollectManageDataView dataView : dataViewList) {
                    // All seven fields must be non-empty; a card missing any one gets the
                    // incomplete toast and is left out, while the other cards are still processed.
                    if (!TextUtils.isEmpty(dataView.getProType()) && !TextUtils.isEmpty(dataView.getManageVariety()) &&
                            !TextUtils.isEmpty(dataView.getManageScale()) && !TextUtils.isEmpty(dataView.getAnnualOutput()) &&
                            !TextUtils.isEmpty(dataView.getUnitYield()) && !TextUtils.isEmpty(dataView.getArgInsurance()) &&
                            !TextUtils.isEmpty(dataView.getOrder())) {
                        FragmentManageDta fragmentManageDta = new FragmentManageDta();
                        fragmentManageDta.setOpeProjectType(dataView.getProType());
                        fragmentManageDta.setOpeVarieties(dataView.getManageVariety());
                        fragmentManageDta.setOpeScale(dataView.getManageScale());
                        try {
                            // "12.5" becomes 12.5, while text that is not a number throws and the
                            // card is skipped before its bean is added.
                            fragmentManageDta.setYearPro(Double.parseDouble(dataView.getAnnualOutput()));
                            fragmentManageDta.setUnitPro(Double.parseDouble(dataView.getUnitYield()));
                        } catch (NumberFormatException e) {
                            // a partly typed number such as "." counts as not filled in
                            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        fragmentManageDta.setAgrIns(dataView.getArgInsurance());
                        fragmentManageDta.setOrderFrom(dataView.getOrder());
                        fragmentManageDta.setFarmerId(1);
                        manageDataList.add(fragmentManageDta);

                        // The whole list so far is encoded each time, so with three valid cards
                        // the last pass encodes all three rows.
                        String manageJson = JsonUtil.objectToString(manageDataList);
                        try {
                            manageEncode = URLEncoder.encode(manageJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                    }
                }
                // The request goes out only when at least one card was valid; userId and token
                // come from SPUtils with an empty-string default.
                if (!manageDataList.isEmpty()) {
                    // Tagged with this fragment so OkGo can cancel it by tag.
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerProOpeInf.do?userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", "") + "&farmerProOpeInf=" + manageEncode)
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
