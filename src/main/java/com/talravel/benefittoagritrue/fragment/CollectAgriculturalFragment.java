/*
 * Older variant of the agricultural-material form: it starts with no cards and posts without a
 * farmer context. Cards are added and deleted through the container and argViewList. On submit,
 * each complete and parseable card becomes a FragAgriculProData, and the list is JSON-encoded into
 * the query string together with the userId and token read via SPUtils. The server reply decides
 * which toast is shown. Unlike AgriculturalFragment, incomplete cards are skipped rather than
 * aborting the save.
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
import com.talravel.benefittoagritrue.bean.FragAgriculProData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.ui.CollectAgriculturalDataView;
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
import java.util.List;

@Deprecated
@SuppressLint("ValidFragment")
public class CollectAgriculturalFragment extends BaseFragment implements View.OnClickListener {
    private ImageView img_addAgriculturalPoject;
    private Button bt_farmerAgriculturalConfirm;
    private LinearLayout ll_emptyframentAgricultural;
    /**
     * Cards in creation order; the add and delete handlers keep it in step with the container.
     */
    private List<CollectAgriculturalDataView> argViewList;
    private LayoutInflater inflater;
    private List<CollectAgriculturalDataView> mList;

    private int cardIndex = 0;
    private List<FragAgriculProData> argDataList = new ArrayList<>();
    private String agriEncode;

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.emptyfragment_agricultural, null);
    }

    @Override
    public void initViews() {
        ll_emptyframentAgricultural = (LinearLayout) view.findViewById(R.id.ll_EmptyframentAgricultural);
        img_addAgriculturalPoject = (ImageView) view.findViewById(R.id.img_AddAgriculturalPoject);
        bt_farmerAgriculturalConfirm = (Button) view.findViewById(R.id.bt_FarmerAgriculturalConfirm);

        img_addAgriculturalPoject.setOnClickListener(this);
        bt_farmerAgriculturalConfirm.setOnClickListener(this);

    }

    @Override
    public void initEvents() {
        // No cards are loaded here; the form starts empty and grows only through the add icon.
        argViewList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddAgriculturalPoject:
                final CollectAgriculturalDataView view = new CollectAgriculturalDataView(mContext);
                // hashCode doubles as the card id that the delete listener receives.
                view.setIndex(view.hashCode());
                view.setActivity((BaseActivity) getActivity());
                ll_emptyframentAgricultural.addView(view);
                argViewList.add(view);

                view.setOnDeleteClickListener(new CollectAgriculturalDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Removes the card whose id matches; the remaining cards keep their
                        // contents, and this variant keeps no card numbering.
                        for (int x = 0; x < ll_emptyframentAgricultural.getChildCount(); x++) {
                            CollectAgriculturalDataView argDataView = (CollectAgriculturalDataView) ll_emptyframentAgricultural.getChildAt(x);
                            if (argDataView.getIndex() == index) {
                                ll_emptyframentAgricultural.removeViewAt(x);
                                argViewList.remove(argDataView);
                            }
                        }
                    }
                });
                break;
            case R.id.bt_FarmerAgriculturalConfirm:
                // only the rows of this submit are sent, in one request after the loop
                argDataList.clear();
                // Only a hint: with no cards the loop does nothing, and the empty-list check below
                // skips the request.
                if (argViewList.isEmpty()) {
                    Toast.makeText(mContext, "请添加项目种类", Toast.LENGTH_SHORT).show();
                }
                for (CollectAgriculturalDataView argDataView : argViewList) {
                    if (TextUtils.isEmpty(argDataView.getArgType()) ||
                            TextUtils.isEmpty(argDataView.getManufacturer()) ||
                            TextUtils.isEmpty(argDataView.getModelNum()) ||
                            TextUtils.isEmpty(argDataView.getunitPrice()) ||
                            TextUtils.isEmpty(argDataView.getPurchaseNum()) ||
                            TextUtils.isEmpty(argDataView.getPurchaseChannel()) ||
                            TextUtils.isEmpty(argDataView.getEffect())) {

                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        // Skips only this card; complete cards are still collected and sent, so a
                        // save can go through with fewer rows than are shown.
                        continue;
                    }

                    FragAgriculProData agriculProData = new FragAgriculProData();
                    try {
                        // Rounded half-up to two decimals, e.g. "9.999" becomes 10.00.
                        BigDecimal argPrice = new BigDecimal(argDataView.getunitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        agriculProData.setAgrMatType(argDataView.getArgType());
                        agriculProData.setManufacturer(argDataView.getManufacturer());
                        agriculProData.setModel(argDataView.getModelNum());
                        agriculProData.setUnitPrice(argPrice);
                        // Integer.parseInt rejects decimals, so a quantity of "2.5" falls into the
                        // catch.
                        agriculProData.setBuyQuantity(Integer.parseInt(argDataView.getPurchaseNum()));
                    } catch (NumberFormatException e) {
                        // a partly typed number such as "." counts as not filled in
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    agriculProData.setBuyChannel(argDataView.getPurchaseChannel());
                    agriculProData.setUsingEffect(argDataView.getEffect());
                    // Every record is sent with farmer id 1.
                    agriculProData.setFarmerId(1);

                    argDataList.add(agriculProData);
                    // Re-encoding the growing list on each pass means agriEncode matches
                    // argDataList whenever that list is non-empty, even though agriEncode is not
                    // reset per submit.
                    String agriJson = JsonUtil.objectToString(argDataList);
                    try {
                        agriEncode = URLEncoder.encode(agriJson, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Sends one request only when at least one card passed validation.
                if (!argDataList.isEmpty()) {
                    // The encoded list travels in the query string of a POST, which is why it was
                    // URL-encoded above; userId and token are read with "" as the default.
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/saveFarmerAgrMatInf.do" +
                            "?userId=" + SPUtils.get(mContext, "userId", "") +
                            "&token=" + SPUtils.get(mContext, "token", "") +
                            "&farmerAgrMatInf=" + agriEncode
                    )
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                            .create();
                                    SaveSuccessData successData = gson.fromJson(body, SaveSuccessData.class);
                                    // A status of exactly "1" shows the failure toast; any other
                                    // status value shows the success toast.
                                    if (!"1".equals(successData.getStatus())) {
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
