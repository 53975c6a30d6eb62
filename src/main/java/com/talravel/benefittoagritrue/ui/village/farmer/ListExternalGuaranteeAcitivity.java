/*
 * Shows a farmer's external guarantee records as cards in a list and posts the whole set back to
 * the server. Records passed in through the intent become read-only cards, and a switch, shown as
 * an on/off bitmap, controls whether new blank cards can be added. On confirm, each card is
 * checked, turned into an ExtralGuaranteeData, serialized to JSON, URL-encoded and posted with
 * OkGo. A reply with status "1" returns result code 7 and closes the screen. extralViewList and
 * the card container are always added to together, and cardNum carries the running card number for
 * both adding and deleting.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.ExtralGuaranteeData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerExtGuaranteeInfListsBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.ExtralGuaDataView;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 对外担保情况
 */
public class ListExternalGuaranteeAcitivity extends BaseActivity implements View.OnClickListener,ExtralGuaDataView.OnDeleteClickListener{
    /**
     * Intent key for the farmer id; it is public, while the list key below is private, so callers
     * should build the intent with newIntent.
     */
    public static final String DATA_ID = "data_id";
    private static final String DATA = "data";
    /**
     * Never assigned in this class, so it stays 0; it is the fallback farmer id when the intent
     * carries no DATA_ID.
     */
    private int TAG_FARMER_ID;
    /**
     * Card views in the order they were added, kept in step with the children of
     * ll_extralGuarantee; confirm reads cards from this list, not from the layout.
     */
    private List<ExtralGuaDataView> extralViewList;
    private LinearLayout ll_extralGuarantee;
    private Context mContext;
    private ImageView img_extralGuaAddview;
    private Button bt_extralGuaConfirm;
    private  ExternalHolder mHolder;
    /**
     * Records handed in by the caller; null means none were passed, and the switch then starts
     * off.
     */
    private ArrayList<FarmerExtGuaranteeInfListsBean> mData;
    private int cardIndex = 0;
    /**
     * Number shown on the most recently added card; adding increments it first, so with 3 loaded
     * records the next new card is numbered 4.
     */
    private int cardNum;
    private LayoutInflater inflater;
    private RelativeLayout rl_addveiwinsurance;
    /**
     * URL-encoded JSON of all records, rebuilt on each confirm; it stays null when there are no
     * cards, and that case posts an empty payload.
     */
    private String extralEncode;
    /**
     * Mirrors the switch image: true shows switchon and allows adding cards.
     */
    private boolean isExtralGurantee = false;
    private List<ExtralGuaranteeData> extralDataList = new ArrayList<>();
    /**
     * Holds the last due date parsed on confirm; the request sends the date string as typed, not
     * this value.
     */
    private Date timeParse;
    private ImageView imgv_switchExtral;
    /**
     * Both switch bitmaps are decoded once in initView and reused on every toggle.
     */
    private Bitmap switchoff = null;
    private Bitmap switchon = null;

    /**
     * Builds the launch intent with the record list under DATA and the farmer id under DATA_ID,
     * the two extras this screen reads.
     */
    public static Intent newIntent(Context context, ArrayList<FarmerExtGuaranteeInfListsBean> farmerExtGuaranteeInfLists, int farmerId){
        Intent intent = new Intent(context, ListExternalGuaranteeAcitivity.class);
        intent.putParcelableArrayListExtra(DATA,farmerExtGuaranteeInfLists).putExtra(DATA_ID, farmerId);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_externalguaranteedata);
        // initView must run before initData, because init() uses the views and the mData list that
        // initView fetches.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new ExternalHolder(this);
        // May be null when the caller passed no list; init() relies on that to choose the switch
        // state.
        mData = getIntent().getParcelableArrayListExtra(DATA);
        imgv_switchExtral = (ImageView) findViewById(R.id.imgv_SwitchExtral);
        imgv_switchExtral.setOnClickListener(this);

        switchoff = BitmapFactory.decodeResource(getResources(), R.mipmap.switchoff);
        switchon = BitmapFactory.decodeResource(getResources(), R.mipmap.switchon);

        ll_extralGuarantee = (LinearLayout) findViewById(R.id.ll_ExtralGuarantee);
        img_extralGuaAddview = (ImageView) findViewById(R.id.img_ExtralGuaAddview);
        rl_addveiwinsurance = (RelativeLayout) findViewById(R.id.rl_addveiwinsurance);
        img_extralGuaAddview.setOnClickListener(this);
        bt_extralGuaConfirm = (Button) findViewById(R.id.bt_ExtralGuaConfirm);
        bt_extralGuaConfirm.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);

        // Starts with the switch off; init() turns it on again if records were passed in.
        imgv_switchExtral.setImageBitmap(switchoff);
        isExtralGurantee = false;

    }
    /**
     * Read-only mode for users without edit rights: the switch can't be toggled and both the add
     * icon and the confirm button are hidden.
     */
    private void isLookOverOrNot() {
        NotEditableUtil.imageViewNotClick(imgv_switchExtral);
        NotEditableUtil.imageViewHide(img_extralGuaAddview);
        NotEditableUtil.buttonHide(bt_extralGuaConfirm);
    }

    @Override
    protected void initData() {
        super.initData();
        extralViewList = new ArrayList<>();
        init();
    }

    private void init() {
        // Only the edit permission shows the confirm button and the add row; without it the screen
        // is view-only.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_extralGuaConfirm.setVisibility(View.VISIBLE);
            rl_addveiwinsurance.setVisibility(View.VISIBLE);
        }else {
            bt_extralGuaConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }
        if (mData == null) {
            imgv_switchExtral.setImageBitmap(switchoff);

        } else {
            // Any non-null list, even an empty one, turns the switch on and allows adding cards.
            imgv_switchExtral.setImageBitmap(switchon);
            isExtralGurantee = true;
            cardNum = mData.size();
            for (FarmerExtGuaranteeInfListsBean bean : mData) {
                ExtralGuaDataView view = new ExtralGuaDataView(mContext);
                // Disables only the direct EditText and RelativeLayout children of each loaded
                // card, so loaded records can't be edited; views nested deeper are not touched by
                // this loop.
                for (int i = 0; i < view.getChildCount(); i++) {
                    View childAt = view.getChildAt(i);
                    if (childAt instanceof EditText) {
                        EditText childEdit = (EditText) childAt;
                        childEdit.setLongClickable(false);
                        childEdit.setClickable(false);
                        childEdit.setFocusable(false);
                        childEdit.setEnabled(false);

                    } else if (childAt instanceof ViewGroup) {
                        if (childAt instanceof RelativeLayout) {
                            RelativeLayout childRela = (RelativeLayout) childAt;
                            childRela.setClickable(false);
                            childRela.setFocusable(false);
                            childRela.setEnabled(false);
                        }
                    }
                }
                int cardTitle = view.getCardTitle();
                // The card's identity hash serves as its index; the delete callback receives it
                // back and matches on it to find the card.
                view.setIndex(view.hashCode());
                view.setActivity(getActivity());
                // Loaded cards are numbered from 1 by their position in mData.
                view.setCardNum(mData.indexOf(bean) + 1);
                view.initViewData(bean);
                ll_extralGuarantee.addView(view);
                extralViewList.add(view);
                cardIndex = cardTitle + 1;
                // The listener is set after the card is added; a delete then comes back to
                // onClick(int).
                view.setOnDeleteClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View  v){
        switch (v.getId()){
            case R.id.imgv_SwitchExtral:
                imgv_switchExtral.setImageBitmap(switchoff);
                // Flipping the switch only changes the flag and the image; cards already on screen
                // stay and are still saved on confirm.
                if (isExtralGurantee) {
                    imgv_switchExtral.setImageBitmap(switchoff);
                    isExtralGurantee = false;
                } else{
                    imgv_switchExtral.setImageBitmap(switchon);
                    isExtralGurantee = true;
                }
               break;
            case R.id.img_ExtralGuaAddview:
                if(isExtralGurantee){
                    ExtralGuaDataView view = new ExtralGuaDataView(mContext);
                    int cardTitle = view.getCardTitle();
                    view.setIndex(view.hashCode());
                    view.setActivity(getActivity());
                    // Numbering continues from the last card, so after 2 cards the new one is
                    // shown as 3.
                    cardNum ++;
                    view.setCardNum(cardNum);
                    ll_extralGuarantee.addView(view);
                    extralViewList.add(view);
                    cardIndex = cardTitle + 1;
                    view.setOnDeleteClickListener(this);
                }else{
                    Toast.makeText(mContext, "请选择有担保记录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_ExtralGuaConfirm:
                // An empty card list blocks saving only while the switch is on; with the switch
                // off and no cards, the code below posts an empty record set.
                if (isExtralGurantee && (extralViewList == null || extralViewList.size() ==0) ) {
                    Toast.makeText(mContext,"请添加信息，再进行保存！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing here keeps records from an earlier failed confirm out of this request.
                extralDataList.clear();
                extralEncode = null;
                for (ExtralGuaDataView extralGuaDataView : extralViewList) {
                    // Every field must be filled. An incomplete row shows a toast and stops the
                    // save, so nothing is sent.
                    if (TextUtils.isEmpty(extralGuaDataView.getInsured()) || TextUtils.isEmpty(extralGuaDataView.getGuarantee()) ||
                            TextUtils.isEmpty(extralGuaDataView.getCreditor()) || TextUtils.isEmpty(extralGuaDataView.getDateOfGua()) ||
                            TextUtils.isEmpty(extralGuaDataView.getPeopleOfGua()) || TextUtils.isEmpty(extralGuaDataView.getPeopleOfGua()) ||
                            TextUtils.isEmpty(extralGuaDataView.getBalance())
                            ) {
                        Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // 到期日期
                        try {
                            // A date that fails to parse is only logged; the card is still saved
                            // with its raw date text.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            timeParse = dateFormat.parse(extralGuaDataView.getDateOfGua());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The balance is rounded half-up to two decimals, so "1234.565" is sent as
                        // 1234.57. A balance that is no number, such as a lone ".", stops the save
                        // like an empty field.
                        BigDecimal balance;
                        try {
                            balance = new BigDecimal(extralGuaDataView.getBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Builds one request record per card; the guarantee type comes from
                        // getPeopleOfGua and the due date from getDateOfGua.
                        ExtralGuaranteeData guaranteeData = new ExtralGuaranteeData();
                        guaranteeData.setVouchee(extralGuaDataView.getInsured());
                        guaranteeData.setGuarantor(extralGuaDataView.getGuarantee());
                        guaranteeData.setCreditor(extralGuaDataView.getCreditor());
                        guaranteeData.setGuaType(extralGuaDataView.getPeopleOfGua());
                        guaranteeData.setGuaExpTime(extralGuaDataView.getDateOfGua());
                        guaranteeData.setBalanceOut(balance);
                        // Read again for each card; all records carry the same farmer id from the
                        // intent.
                        int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                        guaranteeData.setFarmerId(farmerID);
                        extralDataList.add(guaranteeData);
                    }
                    // Each pass re-serializes everything collected so far. The value left after
                    // the last pass holds every record, URL-encoded as UTF-8 for use in
                    // the request URL.
                    String extralJson = JsonUtil.objectToString(extralDataList);
                    try {
                        extralEncode = URLEncoder.encode(extralJson, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                    // The same farmer id is passed to the URL builder as well as set on each
                    // record.
                    int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                // Reached with a null payload only when the card list is empty, which the earlier
                // check allows only with the switch off; the server is then sent an empty string
                // in place of the JSON.
                if (extralEncode == null || extralEncode.equals("")) {
                    String extralUrl = RequestInterface.saveExtralGua(mContext,"",farmerId);
                    // Tagged with this activity, so requests can be cancelled through OkGo by this
                    // tag; only onSuccess is handled here, so a failed request shows nothing.
                    OkGo.<String>post(extralUrl).tag(this).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            // A new Gson with the null-string adapter factory is built for each
                            // reply before the body is parsed into SaveSuccessData.
                            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<SaveSuccessData>()).create();
                            SaveSuccessData saveResult = gson.fromJson(body, SaveSuccessData.class);
                            // "1" is the only success status; any other value shows the server
                            // message and leaves the screen open so the user can edit and retry.
                            if ("1".equals(saveResult.getStatus())) {
                                String status = saveResult.getStatus();
                                Intent intent = new Intent();
                                intent.putExtra("statusExtralGue", status);
                                // Result code 7 and the "statusExtralGue" extra are what the
                                // calling screen receives on success.
                                setResult(7, intent);
                                Toast.makeText(mContext, saveResult.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, saveResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    // Same request and reply handling as the empty case, but with the encoded JSON
                    // of all records as the payload.
                    String extralUrl = RequestInterface.saveExtralGua(mContext,extralEncode,farmerId);
                    OkGo.<String>post(extralUrl).tag(this).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<SaveSuccessData>()).create();
                            SaveSuccessData saveResult = gson.fromJson(body, SaveSuccessData.class);
                            if ("1".equals(saveResult.getStatus())) {
                                String status = saveResult.getStatus();
                                Intent intent = new Intent();
                                intent.putExtra("statusExtralGue", status);
                                setResult(7, intent);
                                Toast.makeText(mContext, saveResult.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(mContext, saveResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * Delete callback from a row. It removes the row whose index matches, then renumbers the rest
     * 1..n. cardNum is reset to the remaining count, so the next added row gets n+1.
     */
    @Override
    public void onClick(int index) {
        // Finds the card by the hash index it was given when created; the view is removed from
        // both the layout and extralViewList, so the two stay in step.
        for ( int x = 0; x < ll_extralGuarantee.getChildCount(); x++){
            ExtralGuaDataView guaranteeView = (ExtralGuaDataView) ll_extralGuarantee.getChildAt(x);
            if (guaranteeView.getIndex() == index) {
                ll_extralGuarantee.removeViewAt(x);
                extralViewList.remove(guaranteeView);
                int childCount = extralViewList.size();
                // After a delete the remaining cards are renumbered in list order; deleting card 2
                // of 3 leaves cards numbered 1 and 2 and sets cardNum to 2.
                if (childCount > 0) {
                    cardNum = childCount;
                    for (int y = 0; y < childCount; y++) {
                        ExtralGuaDataView dataView = extralViewList.get(y);
                        dataView.setCardNum(y + 1);
                    }
                } else {
                    cardNum = 0;
                }
            }
        }
    }

    /**
     * Toolbar for this screen, with the title placed in the middle of the bar.
     */
    private class ExternalHolder extends ToolbarHolder{
        ExternalHolder(Activity activity){
            super(activity);
            initTabMiddle(getTextView("对外担保情况信息"));
        }

    }
}
