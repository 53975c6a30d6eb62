/*
 * Shows and saves a farmer's side-business land in three optional sections (woodland, pond and
 * other). Each section has an on/off switch, an area, an expiry date picked from a dialog, an
 * assessed price and a contract price. onAttach pulls the existing rows and the farmer id from the
 * host ListLandUseInfoAcitivity's intent. initViews binds the controls with every section off,
 * then initViewData switches on and fills each section that has a matching row, or makes the whole
 * form read-only when the user lacks the edit permission. The three isChecked flags are shared
 * state: onClick toggles them, and the confirm button validates, builds one FarmLandData per
 * checked section and posts them as URL-encoded JSON through OkGo.
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.FarmLandData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerPlantDATOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.village.farmer.ListLandUseInfoAcitivity;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BusinessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Clickable rows that wrap the three expiry-date labels; tapping one opens a date dialog in
     * onClick.
     */
    private RelativeLayout rl_businessTimeone, rl_businessTimetwo, rl_businessTimethree;
    private EditText et_businessToArea, et_businessToEvalutePrice, et_businessToTotalPrice;
    private Button bt_businessConfirm;
    /**
     * Rows sent by the confirm button, rebuilt from scratch on each submit so a section switched
     * off since the last attempt is not sent again.
     */
    private List<FarmLandData> businessDataList = new ArrayList<>();
    private EditText et_businessPondArea, et_businessPondEvalutePrice, et_businessPondTotalPrice;
    private EditText et_businessOtherArea, et_businessOtherEvalutePrice, et_businessOtherTotalPrice;
    private TextView tv_woodLandName,tv_pondName,tv_busiOtherName;
    private TextView tv_businessToTimeone, tv_businessTimetwo, tv_businessTimethree;
    /**
     * One flag per section, kept in step with that section's switch image and visibility; the
     * flags alone decide which sections are validated, sent and locked on submit.
     */
    private boolean isCheckedWoodland = false;
    private boolean isCheckedPond = false;
    private boolean isCheckedOther = false;
    /**
     * Matched against each incoming row's projectName in initViewData to pick the section it
     * fills; a name matching none of the three is ignored.
     */
    private static final String BUSINESS_LINDI = "林地";
    private static final String BUSINESS_CHITANG = "池塘";
    private static final String BUSINESS_OTHER = "其他";
    /**
     * Fallback farmer id when the intent has no "data_id"; nothing in this class assigns it, so
     * the fallback is 0.
     */
    private int TAG_FARMER_ID;
    /**
     * URL-encoded JSON of businessDataList; an empty string selects the request variant that names
     * the farmer directly instead of through the rows.
     */
    private String businessEncode;

    /**
     * Rows already saved for this farmer; stays null when the host intent carries no "data" bean
     * or the host is another activity.
     */
    public List<FarmerPlantDATOBean.FarmerSidelineLandListsBean> farmerSidelineLandLists;

    private ImageView imgv_switchWoodland, imgv_switchPond, imgv_switchOthertwo;

    private LinearLayout ly_woodLand, ly_pondLand, ly_otherLand;
    /**
     * Farmer id from the intent, 0 when absent; localData compares it with the id stored alongside
     * cached rows.
     */
    private int farmerId = 0;
    /**
     * Set only when the host is a ListLandUseInfoAcitivity; the confirm handler reads its intent
     * without a null check, so submitting relies on that host.
     */
    private ListLandUseInfoAcitivity mActivity;
    /**
     * Decoded once in initViews and shared by every switch, so toggling only swaps which of the
     * two bitmaps an ImageView shows.
     */
    private Bitmap switchoff = null;
    private Bitmap switchon = null;


    /**
     * farmerSidelineLandLists is filled only inside the instanceof branch, so a non-empty list
     * always comes with mActivity set, which initViewData's else branch depends on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListLandUseInfoAcitivity) {
            this.mActivity = (ListLandUseInfoAcitivity) context;
            // "data" holds the whole plant bean; only its side-line land list is kept here.
            FarmerPlantDATOBean datoBean = mActivity.getIntent().getParcelableExtra("data");
            farmerId = mActivity.getIntent().getIntExtra("data_id", 0);
            if (datoBean != null) {
                farmerSidelineLandLists = datoBean.farmerSidelineLandLists;
            }
            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            }
        }
    }

    /**
     * Inflated with no parent, so the view is returned unattached.
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_farmerbusiness, null);
    }

    /**
     * Binds every control, sets the safe default of all sections off and hidden, then lets
     * initViewData override that from the loaded rows.
     */
    @Override
    public void initViews() {
        tv_woodLandName = (TextView) view.findViewById(R.id.tv_WoodLandName);
        et_businessToArea = (EditText) view.findViewById(R.id.et_BusinessToArea);
        tv_businessToTimeone = (TextView) view.findViewById(R.id.tv_BusinessToTimeone);
        et_businessToEvalutePrice = (EditText) view.findViewById(R.id.et_BusinessToEvalutePrice);
        et_businessToTotalPrice = (EditText) view.findViewById(R.id.et_BusinessToTotalPrice);

        tv_pondName= (TextView) view.findViewById(R.id.tv_PondName);
        et_businessPondArea = (EditText) view.findViewById(R.id.et_BusinessPondArea);
        tv_businessTimetwo = (TextView) view.findViewById(R.id.tv_BusinessTimetwo);
        et_businessPondEvalutePrice = (EditText) view.findViewById(R.id.et_BusinessPondEvalutePrice);
        et_businessPondTotalPrice = (EditText) view.findViewById(R.id.et_BusinessPondTotalPrice);

        tv_busiOtherName= (TextView) view.findViewById(R.id.tv_BusiOtherName);
        et_businessOtherArea = (EditText) view.findViewById(R.id.et_BusinessOtherArea);
        tv_businessTimethree = (TextView) view.findViewById(R.id.tv_BusinessTimethree);
        et_businessOtherEvalutePrice = (EditText) view.findViewById(R.id.et_BusinessOtherEvalutePrice);
        et_businessOtherTotalPrice = (EditText) view.findViewById(R.id.et_BusinessOtherTotalPrice);

        tv_businessToTimeone = (TextView) view.findViewById(R.id.tv_BusinessToTimeone);
        tv_businessTimetwo = (TextView) view.findViewById(R.id.tv_BusinessTimetwo);
        tv_businessTimethree = (TextView) view.findViewById(R.id.tv_BusinessTimethree);

        rl_businessTimeone = (RelativeLayout) view.findViewById(R.id.rl_BusinessTimeone);
        rl_businessTimetwo = (RelativeLayout) view.findViewById(R.id.rl_BusinessTimetwo);
        rl_businessTimethree = (RelativeLayout) view.findViewById(R.id.rl_BusinessTimethree);
        bt_businessConfirm = (Button) view.findViewById(R.id.bt_BusinessConfirm);

        // setOnClickListener also makes a view clickable, so these calls must stay before
        // initViewData, whose read-only path turns clickability back off.
        rl_businessTimeone.setOnClickListener(this);
        rl_businessTimetwo.setOnClickListener(this);
        rl_businessTimethree.setOnClickListener(this);
        bt_businessConfirm.setOnClickListener(this);

        imgv_switchWoodland = view.findViewById(R.id.imgv_switchWoodland);
        imgv_switchPond = view.findViewById(R.id.imgv_switchPond);
        imgv_switchOthertwo = view.findViewById(R.id.imgv_switchOthertwo);

        imgv_switchWoodland.setOnClickListener(this);
        imgv_switchPond.setOnClickListener(this);
        imgv_switchOthertwo.setOnClickListener(this);

        // Both bitmaps have to exist before the switches are set here and before initViewData
        // swaps them.
        switchoff = BitmapFactory.decodeResource(getResources(), R.mipmap.switchoff);
        switchon = BitmapFactory.decodeResource(getResources(), R.mipmap.switchon);
        imgv_switchWoodland.setImageBitmap(switchoff);
        imgv_switchPond.setImageBitmap(switchoff);
        imgv_switchOthertwo.setImageBitmap(switchoff);

        ly_woodLand = view.findViewById(R.id.ly_woodLand);
        ly_pondLand = view.findViewById(R.id.ly_pondLand);
        ly_otherLand = view.findViewById(R.id.ly_otherLand);

        // Sections stay hidden until their switch is turned on, either by a loaded row or by the
        // user.
        ly_woodLand.setVisibility(View.GONE);
        ly_pondLand.setVisibility(View.GONE);
        ly_otherLand.setVisibility(View.GONE);

        // Runs last because it needs every view, both bitmaps and the list set in onAttach.
        initViewData();
    }
    /**
     * Read-only mode: edits lose focus, click and long click (so no paste menu), the date rows
     * stop opening dialogs, and the switches and confirm button stop responding. Example: a user
     * without the edit permission sees loaded values but cannot change or resubmit them.
     */
    private void isLookOverOrNot() {
        et_businessToArea.setFocusable(false);
        et_businessToArea.setLongClickable(false);
        et_businessToArea.setClickable(false);
        rl_businessTimeone.setClickable(false);
        rl_businessTimeone.setFocusable(false);
        et_businessToEvalutePrice.setFocusable(false);
        et_businessToEvalutePrice.setLongClickable(false);
        et_businessToEvalutePrice.setClickable(false);
        et_businessToTotalPrice.setFocusable(false);
        et_businessToTotalPrice.setLongClickable(false);
        et_businessToTotalPrice.setClickable(false);

        et_businessPondArea.setFocusable(false);
        et_businessPondArea.setLongClickable(false);
        et_businessPondArea.setClickable(false);
        rl_businessTimetwo.setClickable(false);
        rl_businessTimetwo.setFocusable(false);
        et_businessPondEvalutePrice.setFocusable(false);
        et_businessPondEvalutePrice.setLongClickable(false);
        et_businessPondEvalutePrice.setClickable(false);
        et_businessPondTotalPrice.setFocusable(false);
        et_businessPondTotalPrice.setLongClickable(false);
        et_businessPondTotalPrice.setClickable(false);

        et_businessOtherArea.setFocusable(false);
        et_businessOtherArea.setLongClickable(false);
        et_businessOtherArea.setClickable(false);
        rl_businessTimethree.setClickable(false);
        rl_businessTimethree.setFocusable(false);
        et_businessOtherEvalutePrice.setFocusable(false);
        et_businessOtherEvalutePrice.setLongClickable(false);
        et_businessOtherEvalutePrice.setClickable(false);
        et_businessOtherTotalPrice.setFocusable(false);
        et_businessOtherTotalPrice.setLongClickable(false);
        et_businessOtherTotalPrice.setClickable(false);


        imgv_switchWoodland.setFocusable(false);
        imgv_switchWoodland.setClickable(false);
        imgv_switchPond.setFocusable(false);
        imgv_switchPond.setClickable(false);
        imgv_switchOthertwo.setFocusable(false);
        imgv_switchOthertwo.setClickable(false);

        bt_businessConfirm.setClickable(false);
        bt_businessConfirm.setFocusable(false);
    }


    /**
     * With no rows, every section is reset to off; with rows, each one turns on its section and
     * fills it. In both cases the edit permission decides between showing the confirm button and
     * switching to read-only.
     */
    private void initViewData() {

        // Null and empty are treated alike, so a farmer with no saved side-business land starts
        // with all three sections off.
        if (farmerSidelineLandLists == null || farmerSidelineLandLists.size() == 0) {
            imgv_switchWoodland.setImageBitmap(switchoff);
            imgv_switchPond.setImageBitmap(switchoff);
            imgv_switchOthertwo.setImageBitmap(switchoff);
            isCheckedWoodland=false;
            isCheckedPond=false;
            isCheckedOther=false;

            ly_woodLand.setVisibility(View.GONE);
            ly_pondLand.setVisibility(View.GONE);
            ly_otherLand.setVisibility(View.GONE);
            // Without FARMERDATAAPP_FARMERINFO_EDIT the button is hidden and isLookOverOrNot
            // disables every input; with it the form stays editable.
            if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                bt_businessConfirm.setVisibility(View.VISIBLE);
            } else {
                bt_businessConfirm.setVisibility(View.GONE);
                isLookOverOrNot();
            }
        } else {
            // Marks on the host that this page already has saved data.
            mActivity.isTwoFinish = true;
            if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                bt_businessConfirm.setVisibility(View.VISIBLE);
            } else {
                bt_businessConfirm.setVisibility(View.GONE);
                isLookOverOrNot();
            }
            // Sections are matched by exact projectName; a duplicate name refills the same section
            // so the last row wins, and a null projectName throws because switching on a null
            // String dereferences it. Example: a single row named BUSINESS_CHITANG turns on and
            // fills only the pond section, leaving woodland and other off.
            for (FarmerPlantDATOBean.FarmerSidelineLandListsBean bean : farmerSidelineLandLists) {
                switch (bean.projectName) {
                    case BUSINESS_LINDI:
                        imgv_switchWoodland.setImageBitmap(switchon);
                        isCheckedWoodland=true;
                        ly_woodLand.setVisibility(View.VISIBLE);
                        initLinDi(bean);
                        break;
                    case BUSINESS_CHITANG:
                        imgv_switchPond.setImageBitmap(switchon);
                        isCheckedPond=true;
                        ly_pondLand.setVisibility(View.VISIBLE);
                        initChiTang(bean);
                        break;
                    case BUSINESS_OTHER:
                        imgv_switchOthertwo.setImageBitmap(switchon);
                        isCheckedOther=true;
                        ly_otherLand.setVisibility(View.VISIBLE);
                        initOther(bean);
                        break;

                }
            }
        }
    }

    /**
     * Replaces the list with rows cached under "savaFarmerPlowLandInf", but only when the cached
     * id equals farmerId; a different id leaves the list untouched.
     */
    private void localData() {
        int strID = (int) SPUtils.get(mContext, "savaFarmerPlowLandInfId", 0);

        if (strID == farmerId) {
            farmerSidelineLandLists = new ArrayList<>();
            String strData = (String) SPUtils.get(mContext, "savaFarmerPlowLandInf", "");

            // A missing key or malformed JSON stops the loop at that element; the exception is
            // caught, so the list keeps the rows parsed before it.
            try {
                JSONArray array = new JSONArray(strData);
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    FarmerPlantDATOBean.FarmerSidelineLandListsBean bean = new FarmerPlantDATOBean.FarmerSidelineLandListsBean();
                    bean.expirationTime = jsonObject.getString("expirationTime");
                    // getInt truncates a fractional number, so a cached area of 2.5 comes back as
                    // 2.
                    bean.landArea = jsonObject.getInt("landArea");
                    bean.landAsslPrice = jsonObject.getInt("landAsslPrice");
                    bean.landConPrice = jsonObject.getInt("landConPrice");
                    bean.projectName = jsonObject.getString("projectName");
                    farmerSidelineLandLists.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes one woodland row into the woodland controls, turning numbers into text with
     * String.valueOf; initChiTang and initOther do the same for pond and other.
     */
    private void initLinDi(FarmerPlantDATOBean.FarmerSidelineLandListsBean bean) {
        tv_businessToTimeone.setText(bean.expirationTime);
        et_businessToArea.setText(String.valueOf(bean.landArea));
        et_businessToEvalutePrice.setText(String.valueOf(bean.landAsslPrice));
        et_businessToTotalPrice.setText(String.valueOf(bean.landConPrice));

    }

    private void initChiTang(FarmerPlantDATOBean.FarmerSidelineLandListsBean bean) {
        tv_businessTimetwo.setText(bean.expirationTime);
        et_businessPondArea.setText(String.valueOf(bean.landArea));
        et_businessPondEvalutePrice.setText(String.valueOf(bean.landAsslPrice));
        et_businessPondTotalPrice.setText(String.valueOf(bean.landConPrice));

    }

    private void initOther(FarmerPlantDATOBean.FarmerSidelineLandListsBean bean) {
        tv_businessTimethree.setText(bean.expirationTime);
        et_businessOtherArea.setText(String.valueOf(bean.landArea));
        et_businessOtherEvalutePrice.setText(String.valueOf(bean.landAsslPrice));
        et_businessOtherTotalPrice.setText(String.valueOf(bean.landConPrice));
    }


    /**
     * Left empty; every listener is attached in initViews instead.
     */
    @Override
    public void initEvents() {


    }

    /**
     * Dispatches on view id: the three switches toggle their sections, the three date rows open a
     * picker, and the confirm button validates and submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hiding a section keeps what was typed in its fields; because the flag is now false
            // those values are neither validated nor sent, and turning it back on shows them
            // again.
            case R.id.imgv_switchWoodland:
                if (isCheckedWoodland) {
                    imgv_switchWoodland.setImageBitmap(switchoff);
                    isCheckedWoodland = false;
                    ly_woodLand.setVisibility(View.GONE);
                } else {
                    imgv_switchWoodland.setImageBitmap(switchon);
                    isCheckedWoodland = true;
                    ly_woodLand.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_BusinessTimeone:
                // The dialog opens preset to today's date.
                Calendar calendar = Calendar.getInstance();
                DoubleDatePickerDialog dateDialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Calendar months are 0-based, hence the +1, so month index 0 is written
                        // as 1; there is no zero padding, so the fifth day is written as 5. Only
                        // the start date is used: String.format ignores the end-date arguments
                        // past the third.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_businessToTimeone.setText(textString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
                dateDialog.show();
                break;
            // Same toggle as the woodland switch, applied to the pond flag, image and section.
            case R.id.imgv_switchPond:
                if (isCheckedPond) {
                    imgv_switchPond.setImageBitmap(switchoff);
                    isCheckedPond = false;
                    ly_pondLand.setVisibility(View.GONE);

                } else {
                    imgv_switchPond.setImageBitmap(switchon);
                    isCheckedPond = true;
                    ly_pondLand.setVisibility(View.VISIBLE);
                }
                break;
            // Same picker as the first date row, writing into the pond expiry label.
            case R.id.rl_BusinessTimetwo:
                Calendar calendarTwo = Calendar.getInstance();
                DoubleDatePickerDialog dateDialogTwo = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_businessTimetwo.setText(textString);
                    }
                }, calendarTwo.get(Calendar.YEAR), calendarTwo.get(Calendar.MONTH), calendarTwo.get(Calendar.DAY_OF_MONTH), true);
                dateDialogTwo.show();
                break;
            // Same toggle as the woodland switch, applied to the other-land flag, image and
            // section.
            case R.id.imgv_switchOthertwo:
                if (isCheckedOther) {
                    imgv_switchOthertwo.setImageBitmap(switchoff);
                    isCheckedOther = false;
                    ly_otherLand.setVisibility(View.GONE);

                } else {
                    imgv_switchOthertwo.setImageBitmap(switchon);
                    isCheckedOther = true;
                    ly_otherLand.setVisibility(View.VISIBLE);
                }
                break;
            // Same picker as the first date row, writing into the other-land expiry label.
            case R.id.rl_BusinessTimethree:
                Calendar calendarThree = Calendar.getInstance();
                DoubleDatePickerDialog dateDialogThree = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_businessTimethree.setText(textString);
                    }
                }, calendarThree.get(Calendar.YEAR), calendarThree.get(Calendar.MONTH), calendarThree.get(Calendar.DAY_OF_MONTH), true);
                dateDialogThree.show();
                break;
            // Submit path: validate checked sections, build rows, encode, check the network, then
            // post one of two request forms depending on whether any row was built.
            case R.id.bt_BusinessConfirm:
                // The project name sent is the label text from the layout, while initViewData
                // matches stored rows against the three constants, so the labels and constants
                // must agree for a saved row to show up again.
                String woodLandName=tv_woodLandName.getText().toString().trim();
                String woodlandArea = et_businessToArea.getText().toString().trim();
                String woodLandTime = tv_businessToTimeone.getText().toString().trim();
                String woodLandEvalute = et_businessToEvalutePrice.getText().toString().trim();
                String woodLandTotal = et_businessToTotalPrice.getText().toString().trim();

                String pondName=tv_pondName.getText().toString().trim();
                String pondArea = et_businessPondArea.getText().toString().trim();
                String pondTime = tv_businessTimetwo.getText().toString().trim();
                String pondEvalute = et_businessPondEvalutePrice.getText().toString().trim();
                String pondTotal = et_businessPondTotalPrice.getText().toString().trim();

                String busiOtherName=tv_busiOtherName.getText().toString().trim();
                String busiOtherArea = et_businessOtherArea.getText().toString().trim();
                String busiOtherTime = tv_businessTimethree.getText().toString().trim();
                String busiOtherEvalute = et_businessOtherEvalutePrice.getText().toString().trim();
                String busiOtherTotal = et_businessOtherTotalPrice.getText().toString().trim();

                // Checks woodland, then pond, then other, each in the order area, date, assessed
                // price, contract price; the first empty field shows its toast and stops the
                // submit, so only one problem is reported at a time.
                if (isCheckedWoodland){
                    if (TextUtils.isEmpty(woodlandArea)){
                        ToastUtils.showShortToast(mContext, "林地面积不能为空");
                        return;
                    }else if (TextUtils.isEmpty(woodLandTime)){
                        ToastUtils.showShortToast(mContext, "林地到期时间不能为空");
                        return;
                    }else if (TextUtils.isEmpty(woodLandEvalute)){
                        ToastUtils.showShortToast(mContext, "林地土地评估价不能为空");
                        return;
                    }else if (TextUtils.isEmpty(woodLandTotal)){
                        ToastUtils.showShortToast(mContext, "林地承包价不能为空");
                        return;
                    }
                }
                if (isCheckedPond){
                    if (TextUtils.isEmpty(pondArea)){
                        ToastUtils.showShortToast(mContext, "池塘面积不能为空");
                        return;
                    }else if (TextUtils.isEmpty(pondTime)){
                        ToastUtils.showShortToast(mContext, "池塘到期时间不能为空");
                        return;
                    }else if (TextUtils.isEmpty(pondEvalute)){
                        ToastUtils.showShortToast(mContext, "池塘土地评估价不能为空");
                        return;
                    }else if (TextUtils.isEmpty(pondTotal)){
                        ToastUtils.showShortToast(mContext, "池塘承包价不能为空");
                        return;
                    }
                }
                if (isCheckedOther){
                    if (TextUtils.isEmpty(busiOtherArea)){
                        ToastUtils.showShortToast(mContext, "其他面积不能为空");
                        return;
                    }else if (TextUtils.isEmpty(busiOtherTime)){
                        ToastUtils.showShortToast(mContext, "其他到期时间不能为空");
                        return;
                    }else if (TextUtils.isEmpty(busiOtherEvalute)){
                        ToastUtils.showShortToast(mContext, "其他土地评估价不能为空");
                        return;
                    }else if (TextUtils.isEmpty(busiOtherTotal)){
                        ToastUtils.showShortToast(mContext, "其他承包价不能为空");
                        return;
                    }
                }

                // Stay null when a section is off; they are only read for checked sections.
                BigDecimal woodLandEva = null;
                BigDecimal woodLandCon = null;
                BigDecimal chiTangEva = null;
                BigDecimal chiTangCon = null;
                BigDecimal busiOtherEva = null;
                BigDecimal busiOtherCon = null;
                // Read from the intent again rather than from farmerId, with TAG_FARMER_ID as the
                // default.
                int farmerID = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                // only the rows of this submit are sent
                businessDataList.clear();
                // BigDecimal and Double.parseDouble both throw NumberFormatException on
                // non-numeric text, so one catch covers every section.
                try {
                    if (isCheckedWoodland){
                        if (!(woodLandEvalute == null || woodLandEvalute.equals(""))) {
                            // Prices are rounded half-up to two decimals: "12.345" becomes 12.35,
                            // "1.005" becomes 1.01, and "7" becomes 7.00.
                            woodLandEva = new BigDecimal(woodLandEvalute).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                        if (!(woodLandTotal == null || woodLandTotal.equals(""))) {
                            woodLandCon = new BigDecimal(woodLandTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }

                        FarmLandData woodLandBean = new FarmLandData();
                        woodLandBean.setProjectName(woodLandName);
                        // The area is parsed as a double without rounding, so "2.5" is sent as 2.5
                        // and "1e3" as 1000.0.
                        woodLandBean.setLandArea(Double.parseDouble(woodlandArea));
                        woodLandBean.setExpirationTime(woodLandTime);
                        woodLandBean.setLandAsslPrice(woodLandEva);
                        woodLandBean.setLandConPrice(woodLandCon);
                        woodLandBean.setFarmerId(farmerID);
                        businessDataList.add(woodLandBean);
                    }
                    if (isCheckedPond){
                        if (!(pondEvalute == null || pondEvalute.equals(""))) {
                            chiTangEva = new BigDecimal(pondEvalute).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                        if (!(pondTotal == null || pondTotal.equals(""))) {
                            chiTangCon = new BigDecimal(pondTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                        FarmLandData pondBean = new FarmLandData();
                        pondBean.setProjectName(pondName);
                        pondBean.setLandArea(Double.parseDouble(pondArea));
                        pondBean.setExpirationTime(pondTime);
                        pondBean.setLandAsslPrice(chiTangEva);
                        pondBean.setLandConPrice(chiTangCon);
                        pondBean.setFarmerId(farmerID);
                        businessDataList.add(pondBean);
                    }
                    if (isCheckedOther){
                        if (!(busiOtherEvalute == null || busiOtherEvalute.equals(""))) {
                            busiOtherEva = new BigDecimal(busiOtherEvalute).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }
                        if (!(busiOtherTotal == null || busiOtherTotal.equals(""))) {
                            busiOtherCon = new BigDecimal(busiOtherTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
                        }

                        FarmLandData busiOtherBean = new FarmLandData();
                        busiOtherBean.setProjectName(busiOtherName);
                        busiOtherBean.setLandArea(Double.parseDouble(busiOtherArea));
                        busiOtherBean.setExpirationTime(busiOtherTime);
                        busiOtherBean.setLandAsslPrice(busiOtherEva);
                        busiOtherBean.setLandConPrice(busiOtherCon);
                        busiOtherBean.setFarmerId(farmerID);
                        businessDataList.add(busiOtherBean);
                    }
                } catch (NumberFormatException e) {
                    // a partly typed number such as "." counts as not filled in
                    ToastUtils.showShortToast(mContext, "您的信息填写不完整");
                    // Nothing is sent; any rows already added stay in businessDataList until the
                    // next submit clears it.
                    return;
                }
                // Serializes only the rows built above; Log.d then writes the full payload to
                // logcat.
                String businessJson = JsonUtil.objectToString(businessDataList);
                Log.d("farmerBasicList=====", businessJson);
                try {
                    // The JSON goes into a query parameter, so it is URL-encoded; unencoded,
                    // characters such as & or spaces would split or break the URL.
                    businessEncode = URLEncoder.encode(businessJson, "utf-8");
                    // With every section off the list is empty; blanking the encoded string routes
                    // to the second request, which has no rows to carry the farmer id.
                    if (businessDataList.size() == 0) {
                        businessEncode = "";
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // With no connection a toast is shown and nothing is sent; validated input stays
                // on screen for a retry.
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(mContext, "没有网络，稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rows present: userId, token and the encoded rows go in the query string, and the
                // farmer id travels inside each row. The request is tagged with this fragment.
                if (businessEncode != null && !businessEncode.equals("")) {
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/savaFarmerSideLandInf.do?userId="
                            + User.getInstance().getUserId(mContext) + "&token="
                            + User.getInstance().getToken(mContext) + "&farmerSideLandInf=" + businessEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // Status "1" is the only value treated as success; any other
                                    // status shows the server's message and leaves the form
                                    // editable for another try.
                                    String body = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                    SaveSuccessData businessData = gson.fromJson(body, SaveSuccessData.class);
                                    if ("1".equals(businessData.getStatus())) {
                                        String status=businessData.getStatus();
                                        // the saved rows are locked only once the save went through
                                        if (isCheckedWoodland){
                                            // Only sections that were switched on at submit time
                                            // are locked; their switches stay clickable, unlike in
                                            // isLookOverOrNot.
                                            disWoodLandInput();
                                        }
                                        if (isCheckedPond){
                                            disPondInput();
                                        }
                                        if (isCheckedOther){
                                            disOtherInput();
                                        }
                                        Toast.makeText(mContext, businessData.getMsg(), Toast.LENGTH_SHORT).show();
                                        // If the host's isOneFinish is true, the host finishes
                                        // with result code 2 and the status under "statusLand";
                                        // otherwise it stays open and onChooseChange(0) is called
                                        // on it.
                                        if (mActivity!=null){
                                            if (mActivity.isOneFinish()){
                                                Intent intent=new Intent();
                                                intent.putExtra("statusLand",status);
                                                mActivity.setResult(2,intent);
                                                getActivity().finish();
                                            }else {
                                                mActivity.onChooseChange(0);
                                            }

                                        }

                                    } else {
                                        Toast.makeText(mContext, businessData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }else {
                    // Nothing to send: the farmer id is passed directly with an empty
                    // farmerSideLandInf, so the server still learns which farmer the empty save is
                    // for.
                    OkGo.<String>post("http://203.0.113.10/JLFarmer/farmer/savaFarmerSideLandInf.do?userId="
                            + User.getInstance().getUserId(mContext) + "&token=" + User.getInstance().getToken(mContext)
                            + "&farmerId=" + farmerID + "&farmerSideLandInf=")
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                    SaveSuccessData businessData = gson.fromJson(body, SaveSuccessData.class);
                                    // Same result handling as the first request, minus locking,
                                    // since no section was submitted.
                                    if ("1".equals(businessData.getStatus())) {
                                        String status=businessData.getStatus();
                                        Toast.makeText(mContext, businessData.getMsg(), Toast.LENGTH_SHORT).show();
                                        if (mActivity!=null){
                                            if (mActivity.isOneFinish()){
                                                Intent intent=new Intent();
                                                intent.putExtra("statusLand",status);
                                                mActivity.setResult(2,intent);
                                                getActivity().finish();
                                            }else {
                                                mActivity.onChooseChange(0);
                                            }

                                        }

                                    } else {
                                        Toast.makeText(mContext, businessData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Locks the woodland inputs and date row after a successful save; the switch and confirm
     * button are left active.
     */
    private void disWoodLandInput() {
        et_businessToArea.setLongClickable(false);
        et_businessToArea.setFocusable(false);
        et_businessToArea.setClickable(false);
        rl_businessTimeone.setFocusable(false);
        rl_businessTimeone.setClickable(false);
        et_businessToEvalutePrice.setFocusable(false);
        et_businessToEvalutePrice.setClickable(false);
        et_businessToEvalutePrice.setLongClickable(false);
        et_businessToTotalPrice.setFocusable(false);
        et_businessToTotalPrice.setClickable(false);
        et_businessToTotalPrice.setLongClickable(false);
    }

    /**
     * Locks the pond inputs and date row after a successful save, leaving its switch active.
     */
    private void disPondInput() {
        et_businessPondArea.setLongClickable(false);
        et_businessPondArea.setFocusable(false);
        et_businessPondArea.setClickable(false);
        rl_businessTimetwo.setFocusable(false);
        rl_businessTimetwo.setClickable(false);
        et_businessPondEvalutePrice.setFocusable(false);
        et_businessPondEvalutePrice.setClickable(false);
        et_businessPondEvalutePrice.setLongClickable(false);
        et_businessPondTotalPrice.setFocusable(false);
        et_businessPondTotalPrice.setClickable(false);
        et_businessPondTotalPrice.setLongClickable(false);
    }

    /**
     * Locks the other-land inputs and date row after a successful save, leaving its switch active.
     */
    private void disOtherInput() {
        et_businessOtherArea.setLongClickable(false);
        et_businessOtherArea.setFocusable(false);
        et_businessOtherArea.setClickable(false);
        rl_businessTimethree.setFocusable(false);
        rl_businessTimethree.setClickable(false);
        et_businessOtherEvalutePrice.setFocusable(false);
        et_businessOtherEvalutePrice.setClickable(false);
        et_businessOtherEvalutePrice.setLongClickable(false);
        et_businessOtherTotalPrice.setFocusable(false);
        et_businessOtherTotalPrice.setClickable(false);
        et_businessOtherTotalPrice.setLongClickable(false);
    }


}
