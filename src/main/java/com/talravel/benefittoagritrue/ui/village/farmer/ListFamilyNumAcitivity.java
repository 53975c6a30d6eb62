/*
 * Lets a user view or edit one farmer's family members, sending the whole set to the server on
 * confirm. The head of household uses a fixed form, and every other member gets an
 * OtherPeopleDataView card added to ll_addViewMember and tracked in otherPeopleViewList. onCreate
 * runs initData and then initView, which reads the intent extras, binds views, and fills the form
 * and cards from mData via init. setObservation then wires a popup that copies the farmer's basic
 * name and ID into the head fields. On confirm, every entry is validated and collected as
 * FamilyMenberData (head flag 1, members flag 0), then serialized to JSON, URL-encoded and posted
 * with OkGo.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.FamilyMenberData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyMemInfListsBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.ui.ArchitectureDataView;
import com.talravel.benefittoagritrue.ui.OtherPeopleDataView;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.talravel.benefittoagritrue.utils.ScreenUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 农户家庭成员情况
 */
public class ListFamilyNumAcitivity extends BaseActivity implements View.OnClickListener, OtherPeopleDataView.OnDeleteClickListener {

    /**
     * Intent extra keys. newIntent writes them and initView reads them, so both sides must use the
     * same constants.
     */
    private static final String DATA = "data";
    private static final String DATA_ID = "data_id";
    private static final String BASIC_NAME = "basicName";
    private static final String BASIC_NUM = "basicIdNumber";
    /**
     * Entry 0 fills the head-of-household form and entries 1 onward each become a member card. The
     * field stays null when the intent carries no list.
     */
    private ArrayList<FarmerFamilyMemInfListsBean> mData;
    private EditText et_familyName;
    private EditText et_familyIDNumber;
    private RelativeLayout rl_famNumRelationship;
    private RelativeLayout rl_maritalstatus;
    private RelativeLayout rl_degreeofEducation;
    private RelativeLayout rl_creditdefaultrecord;
    private RelativeLayout rl_employmentSituation;
    private RelativeLayout rl_willingnesstoGoOut;
    private RelativeLayout rl_recommendOrnot;
    private RelativeLayout rl_timAarrangement;
    private Button bt_famNumConfirm;
    private EditText et_familyCredit;
    private EditText et_familyBadLoan;
    private EditText et_familyCompany;
    private ImageView img_addOtherpeople;
    private RelativeLayout rl_addviewotherpeople;
    private LinearLayout ll_addViewMember;
    private TextView tv_relanationship;
    private TextView TV_Maritalstatus;
    private TextView tv_DegreeofEducation;
    private TextView tv_Creditdefaultrecord;
    private TextView tv_EmploymentSituation;
    private TextView tv_WillingnesstoGoout;
    private TextView tv_RecommendOrnot;
    private EditText tv_TimeArrangement;
    private RelativeLayout rl_FamilyName;
    private RelativeLayout rl_FamilyIDNumber;
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Count of member cards on screen, used to number the next card. init and the delete callback
     * reset it, and adding a card increments it.
     */
    private int cardNum;
    private int cardIndex = 0;
    private List<ArchitectureDataView> mList;
    private FamilyMenberData memberBean;
    /**
     * Rebuilt from scratch on every confirm tap, with the head first and then one entry per card
     * in list order.
     */
    private List<FamilyMenberData> memberDataList = new ArrayList<>();
    private int farmerId = 0;
    /**
     * No value is ever assigned to this field in the class, so it keeps Java's default of 0 and
     * acts as the farmer id fallback when the DATA_ID extra is absent.
     */
    private int TAG_FARMER_ID;
    /**
     * Kept in the same order as the child views of ll_addViewMember. Confirm reads cards from this
     * list, and the delete callback removes from both. It is created in initData, which must run
     * before init adds loaded cards to it.
     */
    private List<OtherPeopleDataView> otherPeopleViewList;
    private FamilyNumHolder mHolder;
    /**
     * URL-encoded JSON of memberDataList, set on confirm and read by postSaveData. If encoding
     * throws, it keeps whatever value it held before.
     */
    private String memberEncode;
    /**
     * Name and ID number from the farmer's basic record. They are the source for the sync popup,
     * and they are also passed to every member card.
     */
    private String basicName = "";
    private String basicIdNum = "";
    /**
     * Latest text captured by the two watchers' onTextChanged, compared against basicName and
     * basicIdNum in afterTextChanged.
     */
    private String nameStr = "";
    private String idNumStr = "";
    /**
     * A single popup shared by both the name field and the ID field. It is created once in
     * setObservation and shown or dismissed by the watchers.
     */
    private PopupWindow popupWindow;
    private TextView tv_synTitle;

    public ListFamilyNumAcitivity() {
    }


    /**
     * Builds the launch intent for this screen. It bundles the member list as a Parcelable list,
     * plus the farmer id and the basic name and ID number under the keys above.
     */
    public static Intent newIntent(Context context, ArrayList<FarmerFamilyMemInfListsBean> farmerFamilyMemInfLists, int farmerId, String basicName, String basicIdNumber) {
        return new Intent(context, ListFamilyNumAcitivity.class).
        putParcelableArrayListExtra(DATA, farmerFamilyMemInfLists).
        putExtra(DATA_ID, farmerId).
        putExtra(BASIC_NAME,basicName).
        putExtra(BASIC_NUM,basicIdNumber);
    }


    /**
     * The layout must be set before initView calls findViewById. initData goes first so that
     * otherPeopleViewList exists when init builds the cards.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familynum);
        mContext = this;
        initData();
        initView();
    }

    /**
     * Reads the extras first because init and the watchers depend on mData, basicName and
     * basicIdNum. It then binds and registers click listeners, and finally fills data and attaches
     * observers.
     */
    protected void initView() {
        super.initView();
        mHolder = new FamilyNumHolder(this);
        mData = getIntent().getParcelableArrayListExtra(DATA);
        // Falls back to TAG_FARMER_ID, which is 0, when the extra is missing.
        farmerId = getIntent().getIntExtra(DATA_ID,TAG_FARMER_ID);
        basicName = getIntent().getStringExtra(BASIC_NAME);
        basicIdNum = getIntent().getStringExtra(BASIC_NUM);

        rl_famNumRelationship = (RelativeLayout) findViewById(R.id.rl_FamNumRelationship);
        rl_famNumRelationship.setOnClickListener(this);
        rl_maritalstatus = (RelativeLayout) findViewById(R.id.rl_Maritalstatus);
        rl_maritalstatus.setOnClickListener(this);
        rl_degreeofEducation = (RelativeLayout) findViewById(R.id.rl_DegreeofEducation);
        rl_degreeofEducation.setOnClickListener(this);
        rl_creditdefaultrecord = (RelativeLayout) findViewById(R.id.rl_Creditdefaultrecord);
        rl_creditdefaultrecord.setOnClickListener(this);
        rl_employmentSituation = (RelativeLayout) findViewById(R.id.rl_EmploymentSituation);
        rl_employmentSituation.setOnClickListener(this);
        rl_willingnesstoGoOut = (RelativeLayout) findViewById(R.id.rl_WillingnesstoGoOut);
        rl_willingnesstoGoOut.setOnClickListener(this);
        rl_recommendOrnot = (RelativeLayout) findViewById(R.id.rl_RecommendOrnot);
        rl_recommendOrnot.setOnClickListener(this);
        rl_timAarrangement = (RelativeLayout) findViewById(R.id.rl_TimAarrangement);
        rl_timAarrangement.setOnClickListener(this);
        bt_famNumConfirm = (Button) findViewById(R.id.bt_FamNumConfirm);
        bt_famNumConfirm.setOnClickListener(this);
        et_familyName = (EditText) findViewById(R.id.et_FamilyName);
        et_familyIDNumber = (EditText) findViewById(R.id.et_FamilyIDNumber);
        et_familyCredit = (EditText) findViewById(R.id.et_FamilyCredit);
        et_familyBadLoan = (EditText) findViewById(R.id.et_FamilyBadLoan);
        et_familyCompany = (EditText) findViewById(R.id.et_FamilyCompany);
        tv_relanationship = ((TextView) findViewById(R.id.tv_Relanationship));
        TV_Maritalstatus = ((TextView) findViewById(R.id.TV_Maritalstatus));
        tv_DegreeofEducation = ((TextView) findViewById(R.id.tv_DegreeofEducation));
        tv_Creditdefaultrecord = ((TextView) findViewById(R.id.tv_Creditdefaultrecord));
        tv_EmploymentSituation = ((TextView) findViewById(R.id.tv_EmploymentSituation));
        tv_WillingnesstoGoout = ((TextView) findViewById(R.id.tv_WillingnesstoGoout));
        tv_RecommendOrnot = ((TextView) findViewById(R.id.tv_RecommendOrnot));
        tv_TimeArrangement = ((EditText) findViewById(R.id.tv_TimeArrangement));

        img_addOtherpeople = ((ImageView) findViewById(R.id.img_AddOtherpeople));
        img_addOtherpeople.setOnClickListener(this);
        rl_addviewotherpeople = ((RelativeLayout) findViewById(R.id.rl_addviewotherpeople));
        ll_addViewMember = ((LinearLayout) findViewById(R.id.ll_AddViewMember));
        rl_FamilyName = (RelativeLayout) findViewById(R.id.rl_FamilyName);
        rl_FamilyIDNumber = (RelativeLayout) findViewById(R.id.rl_FamilyIDNumber);

        // Replaces the inflater that initData obtained from the system service with one built from
        // this context.
        inflater = LayoutInflater.from(mContext);
        // init fills the fields before setObservation adds the watchers. The watchers are attached
        // only after the loaded text is set, so loading the data does not fire them.
        init();
        setObservation();

    }

    /**
     * Applies the edit permission and loads existing data. Users without
     * FARMERDATAAPP_FARMERINFO_EDIT lose the confirm button and the add-member row, and every
     * input is made non-interactive.
     */
    private void init() {

        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_famNumConfirm.setVisibility(View.VISIBLE);
            rl_addviewotherpeople.setVisibility(View.VISIBLE);

        } else {
            bt_famNumConfirm.setVisibility(View.GONE);
            rl_addviewotherpeople.setVisibility(View.GONE);
            // The hidden controls are also made unclickable, so the view acts as a read-only
            // display.
            isLookOverOrNot();
        }
        // The head form always takes entry 0. Entries from index 1 become cards. With a list of
        // size 1, no cards are built and cardNum becomes 0.
        if (mData!=null){
            et_familyName.setText(mData.get(0).name);
            et_familyIDNumber.setText(mData.get(0).idCardNum);
            tv_relanationship.setText(mData.get(0).relship);
            TV_Maritalstatus.setText(mData.get(0).maritalStatus);
            tv_DegreeofEducation.setText(mData.get(0).eduLevel);
            tv_Creditdefaultrecord.setText(mData.get(0).loanRecord);
            et_familyCredit.setText(mData.get(0).defaultReasons);
            // badLoans is numeric on the bean, so it is converted to text for the EditText.
            et_familyBadLoan.setText(String.valueOf(mData.get(0).badLoans));
            tv_EmploymentSituation.setText(mData.get(0).background);
            et_familyCompany.setText(mData.get(0).workUnit);
            tv_WillingnesstoGoout.setText(mData.get(0).workOutsideWish);
            tv_RecommendOrnot.setText(mData.get(0).workRecommend);
            tv_TimeArrangement.setText(mData.get(0).workTime);


            // Counts only the non-head entries. For example, 4 loaded entries give 3 cards, so
            // cardNum is 3 and the next added card is numbered 4.
            cardNum = mData.size() - 1;
            // Clears any existing cards so a second call to init does not duplicate them.
            ll_addViewMember.removeAllViews();
            int size = mData.size();
            for (int i = 1; i < size; i++) {
                OtherPeopleDataView view = new OtherPeopleDataView(mContext);
                int cardTitle = view.getCardTitle();
                // The view's hash code serves as its identity. The delete callback passes it back
                // as index, and onClick(int) matches it against getIndex to find the card to
                // remove.
                view.setIndex(view.hashCode());
                view.setActivity(getActivity());
                view.setCardNum(i);
                //填充数据
                view.initView(mData.get(i), basicName, basicIdNum);
                ll_addViewMember.addView(view);
                // Registered in otherPeopleViewList as well, because confirm collects member data
                // from this list rather than from the layout.
                otherPeopleViewList.add(view);
                view.setOnDeleteClickListener(this);
            }

        }
    }

    /**
     * Sets up the sync suggestion. When a head field holds part of the basic identity but not all
     * of it, a popup offers to fill in the full basic name or ID number.
     */
    private void setObservation() {

        // Guards the popup creation so it happens only once, even if this method runs again.
        if (popupWindow==null){
            LayoutInflater layoutInflater = (LayoutInflater) BaseApplication.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = layoutInflater.inflate(R.layout.item_deleteattach, null);

            tv_synTitle = (TextView) popView.findViewById(R.id.tv_deleteAttach);
            tv_synTitle.setText("同步农户概况身份信息");
            tv_synTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the popup closes it and copies across only the non-empty basic
                    // values. Each field is filled independently, so one can be updated while the
                    // other is left unchanged.
                    popupWindow.dismiss();
                    if (basicName!=null && !basicName.equals("")){
                        et_familyName.setText(basicName);
                    }

                    if (basicIdNum!=null && !basicIdNum.equals("")){
                        et_familyIDNumber.setText(basicIdNum);
                    }

                }
            });

            // The popup wraps its content. The background drawable is set together with
            // outside-touchable so that a touch outside the popup closes it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopAnimStyle);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        et_familyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Stores the current text for the check in afterTextChanged.
                nameStr = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Shows the popup only for a non-empty proper substring of basicName. For example,
                // with basicName "张三丰", typing "张三" shows it. "张三丰" itself or "李" dismisses it.
                if (!nameStr.equals("") && basicName.contains(nameStr) && !basicName.equals(nameStr)){
                    if (popupWindow !=null && !popupWindow.isShowing()){
                        int popupHeight = rl_FamilyName.getMeasuredHeight();
                        int[] popupLocation = new int[2];
                        rl_FamilyName.getLocationInWindow(popupLocation);
                        // The popup is placed at half the row's x position. The y position is the
                        // row's top minus twice the value ScreenUtil.px2dip returns for the row
                        // height. For example, with the row at y 600 and px2dip returning 30, the
                        // popup goes at 540.
                        popupWindow.showAtLocation(rl_FamilyName, Gravity.TOP, popupLocation[0]/2, popupLocation[1]-ScreenUtil.px2dip(mContext,popupHeight)*2);
                    }
                }else {
                    if (popupWindow !=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }

            }
        });

        // Applies the same suggestion rule to the ID field against basicIdNum, using the ID row as
        // the anchor.
        et_familyIDNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                idNumStr = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // For example, with basicIdNum of 18 characters, typing its first 10 shows the
                // popup. Typing all 18 matches exactly, which dismisses it.
                if (!idNumStr.equals("") && basicIdNum.contains(idNumStr) && !basicIdNum.equals(idNumStr)){
                    if (popupWindow !=null && !popupWindow.isShowing()){
                        int popupHeight = rl_FamilyIDNumber.getMeasuredHeight();
                        int[] popupLocation = new int[2];
                        rl_FamilyIDNumber.getLocationInWindow(popupLocation);
                        popupWindow.showAtLocation(rl_FamilyIDNumber, Gravity.TOP, popupLocation[0]/2, popupLocation[1]-ScreenUtil.px2dip(mContext,popupHeight)*2);
                    }
                }else {
                    if (popupWindow !=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }

            }
        });

    }


    //判断本地数据与网络数据
    private void localData() {
        // Uses cached members from SPUtils only when the cached farmer id equals this screen's
        // farmerId. Otherwise mData is left as it is.
        int savedFarmerId = (int) SPUtils.get(mContext, "saveFarmerFamilyMemInfId", 0);
        if (savedFarmerId == farmerId) {
            mData = new ArrayList<FarmerFamilyMemInfListsBean>();
            String strData = (String) SPUtils.get(mContext, "saveFarmerFamilyMemInf", "");
            try {
                // The cached text must be a JSON array of objects with every listed key. A missing
                // key throws.
                JSONArray array = new JSONArray(strData);
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    FarmerFamilyMemInfListsBean bean = new FarmerFamilyMemInfListsBean();
                    bean.background = jsonObject.getString("background");
                    bean.badLoans = jsonObject.getInt("badLoans");
                    bean.idCardNum = jsonObject.getString("idCardNum");
                    bean.defaultReasons = jsonObject.getString("defaultReasons");
                    bean.eduLevel = jsonObject.getString("eduLevel");
                    bean.farmerId = jsonObject.getInt("farmerId");
                    bean.flag = jsonObject.getInt("flag");
                    bean.idCardNum = jsonObject.getString("idCardNum");
                    bean.loanRecord = jsonObject.getString("loanRecord");
                    bean.maritalStatus = jsonObject.getString("maritalStatus");
                    bean.name = jsonObject.getString("name");
                    bean.relship = jsonObject.getString("relship");
                    bean.workOutsideWish = jsonObject.getString("workOutsideWish");
                    bean.workRecommend = jsonObject.getString("workRecommend");
                    bean.workTime = jsonObject.getString("workTime");
                    bean.workUnit = jsonObject.getString("workUnit");
                    mData.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs before initView. It hides the soft keyboard on entry and creates otherPeopleViewList.
     */
    protected void initData() {

        super.initData();
        //实例化一个LayoutInflater对象
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //进入界面时隐藏键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //隐藏软键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Must exist before init adds loaded cards and before any add or delete click.
        otherPeopleViewList = new ArrayList<>();
    }

    /**
     * Turns off focus and clicks on every input and picker row, plus the add icon and the confirm
     * button, so nothing can be edited or submitted.
     */
    private void isLookOverOrNot() {
        et_familyName.setLongClickable(false);
        et_familyName.setFocusable(false);
        et_familyName.setClickable(false);

        et_familyIDNumber.setLongClickable(false);
        et_familyIDNumber.setFocusable(false);
        et_familyIDNumber.setClickable(false);
        rl_famNumRelationship.setFocusable(false);
        rl_famNumRelationship.setClickable(false);
        rl_maritalstatus.setFocusable(false);
        rl_maritalstatus.setClickable(false);

        rl_degreeofEducation.setFocusable(false);
        rl_degreeofEducation.setClickable(false);
        rl_creditdefaultrecord.setFocusable(false);
        rl_creditdefaultrecord.setClickable(false);
        et_familyCredit.setLongClickable(false);
        et_familyCredit.setFocusable(false);
        et_familyCredit.setClickable(false);
        et_familyBadLoan.setLongClickable(false);
        et_familyBadLoan.setFocusable(false);
        et_familyBadLoan.setClickable(false);

        rl_employmentSituation.setFocusable(false);
        rl_employmentSituation.setClickable(false);
        et_familyCompany.setLongClickable(false);
        et_familyCompany.setFocusable(false);
        et_familyCompany.setClickable(false);

        rl_willingnesstoGoOut.setFocusable(false);
        rl_willingnesstoGoOut.setClickable(false);

        rl_recommendOrnot.setFocusable(false);
        rl_recommendOrnot.setClickable(false);
        rl_timAarrangement.setFocusable(false);
        rl_timAarrangement.setClickable(false);
        img_addOtherpeople.setClickable(false);
        img_addOtherpeople.setFocusable(false);
        bt_famNumConfirm.setClickable(false);
        bt_famNumConfirm.setFocusable(false);
    }

    /**
     * Routes clicks from the picker rows, the add icon and the confirm button by view id. Pickers
     * write straight into their TextViews, and confirm reads those TextViews back later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each picker row opens a WheelDialogFragment built from a string-array resource. The
            // left button (cancel) only dismisses the dialog. The right button (confirm) dismisses
            // it and writes the selected value into the matching TextView, and scrolling is only
            // logged.
            case R.id.rl_FamNumRelationship:
                //家庭与户主关系 WheelViewDialog
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_relanationship), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment1.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment1.dismiss();
                        tv_relanationship.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment1.show(getSupportFragmentManager(), "");
                break;

            // Uses the same picker pattern, writing the choice into TV_Maritalstatus.
            case R.id.rl_Maritalstatus:
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_maritalstatus), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment2.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment2.dismiss();
                        TV_Maritalstatus.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment2.show(getSupportFragmentManager(), "");
                break;
            // Uses the same picker pattern with the education list, writing into
            // tv_DegreeofEducation.
            case R.id.rl_DegreeofEducation:
                final WheelDialogFragment wheelViewDialogFragment3 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_degreeofeducation), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment3.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment3.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment3.dismiss();
                        tv_DegreeofEducation.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment3.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_Creditdefaultrecord:
                //信用违约记录
                final WheelDialogFragment wheelViewDialogFragment4 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_creditdefaultrecord), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment4.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment4.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment4.dismiss();
                        tv_Creditdefaultrecord.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment4.show(getSupportFragmentManager(), "");
                break;

            case R.id.rl_EmploymentSituation:
                //就业情况
                final WheelDialogFragment wheelViewDialogFragment5 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_employmentSituation), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment5.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment5.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment5.dismiss();
                        tv_EmploymentSituation.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment5.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_WillingnesstoGoOut:
                //外出意愿
                final WheelDialogFragment wheelViewDialogFragment6 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_willingnesstogoout), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment6.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment6.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment6.dismiss();
                        tv_WillingnesstoGoout.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment6.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_RecommendOrnot:
                //是否推荐
                final WheelDialogFragment wheelViewDialogFragment7 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment7.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment7.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment7.dismiss();
                        tv_RecommendOrnot.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment7.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_TimAarrangement:
                //时间安排情况
                Calendar calendar = Calendar.getInstance();
                // Opens the two-date picker starting at today's year, month and day.
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // The pattern has three placeholders, so the text holds the start year,
                        // month and day. Month is zero-based in DatePicker, hence the +1: picking
                        // March (index 2) of 2024, day 5, gives "2024-3-5".
                        String textString = String.format("%d-%d-%d",
                                startYear,
                                startMonthOfYear + 1,
                                startDayOfMonth,
                                endYear,
                                endMonthOfYear + 1,
                                endDayOfMonth);
                        tv_TimeArrangement.setText(textString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;
            // Adds an empty member card and numbers it after the existing ones. The basic name and
            // ID are passed so the card can offer the same sync.
            case R.id.img_AddOtherpeople:       //点击添加其他家庭成员信息
                OtherPeopleDataView view = new OtherPeopleDataView(mContext);
                int cardTitle = view.getCardTitle();
                view.setIndex(view.hashCode());
                view.setActivity(getActivity());
                // Increments before use, so with 2 cards on screen the new card is numbered 3.
                cardNum++;
                view.setCardNum(cardNum,basicName,basicIdNum);
                ll_addViewMember.addView(view);
                otherPeopleViewList.add(view);
                view.setOnDeleteClickListener(this);

                break;
            case R.id.bt_FamNumConfirm:
                // Clears the list so a repeated tap, for example after a validation failure, does
                // not keep entries from an earlier attempt.
                memberDataList.clear();
                String familyName = et_familyName.getText().toString().trim();              //获取用户输入的内容
                String familyIDNumber = et_familyIDNumber.getText().toString().trim();
                String familyCredit = et_familyCredit.getText().toString().trim();
                String familyBadLoan = et_familyBadLoan.getText().toString().trim();
                String familyCompany = et_familyCompany.getText().toString().trim();
                String relanationship = tv_relanationship.getText().toString().trim();
                String maritalstatus = TV_Maritalstatus.getText().toString().trim();
                String degreeofEducation = tv_DegreeofEducation.getText().toString().trim();
                String creditdefaultrecord = tv_Creditdefaultrecord.getText().toString().trim();
                String employmentSituation = tv_EmploymentSituation.getText().toString().trim();
                String willingnesstoGoout = tv_WillingnesstoGoout.getText().toString().trim();
                String recommendOrnot = tv_RecommendOrnot.getText().toString().trim();
                String timeArrangement = tv_TimeArrangement.getText().toString().trim();

                // Every head field except work unit and time arrangement is required. Exiting the
                // switch on failure leaves the request unsent.
                if (TextUtils.isEmpty(familyName) || TextUtils.isEmpty(familyIDNumber) || TextUtils.isEmpty(familyCredit) || TextUtils.isEmpty(familyBadLoan) ||
                        TextUtils.isEmpty(relanationship) || TextUtils.isEmpty(maritalstatus) || TextUtils.isEmpty(degreeofEducation) || TextUtils.isEmpty(creditdefaultrecord) ||
                        TextUtils.isEmpty(employmentSituation) || TextUtils.isEmpty(willingnesstoGoout) || TextUtils.isEmpty(recommendOrnot)
                        ) {
                    Toast.makeText(mContext, "您的户主信息填写不完整", Toast.LENGTH_SHORT).show();
                    break;
                }
                memberBean = new FamilyMenberData();
                // The head's ID must pass the 15- or 18-character pattern before anything is
                // built.
                boolean isIdValid = verifyNumber(familyIDNumber.toString().trim(),1);       //验证合法性
                if (!isIdValid) {
                    Toast.makeText(mContext, "户主的身份证号格式不正确", Toast.LENGTH_SHORT).show();
                    break;
                } else {

                    // The bad-loan text must parse as a decimal, because BigDecimal throws
                    // NumberFormatException on other text. It is then rounded half-up to two
                    // places, so "12.345" becomes 12.35.
                    BigDecimal badLoan = new BigDecimal(familyBadLoan).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Reads the id straight from the intent again, with the same 0 fallback as in
                    // initView.
                    int farmerID = getIntent().getIntExtra(DATA_ID,TAG_FARMER_ID);

                    memberBean.setName(familyName);
                    memberBean.setIdCardNum(familyIDNumber);
                    memberBean.setRelship(relanationship);
                    memberBean.setMaritalStatus(maritalstatus);
                    memberBean.setEduLevel(degreeofEducation);
                    memberBean.setBackground(employmentSituation);
                    memberBean.setLoanRecord(creditdefaultrecord);
                    memberBean.setDefaultReasons(familyCredit);
                    memberBean.setBadLoans(badLoan);
                    memberBean.setWorkUnit(familyCompany);
                    memberBean.setWorkOutsideWish(willingnesstoGoout);
                    memberBean.setWorkRecommend(recommendOrnot);
                    memberBean.setWorkTime(timeArrangement);
                    // Flag 1 marks the head-of-household entry, which is always first in the list.
                    memberBean.setFlag(1);
                    memberBean.setFarmerId(farmerID);
                    memberDataList.add(memberBean);
                }
                // Each card is checked in screen order. The first card that fails ends the whole
                // click with a toast naming its 1-based position, and nothing is sent.
                if (otherPeopleViewList.size() != 0) {
                    for (int i = 0; i < otherPeopleViewList.size(); i++) {

                        OtherPeopleDataView memberData = otherPeopleViewList.get(i);
                        if (TextUtils.isEmpty(memberData.getMemberName()) || TextUtils.isEmpty(memberData.getMemberID()) || TextUtils.isEmpty(memberData.getMemberRelation()) ||
                                TextUtils.isEmpty(memberData.getMemberMarriage()) || TextUtils.isEmpty(memberData.getMemberCulture()) ||
                                TextUtils.isEmpty(memberData.getMemberPromise()) || TextUtils.isEmpty(memberData.getMemberReason()) ||
                                TextUtils.isEmpty(memberData.getMemberBalance()) || TextUtils.isEmpty(memberData.getMemberEmployment()) ||
                                TextUtils.isEmpty(memberData.getMemberGoout()) || TextUtils.isEmpty(memberData.getMemberRecommand())
                                ) {
                            Toast.makeText(mContext, "家庭成员" + (i + 1) + "的信息填写不完整", Toast.LENGTH_SHORT).show();
                            // Returns from onClick altogether, so cards that were valid earlier
                            // are not posted alone.
                            return;
                        }
                        boolean isMemberIdValid = verifyNumber(memberData.getMemberID().toString().trim(),1);
                        if (!isMemberIdValid) {
                            Toast.makeText(mContext, "家庭成员" + (i + 1) + "的身份证号格式不正确", Toast.LENGTH_SHORT).show();
                            return;             //验证合法性
                        } else {
                            FamilyMenberData memberDataBean = new FamilyMenberData();

                            // The member balance gets the same two-place half-up rounding as the
                            // head's bad-loan value.
                            BigDecimal badLoanBalance = new BigDecimal(memberData.getMemberBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            memberDataBean.setName(memberData.getMemberName());
                            memberDataBean.setIdCardNum(memberData.getMemberID());
                            memberDataBean.setRelship(memberData.getMemberRelation());
                            memberDataBean.setMaritalStatus(memberData.getMemberMarriage());
                            memberDataBean.setEduLevel(memberData.getMemberCulture());
                            memberDataBean.setBackground(memberData.getMemberEmployment());
                            memberDataBean.setLoanRecord(memberData.getMemberPromise());
                            memberDataBean.setDefaultReasons(memberData.getMemberReason());
                            memberDataBean.setBadLoans(badLoanBalance);
                            memberDataBean.setWorkUnit(memberData.getMemberWorkUnit());
                            memberDataBean.setWorkOutsideWish(memberData.getMemberGoout());
                            memberDataBean.setWorkRecommend(memberData.getMemberRecommand());
                            memberDataBean.setWorkTime(memberData.getMemberArrange());
                            memberDataBean.setFarmerId(getIntent().getIntExtra(DATA_ID,TAG_FARMER_ID));
                            // Flag 0 marks a non-head member.
                            memberDataBean.setFlag(0);
                            memberDataList.add(memberDataBean);
                        }
                    }
                }

                // The whole list, head plus members, is serialized as one JSON array for a single
                // save request.
                String memberJson = JsonUtil.objectToString(memberDataList);
                Log.d("familyNum", "onClick: " + memberJson);

                try {
                    // The JSON travels in the query string, so it must be URL-encoded to survive
                    // characters such as quotes, braces and Chinese text.
                    memberEncode = URLEncoder.encode(memberJson, "utf-8");         //URLEncoder 编码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Posts only when connected. Otherwise the entered data stays on screen for a
                // retry.
                if (NetWorkUtils.isNetworkConnected(mContext)) {
                    postSaveData();
                } else {
                    Toast.makeText(mContext, "没有网络，稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Sets the toolbar's centre title for this screen.
     */
    private class FamilyNumHolder extends ToolbarHolder {

        FamilyNumHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("家庭成员情况"));
        }
    }

    /**
     * Sends userId, token and the encoded member JSON as query parameters. Tagging the request
     * with this activity lets OkGo identify and cancel it by tag.
     */
    private void postSaveData() {
        ProgressDialog progressDialog = DialogUtils.creat(mContext, "正在保存中...");

        PostRequest<BaseResponse> request = OkGo.
                <BaseResponse>post("http://203.0.113.10/JLFarmer/farmer/saveFarmerFamilyMemInf.do" +
                        "?" +
                        "userId=" + User.getInstance().getUserId(mContext) +
                        "&token=" + User.getInstance().getToken(mContext) +
                        "&farmerFamilyMemInf=" + memberEncode)
                .tag(this);
        // The progress dialog is handed to BaseRequestListener, which owns showing and closing it
        // around the request.
        request.execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, progressDialog) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);

                Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                // Closes the screen only after a successful response, showing the server's message
                // first.
                finish();
            }
        });
    }

    /**
     * Returns true only for type 1 when the text matches the ID pattern. Any other type returns
     * false.
     */
    private boolean verifyNumber(String id, int type) {     //type 1: 身份证号
        boolean isVerify = false;
        switch (type) {
            case 1:
                // Uppercasing first lets a trailing lowercase x pass as X.
                id = id.toUpperCase();
                // Accepts exactly 15 digits, or 17 digits followed by a digit or X. For example,
                // "11010519491231002X" passes, while 16 digits fail.
                String idPattern = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
                isVerify = id.matches(idPattern);
                break;
        }
        return isVerify;
    }

    /**
     * Delete callback from a member card. It finds the child whose getIndex equals the passed hash
     * code, removes it from both the layout and the list, then renumbers the remaining cards from
     * 1.
     */
    @Override
    public void onClick(int index) {
        int childCount;
        for (int i = 0; i < ll_addViewMember.getChildCount(); i++) {
            OtherPeopleDataView memberView = (OtherPeopleDataView) ll_addViewMember.getChildAt(i);
            if (memberView.getIndex() == index) {
                ll_addViewMember.removeViewAt(i);
                otherPeopleViewList.remove(memberView);
                childCount = otherPeopleViewList.size();
                if (childCount > 0) {
                    // After removal, cardNum equals the card count. For example, deleting card 2
                    // of 3 renumbers the remaining cards as 1 and 2, and the next added card
                    // becomes 3.
                    cardNum = childCount;
                    for (int a = 0; a < childCount; a++) {
                        OtherPeopleDataView dataView = otherPeopleViewList.get(a);
                            dataView.setCardNum((a + 1));
                    }
                } else {
                    cardNum = 0;
                }
            }
        }
    }
}
