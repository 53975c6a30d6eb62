/*
 * Shows a farmer's motor vehicles as editable cards, lets the user add or delete cards, and saves
 * the full list in one request, returning the rounded total net value. newIntent carries the
 * farmer id and the vehicle beans, and onCreate reads them before initView binds the widgets and
 * initData builds one card per bean. cardNum and motorveViewList follow the cards inside
 * ll_motorveAddView through every add and delete. On confirm, each card must be complete. The
 * beans are then serialised to URL-encoded JSON and posted, and status "1" closes the page with
 * result code 23.
 */
package com.talravel.benefittoagritrue.ui.village.farmer.mainasset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.AssetVehicleData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.MotorveDataView;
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

public class AssetMotorvehicleAcitivity extends BaseActivity implements View.OnClickListener, MotorveDataView.OnDeleteClickListener {

    private Context mContext;
    private MotorvehicleHolder mHolder;
    private LinearLayout ll_motorveAddView;
    private ImageView img_motorveAddView;
    private Button bt_motorveConfirm;
    private RelativeLayout rl_motorvehicle;
    private LayoutInflater inflater;
    /**
     * Vehicle beans from the DATA extra. When it is null, no cards are prefilled.
     */
    private ArrayList<FarmerMainAssDTOBean.FarmerMotorAssesListsBean> mData;
    private String motorveEncode;
    private Date motorveTime;
    /**
     * Never assigned, so it stays 0 and is the farmer id used when DATA_ID is absent from the
     * intent.
     */
    private int TAG_FARMER_ID;
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    private int cardIndex = 0;
    /**
     * The number on the last card. It is increased by the add icon and reset to the remaining
     * count after a deletion.
     */
    private int cardNum;
    /**
     * Cards in display order, matching the layout's children. Both click handlers read it.
     */
    private List<MotorveDataView> motorveViewList;

    /**
     * Stores the farmer id under DATA_ID and the vehicle beans under DATA. onCreate and the save
     * requests read these keys back.
     */
    public static Intent newIntent(Context context, int farmerId, ArrayList<FarmerMainAssDTOBean.FarmerMotorAssesListsBean> farmerMotorAssesLists) {
        return new Intent(context, AssetMotorvehicleAcitivity.class).putExtra(DATA_ID, farmerId)
                .putParcelableArrayListExtra(DATA, farmerMotorAssesLists);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_motorvehiclessets);
        // The toolbar holder is created here, before initView, so the title is set as soon as the
        // layout is inflated.
        mHolder = new MotorvehicleHolder(this);
        // The beans must be loaded before initData, because initViewData builds the cards from
        // them.
        mData = getIntent().getParcelableArrayListExtra(DATA);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_motorveAddView = (LinearLayout) findViewById(R.id.ll_MotorveAddView);
        img_motorveAddView = (ImageView) findViewById(R.id.img_MotorveAddView);
        img_motorveAddView.setOnClickListener(this);
        rl_motorvehicle = (RelativeLayout) findViewById(R.id.rl_motorvehicle);
        bt_motorveConfirm = (Button) findViewById(R.id.bt_MotorveConfirm);
        bt_motorveConfirm.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before initViewData, which fills it with the prefilled cards.
        motorveViewList = new ArrayList<>();
        initViewData();
    }

    /**
     * 当查看某一条机动车里数据的时候，按钮的状态
     */
    private void isLookOverOrNot() {
        // Hides the add icon and the confirm button, so the cards can only be viewed.
        NotEditableUtil.imageViewHide(img_motorveAddView);
        NotEditableUtil.buttonHide(bt_motorveConfirm);
    }

    /**
     * 设置页面数据，回显
     */
    private void initViewData() {
        // With the farmer-info edit permission, the confirm button and add row are shown. Without
        // it, the button is removed and the add icon hidden, making the page read-only.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_motorveConfirm.setVisibility(View.VISIBLE);
            rl_motorvehicle.setVisibility(View.VISIBLE);
        } else {
            bt_motorveConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if (mData != null) {
            // Starting cardNum at the bean count means a card added later continues the sequence:
            // two beans make the next card number 3.
            cardNum = mData.size();
            for (FarmerMainAssDTOBean.FarmerMotorAssesListsBean assListsBean : mData) {
                MotorveDataView motorveDataView = new MotorveDataView(mContext);
                int insuranceTag = motorveDataView.getCardTitle();
                // The hash code is the card's identity. The delete callback returns it to
                // onClick(int), which matches it against each child.
                motorveDataView.setIndex(motorveDataView.hashCode());
                motorveDataView.setActivity(getActivity());
                // One-based number: the first bean's card shows 1.
                int index = mData.indexOf(assListsBean) + 1;
                motorveDataView.setCardNum(index);
                motorveDataView.initViewData(assListsBean);
                ll_motorveAddView.addView(motorveDataView);
                // Added in the same order as the layout, so list position and screen position
                // agree.
                motorveViewList.add(motorveDataView);
                insuranceTag++;
                // Routes this card's delete action to onClick(int).
                motorveDataView.setOnDeleteClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_MotorveAddView:
                // Appends a blank card under the existing ones.
                MotorveDataView motorveDataView = new MotorveDataView(mContext);
                int insuranceTag = motorveDataView.getCardTitle();
                motorveDataView.setIndex(motorveDataView.hashCode());
                motorveDataView.setActivity(getActivity());
                // Pre-increment gives the new card the next number: with cardNum at 4, the new
                // card shows 5.
                motorveDataView.setCardNum(++cardNum);
                ll_motorveAddView.addView(motorveDataView);
                motorveViewList.add(motorveDataView);
                insuranceTag++;
                motorveDataView.setOnDeleteClickListener(this);
                break;
            case R.id.bt_MotorveConfirm:
                double motorSum = 0;
                // Both the data list and the encoded string are reset on each confirm, so repeated
                // taps never carry over beans from an earlier attempt.
                motorveDataList.clear();
                motorveEncode = null;
                for (MotorveDataView motorveData : motorveViewList) {
                    // Every field on every card must be non-empty. The first incomplete card shows
                    // a toast and returns, and nothing is saved.
                    if (!TextUtils.isEmpty(motorveData.getType()) && !TextUtils.isEmpty(motorveData.getTime()) &&
                            !TextUtils.isEmpty(motorveData.getBrand()) && !TextUtils.isEmpty(motorveData.getNumber()) &&
                            !TextUtils.isEmpty(motorveData.getPrice()) && !TextUtils.isEmpty(motorveData.getUsed()) &&
                            !TextUtils.isEmpty(motorveData.getTotal())) {
                        AssetVehicleData motorveBean = new AssetVehicleData();
                        // Price and net value are rounded half-up to two decimals: "9.995" becomes
                        // 10.00. Non-numeric text makes BigDecimal throw.
                        BigDecimal motorvePrice = new BigDecimal(motorveData.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal motorveTotle = new BigDecimal(motorveData.getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // The count text must be a whole number, otherwise Integer.parseInt
                        // throws.
                        int motorveNumber = Integer.parseInt(motorveData.getNumber());
                        motorveBean.setMotorType(motorveData.getType());
                        motorveBean.setBuyTime(motorveData.getTime());
                        motorveBean.setTrademark(motorveData.getBrand());
                        motorveBean.setMotorCount(motorveNumber);
                        motorveBean.setBuyPrice(motorvePrice);
                        motorveBean.setNormalUse(motorveData.getUsed());
                        motorveBean.setNetReaCount(motorveTotle);
                        // The sum adds the unrounded total text parsed as a double.
                        double doubleMotorTotle = Double.parseDouble(motorveData.getTotal());
                        // Fractions are kept in the sum, which is rounded once when handed back:
                        // totals 9.9 and 0.5 give 10.
                        motorSum += doubleMotorTotle;

                        // Uses 0 from TAG_FARMER_ID when the intent carries no farmer id.
                        int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                        motorveBean.setFarmerId(farmerID);

                        motorveDataList.add(motorveBean);
                        // The growing list is serialised after each card, so once the loop ends,
                        // motorveEncode is the URL-encoded JSON array of all cards.
                        String motorveJson = JsonUtil.objectToString(motorveDataList);
                        try {
                            motorveEncode = URLEncoder.encode(motorveJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Still null only when there were no cards, in which case an empty payload is
                // posted instead.
                if (motorveEncode != null && !motorveEncode.equals("")) {
                    // Math.round rounds half up before the int cast, so 10.5 becomes 11.
                    saveData((int) Math.round(motorSum));

                } else {
                    // 没有车辆数据时提交空数据
                    int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                    String motorveUrl = RequestInterface.saveMotorveAsset(mContext, "", farmerId);
                    // With no cards this is always 0. It is copied to a local so the callback can
                    // read it.
                    int finalMotorSum = (int) Math.round(motorSum);
                    OkGo.<String>post(motorveUrl).tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    // The reply is parsed through Gson with
                                    // NullStringToEmptyAdapterFactory registered, and its status
                                    // decides the outcome.
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                                    SaveSuccessData motorveData = gson.fromJson(body, SaveSuccessData.class);
                                    String status = motorveData.getStatus();
                                    // Status "1" shows the message, returns the total under
                                    // "sumMotor" with result code 23, and finishes. Any other
                                    // status only shows the message and keeps the page open.
                                    if ("1".equals(status)) {
                                        Toast.makeText(mContext, motorveData.getMsg(), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        intent.putExtra("sumMotor", String.valueOf(finalMotorSum));
                                        setResult(23, intent);
                                        AssetMotorvehicleAcitivity.this.finish();

                                    } else {
                                        Toast.makeText(mContext, motorveData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * 保存数据
     */
    List<AssetVehicleData> motorveDataList = new ArrayList<>();

    /**
     * Must run after the confirm handler has set motorveEncode, whose JSON it posts. totalMotor is
     * only passed back to the caller.
     */
    private void saveData(final int totalMotor) {
        int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
        // The encoded list and farmer id both go to RequestInterface, which builds the save URL.
        String motorveUrl = RequestInterface.saveMotorveAsset(mContext, motorveEncode, farmerId);
        OkGo.<String>post(motorveUrl).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                        SaveSuccessData motorveData = gson.fromJson(body, SaveSuccessData.class);
                        String status = motorveData.getStatus();
                        if ("1".equals(status)) {
                            Toast.makeText(mContext, motorveData.getMsg(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // On status "1" the total goes back as a string under "sumMotor" with
                            // result code 23, matching the empty-list path.
                            intent.putExtra("sumMotor", String.valueOf(totalMotor));
                            setResult(23, intent);
                            AssetMotorvehicleAcitivity.this.finish();

                        } else {
                            Toast.makeText(mContext, motorveData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 执行删除操作
     *
     * @param index
     */
    @Override
    public void onClick(int index) {
        // Scans the layout's children and casts each to MotorveDataView, so the layout must
        // contain only card views. The card with the matching index is removed from the layout and
        // from motorveViewList.
        for (int x = 0; x < ll_motorveAddView.getChildCount(); x++) {
            MotorveDataView motorveDataView = (MotorveDataView) ll_motorveAddView.getChildAt(x);
            if (motorveDataView.getIndex() == index) {
                ll_motorveAddView.removeViewAt(x);
                motorveViewList.remove(motorveDataView);
                // The remaining cards are renumbered 1 to n in list order, and cardNum is set to
                // n. Removing the first of three cards leaves cards 1 and 2, and the next card
                // added becomes 3.
                int childCount = motorveViewList.size();
                if (childCount > 0) {
                    cardNum = childCount;
                    for (int y = 0; y < childCount; y++) {
                        MotorveDataView dataView = motorveViewList.get(y);
                        dataView.setCardNum(y + 1);
                    }
                } else {
                    // After the last card is removed, numbering starts again at 1.
                    cardNum = 0;
                }
            }
        }
    }

    /**
     * Toolbar holder that sets only the middle title text. It is created in onCreate.
     */
    private class MotorvehicleHolder extends ToolbarHolder {
        MotorvehicleHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("机动车辆"));
        }
    }
}
