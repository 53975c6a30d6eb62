/*
 * Lets a user review and edit a farmer's agricultural machinery as a stack of card views, then
 * saves the whole list in one request and returns the rounded total value to the caller. The
 * caller passes a farmer id and parcelable beans through newIntent. onCreate reads them, initView
 * binds the widgets, and initData builds one card per bean. Adding, deleting and renumbering cards
 * all share cardNum and mashionViewList, which must stay in step with the child views of
 * ll_addArgMachion. Confirm checks every card, turns them into URL-encoded JSON and posts it, and
 * on status "1" finishes with result code 22.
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
import com.talravel.benefittoagritrue.bean.AssetMechanicsData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.ArgMashionDataView;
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

public class AssetMechanicsAcitivity extends BaseActivity implements View.OnClickListener, ArgMashionDataView.OnDeleteClickListener {

    private Context mContext;
    private AssetMechHolder mHolder;
    private LinearLayout ll_addArgMachion;
    private ImageView img_addViewArgMachion;
    private Button bt_argMashionConfirm;
    private RelativeLayout rl_addviewmachion;
    private LayoutInflater inflater;
    private List<ArgMashionDataView> mList;
    /**
     * Beans passed in under the DATA extra. This is null when the caller sent none, and then no
     * cards are prefilled.
     */
    private List<FarmerMainAssDTOBean.FarmerMachineAssListsBean> mData;
    private String mashionEncode;
    private Date mashionTime;
    /**
     * Never assigned, so it keeps the int default of 0 and serves as the fallback farmer id
     * whenever the DATA_ID extra is missing.
     */
    private int TAG_FARMER_ID;
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    private int cardIndex = 0;
    /**
     * The number shown on the last card. Each card added by hand takes the next value, and a
     * deletion resets it to the remaining card count.
     */
    private int cardNum;

    /**
     * Builds the launch intent with the farmer id under DATA_ID and the machinery beans under
     * DATA, the two extras that onCreate and both save paths read back.
     */
    public static Intent newIntent(Context context, int farmer_id, ArrayList<FarmerMainAssDTOBean.FarmerMachineAssListsBean> data) {
        return new Intent(context, AssetMechanicsAcitivity.class).putExtra(DATA_ID, farmer_id).putParcelableArrayListExtra(DATA, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_agriculturalmachionasset);
        // The beans are read before initView and initData, so initViewData finds them when it
        // builds the cards.
        mData = getIntent().getParcelableArrayListExtra(DATA);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new AssetMechHolder(this);
        ll_addArgMachion = (LinearLayout) findViewById(R.id.ll_AddArgMachion);
        img_addViewArgMachion = (ImageView) findViewById(R.id.img_AddViewArgMachion);
        img_addViewArgMachion.setOnClickListener(this);
        rl_addviewmachion = (RelativeLayout) findViewById(R.id.rl_addviewmachion);
        bt_argMashionConfirm = (Button) findViewById(R.id.bt_ArgMashionConfirm);
        bt_argMashionConfirm.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must exist before initViewData runs, because that method adds each prefilled card to it.
        // Both click handlers also rely on it.
        mashionViewList = new ArrayList<>();
        initViewData();
    }

    /**
     * 当查看某一条农机数据的时候，按钮的状态
     */
    private void isLookOverOrNot() {
        // Hides both the add icon and the confirm button through NotEditableUtil, which leaves the
        // cards view-only.
        NotEditableUtil.imageViewHide(img_addViewArgMachion);
        NotEditableUtil.buttonHide(bt_argMashionConfirm);
    }

    /**
     * 设置页面数据
     */
    private void initViewData() {
        // A user with the farmer-info edit permission sees the confirm button and the add row.
        // Without it the page is read-only: the button is removed from the layout and the add icon
        // is hidden.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_argMashionConfirm.setVisibility(View.VISIBLE);
            rl_addviewmachion.setVisibility(View.VISIBLE);
        } else {
            bt_argMashionConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if (mData != null) {
            // Starting cardNum at the bean count lets a card added by hand continue the numbering:
            // with three beans, the first new card gets 4.
            cardNum = mData.size();
            for (FarmerMainAssDTOBean.FarmerMachineAssListsBean assListsBean : mData) {
                ArgMashionDataView argMashionDataView = new ArgMashionDataView(mContext);
                int insuranceTag = argMashionDataView.getCardTitle();
                // The view's own hash code is its identity. The delete callback passes it back so
                // that onClick(int) can find the card among the layout's children.
                argMashionDataView.setIndex(argMashionDataView.hashCode());
                argMashionDataView.setActivity(getActivity());
                // Card numbers are one-based, so the bean at position 0 shows 1.
                int index = mData.indexOf(assListsBean) + 1;
                argMashionDataView.setCardNum(index);
                // The card receives the bean so the existing record is shown for review or
                // editing.
                argMashionDataView.initViewData(assListsBean);
                ll_addArgMachion.addView(argMashionDataView);
                // Kept in the same order as the layout's children. Confirm and renumbering walk
                // this list rather than the layout.
                mashionViewList.add(argMashionDataView);
                insuranceTag++;
                // Registers this activity so that a card's delete action reaches onClick(int).
                argMashionDataView.setOnDeleteClickListener(this);
            }
        }
    }

    /**
     * The cards now on screen, in display order. It is created in initData.
     */
    List<ArgMashionDataView> mashionViewList;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_AddViewArgMachion:
                // The add icon appends a blank card at the bottom with the next card number.
                ArgMashionDataView argMashionDataView = new ArgMashionDataView(mContext);
                int insuranceTag = argMashionDataView.getCardTitle();
                argMashionDataView.setIndex(argMashionDataView.hashCode());
                argMashionDataView.setActivity(getActivity());
                // Pre-increment: with cardNum at 2, the new card is numbered 3 and cardNum becomes
                // 3.
                argMashionDataView.setCardNum(++cardNum);
                ll_addArgMachion.addView(argMashionDataView);
                mashionViewList.add(argMashionDataView);
                insuranceTag++;
                argMashionDataView.setOnDeleteClickListener(this);
                break;
            case R.id.bt_ArgMashionConfirm:
                double mashionSum = 0;
                // The data list and the encoded string are both reset, so a second tap on confirm
                // rebuilds from scratch instead of adding to the previous attempt.
                mashionDataList.clear();
                mashionEncode = null;
                for (ArgMashionDataView mashionView : mashionViewList) {
                    // All seven fields must be filled on every card. One incomplete card stops the
                    // whole save with a toast, even when the cards before it were valid, and no
                    // request is sent.
                    if (!TextUtils.isEmpty(mashionView.getType()) && !TextUtils.isEmpty(mashionView.getTime()) &&
                            !TextUtils.isEmpty(mashionView.getBrand()) && !TextUtils.isEmpty(mashionView.getNumber()) &&
                            !TextUtils.isEmpty(mashionView.getPrice()) && !TextUtils.isEmpty(mashionView.getUsed()) &&
                            !TextUtils.isEmpty(mashionView.getTotal())) {
                        AssetMechanicsData mashionBean = new AssetMechanicsData();
                        // Price and net value are rounded half-up to two decimals, so "12.345"
                        // becomes 12.35 and "3.1" becomes 3.10. Text that is not a number makes
                        // the BigDecimal constructor throw.
                        BigDecimal mashionPrice = new BigDecimal(mashionView.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal mashionTotle = new BigDecimal(mashionView.getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        // The count must be whole-number text, because Integer.parseInt throws on
                        // anything else, such as "2.5".
                        int mashionNumber = Integer.parseInt(mashionView.getNumber());
                        mashionBean.setMachineType(mashionView.getType());
                        mashionBean.setBuyYear(mashionView.getTime());
                        mashionBean.setMachineTm(mashionView.getBrand());
                        mashionBean.setMachineCount(mashionNumber);
                        mashionBean.setBuyPrice(mashionPrice);
                        mashionBean.setNormalUse(mashionView.getUsed());
                        mashionBean.setNetRea(mashionTotle);

                        // The running sum is fed from the raw total text, not from the rounded
                        // BigDecimal.
                        double mashionTotal = Double.parseDouble(mashionView.getTotal());
                        // Fractions are kept in the sum, which is rounded once when handed back:
                        // totals 12.75 and 3.6 give 16.
                        mashionSum += mashionTotal;

                        // Falls back to TAG_FARMER_ID, which is 0, when the caller sent no id.
                        int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                        mashionBean.setFarmerId(farmerID);

                        mashionDataList.add(mashionBean);
                        // The whole list is serialised again after each card. After the loop,
                        // mashionEncode therefore holds the JSON array of every card, URL-encoded
                        // so it can be placed in the request.
                        String mashionJson = JsonUtil.objectToString(mashionDataList);
                        try {
                            mashionEncode = URLEncoder.encode(mashionJson, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Set only once at least one card has been processed. With no cards it stays null,
                // and the else branch posts an empty payload.
                if (mashionEncode != null && !mashionEncode.equals("")) {
                    // Math.round rounds half up, so a sum of 16.5 is sent back as 17.
                    saveData((int) Math.round(mashionSum));

                } else {
                    // 没有农机数据时提交空数据
                    int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                    String mashionUrl = RequestInterface.saveNongyeJixie(mContext, "", farmerId);
                    // With no cards the sum is still 0, so "0" is returned on success. The value
                    // is held in a local so the anonymous callback can read it.
                    int finalMashionSum = (int) Math.round(mashionSum);
                    OkGo.<String>post(mashionUrl).tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    // The reply is parsed with NullStringToEmptyAdapterFactory
                                    // registered on Gson, and then its status decides the outcome.
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                                    SaveSuccessData mashionData = gson.fromJson(body, SaveSuccessData.class);
                                    String status = mashionData.getStatus();
                                    // Status "1" shows the server's message, returns the total as
                                    // a string under "sumMechan" with result code 22, and closes
                                    // the page. Any other status only shows the message and keeps
                                    // the page open for another try.
                                    if ("1".equals(status)) {
                                        Toast.makeText(mContext, mashionData.getMsg(), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        intent.putExtra("sumMechan", String.valueOf(finalMashionSum));
                                        setResult(22, intent);
                                        AssetMechanicsAcitivity.this.finish();

                                    } else {
                                        Toast.makeText(mContext, mashionData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
        }

    }

    /**
     * 执行删除操作
     *
     * @param index
     */
    @Override
    public void onClick(int index) {
        // Walks the layout's children and casts each one to ArgMashionDataView, so the layout must
        // hold only card views. The card whose index matches is removed from both the layout and
        // mashionViewList.
        for (int x = 0; x < ll_addArgMachion.getChildCount(); x++) {
            ArgMashionDataView argMashionDataView = (ArgMashionDataView) ll_addArgMachion.getChildAt(x);
            if (argMashionDataView.getIndex() == index) {
                ll_addArgMachion.removeViewAt(x);
                mashionViewList.remove(argMashionDataView);
                // The remaining cards are renumbered 1 to n in list order and cardNum becomes the
                // count. For example, deleting card 2 of 3 leaves cards 1 and 2, and the next card
                // added is 3.
                int childCount = mashionViewList.size();
                if (childCount > 0) {
                    cardNum = childCount;
                    for (int y = 0; y < childCount; y++) {
                        ArgMashionDataView dataView = mashionViewList.get(y);
                        dataView.setCardNum(y + 1);
                    }
                } else {
                    // With no cards left, the next card added is numbered 1.
                    cardNum = 0;
                }
            }
        }
    }

    /**
     * 保存数据
     */
    List<AssetMechanicsData> mashionDataList = new ArrayList<>();

    /**
     * Posts the encoded JSON that the confirm handler built, so it must be called only after
     * mashionEncode is set. The sum is used only to echo the total back to the caller on success.
     */
    private void saveData(final int mashionSum) {
        int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
        String mashionUrl = RequestInterface.saveNongyeJixie(mContext, mashionEncode, farmerId);
        OkGo.<String>post(mashionUrl).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                        SaveSuccessData mashionData = gson.fromJson(body, SaveSuccessData.class);
                        String status = mashionData.getStatus();
                        if ("1".equals(status)) {
                            Toast.makeText(mContext, mashionData.getMsg(), Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent();
                            // Uses the same success contract as the empty-list path: result code
                            // 22, with the total as a string under "sumMechan".
                            intent.putExtra("sumMechan", String.valueOf(mashionSum));
                            setResult(22, intent);
                            AssetMechanicsAcitivity.this.finish();

                        } else {
                            Toast.makeText(mContext, mashionData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Toolbar holder that sets only the middle title text. It is created in initView.
     */
    private class AssetMechHolder extends ToolbarHolder {
        AssetMechHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农业机械资产"));
        }
    }
}
