/*
 * Shows and saves one farmer's arable land (paddy, dry and other rows) on a form hosted by
 * ListLandUseInfoAcitivity. onAttach pulls the farmer id and any saved land rows from the
 * activity's intent, initViews binds the widgets and initViewData fills and unlocks the rows that
 * came back. onClick toggles each row, opens date pickers, and on confirm validates the
 * switched-on rows, turns them into FarmLandData objects, serializes them to JSON, URL-encodes it
 * and posts it with OkGo. The three isChecked flags are shared state: they drive row visibility,
 * which rows are validated and sent, and which rows are locked after a successful save.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed for this fragment; the form's state lives in its widget
 * fields and the three isChecked flags below.
 */
@SuppressLint("ValidFragment")
public class FarmlandFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tapping these containers opens a date picker whose result is written into the matching
     * tv_time text view.
     */
    private RelativeLayout rl_timePaddyfield;
    private RelativeLayout rl_timeDryfarmland;
    private RelativeLayout rl_timeOthers;

    /**
     * Each switch image shows switchon or switchoff and is kept in step with its isChecked flag
     * and row layout by onClick and initViewData.
     */
    private ImageView imgv_switchWaterland;
    private ImageView imgv_switchDryland;
    private ImageView imgv_switchOtherone;

    /**
     * The label texts are read on submit and sent as each row's projectName.
     */
    private TextView tv_paddyName;
    private EditText et_paddyFieldArea;
    private TextView tv_timePaddyfield;
    private EditText et_paddyFieldEvalutePrice;
    private EditText et_paddyFieldTotalPrice;

    private TextView tv_dryName;
    private EditText et_dryFieldArea;
    private TextView tv_timeDryfarmland;
    private EditText et_dryFieldEvalutePrice;
    private EditText et_dryFieldTotalPrice;

    private TextView tv_otherName;
    private EditText et_otherArea;
    private TextView tv_timeOthers;
    private EditText et_otherEvalutePrice;
    private EditText et_otherTotalPrice;


    /**
     * Shown only to users with the farmer-info edit permission; otherwise it is hidden and
     * unclickable.
     */
    private Button bt_framlandConfirm;

    /**
     * Reused across submits and cleared before each one is built, so it holds just the rows of the
     * latest confirm.
     */
    private List<FarmLandData> farmLandList = new ArrayList<> ();

    private Date paddyTimePrase;////水田到期时间
    private Date dryTimePrase;//旱地到期时间
    private Date otherTimePrase;//其他到期时间

    /**
     * Fallback farmer id passed to getIntExtra when the intent carries no "data_id"; it is an int
     * field, so it starts at 0.
     */
    private int TAG_FARMER_ID;

    /**
     * Must match the projectName values the server returns, since initViewData switches on them to
     * decide which row a saved entry fills.
     */
    private static final String LAND_SHUITIAN = "水田";
    private static final String LAND_HANDI = "旱田";
    private static final String LAND_OTHER = "其他";

    /**
     * Whether each row is switched on; a row is validated, sent and locked after saving only while
     * its flag is true.
     */
    private boolean isCheckedWater = false;
    private boolean isCheckedDry = false;
    private boolean isCheckedOtherOne = false;

    /**
     * Decoded once in initViews and reused for every switch toggle instead of decoding on each
     * tap.
     */
    private Bitmap switchoff = null;
    private Bitmap switchon = null;
    /**
     * Row containers for paddy, dry land and other land; they are hidden whenever the matching
     * flag is false.
     */
    private LinearLayout ll_paddy;
    private LinearLayout ly_dryLand;
    private LinearLayout ly_otherOne;

    /**
     * Saved land rows for this farmer, taken from the intent's parcelable; null when the intent
     * had none.
     */
    private List<FarmerPlantDATOBean.FarmerPlowLandInfListsBean> farmerPlowLandInfLists;
    /**
     * Set only when the host context is a ListLandUseInfoAcitivity; the save callbacks check it
     * for null before reporting back.
     */
    private ListLandUseInfoAcitivity mActivity;
    /**
     * Farmer id from the intent's "data_id" extra, 0 when absent; localData compares it with the
     * cached id.
     */
    private int farmerId = 0;
    /**
     * URL-encoded JSON of farmLandList, or "" when there are no rows; as a field it keeps its
     * value from the previous submit until reassigned.
     */
    private String farmEncode;

    /**
     * Runs before the view is built, so the farmer id and the saved land list are ready for
     * initViewData. The list is filled only after mActivity is set, which lets initViewData use
     * mActivity whenever the list is non-empty.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListLandUseInfoAcitivity) {
            mActivity = (ListLandUseInfoAcitivity) context;
            // A FarmerPlantDATOBean under "data"; only its farmerPlowLandInfLists is kept.
            FarmerPlantDATOBean farmerPlantDATO = mActivity.getIntent().getParcelableExtra("data");
            farmerId = mActivity.getIntent().getIntExtra("data_id", 0);
            Log.e("farmerId===", farmerId + "");
            if (farmerPlantDATO != null) {
                farmerPlowLandInfLists = farmerPlantDATO.farmerPlowLandInfLists;
            }

            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
            }
        }
    }

    /**
     * Inflates with a null root, so the layout's root parameters are not resolved against a parent
     * here.
     */
    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_farmerfarmland, null);
    }

    /**
     * Looks up every widget, wires the click targets to this fragment's onClick, decodes the
     * switch bitmaps and then calls initViewData. The order matters: initViewData needs the
     * widgets and both bitmaps already set.
     */
    @Override
    public void initViews() {


        rl_timePaddyfield = view.findViewById(R.id.rl_TimePaddyfield);
        rl_timePaddyfield.setOnClickListener(this);
        rl_timeDryfarmland = view.findViewById(R.id.rl_TimeDryfarmland);
        rl_timeDryfarmland.setOnClickListener(this);

        rl_timeOthers = view.findViewById(R.id.rl_TimeOthers);
        rl_timeOthers.setOnClickListener(this);

        imgv_switchWaterland = view.findViewById(R.id.imgv_switchWaterland);
        imgv_switchDryland = view.findViewById(R.id.imgv_switchDryland);
        imgv_switchOtherone = view.findViewById(R.id.imgv_switchOtherone);
        imgv_switchWaterland.setOnClickListener(this);
        imgv_switchDryland.setOnClickListener(this);
        imgv_switchOtherone.setOnClickListener(this);

        tv_paddyName = view.findViewById(R.id.tv_PaddyName);
        et_paddyFieldArea = view.findViewById(R.id.et_PaddyFieldArea);
        tv_timePaddyfield = view.findViewById(R.id.tv_TimePaddyfield);
        et_paddyFieldEvalutePrice = view.findViewById(R.id.et_PaddyFieldEvalutePrice);
        et_paddyFieldTotalPrice = view.findViewById(R.id.et_PaddyFieldTotalPrice);

        tv_dryName = view.findViewById(R.id.tv_DryName);
        et_dryFieldArea = view.findViewById(R.id.et_DryFieldArea);
        tv_timeDryfarmland = view.findViewById(R.id.tv_TimeDryfarmland);
        et_dryFieldEvalutePrice = view.findViewById(R.id.et_DryFieldEvalutePrice);
        et_dryFieldTotalPrice = view.findViewById(R.id.et_DryFieldTotalPrice);

        tv_otherName = view.findViewById(R.id.tv_OtherName);
        et_otherArea = view.findViewById(R.id.et_OtherArea);
        tv_timeOthers = view.findViewById(R.id.tv_TimeOthers);
        et_otherEvalutePrice = view.findViewById(R.id.et_OtherEvalutePrice);
        et_otherTotalPrice = view.findViewById(R.id.et_OtherTotalPrice);

        bt_framlandConfirm = view.findViewById(R.id.bt_FramlandConfirm);
        bt_framlandConfirm.setOnClickListener(this);

        // Both bitmaps must exist before initViewData, which sets them on the switches.
        switchoff = BitmapFactory.decodeResource(getResources(), R.mipmap.switchoff);
        switchon = BitmapFactory.decodeResource(getResources(), R.mipmap.switchon);
        ly_dryLand = (LinearLayout) view.findViewById(R.id.ly_dryLand);
        ll_paddy = (LinearLayout) view.findViewById(R.id.ll_paddy);
        ly_otherOne = (LinearLayout) view.findViewById(R.id.ly_otherOne);

        // All three rows start hidden; initViewData shows the ones the saved data contains.
        ll_paddy.setVisibility(View.GONE);
        ly_dryLand.setVisibility(View.GONE);
        ly_otherOne.setVisibility(View.GONE);

        // Called last so the permission check and saved-data fill act on fully bound widgets.
        initViewData();


    }

    /**
     * Read-only mode for users without edit permission: every input, date row, switch and the
     * confirm button is made non-focusable and non-clickable, so the shown values cannot be
     * changed or submitted.
     */
    private void isLookOverOrNot() {

        // Clearing focusable and long-clickable stops typing and the copy/paste menu; clearing
        // clickable alone would not stop text entry.
        et_paddyFieldArea.setFocusable(false);
        et_paddyFieldArea.setLongClickable(false);
        et_paddyFieldArea.setClickable(false);
        rl_timePaddyfield.setClickable(false);
        rl_timePaddyfield.setFocusable(false);
        et_paddyFieldEvalutePrice.setFocusable(false);
        et_paddyFieldEvalutePrice.setLongClickable(false);
        et_paddyFieldEvalutePrice.setClickable(false);
        et_paddyFieldTotalPrice.setFocusable(false);
        et_paddyFieldTotalPrice.setLongClickable(false);
        et_paddyFieldTotalPrice.setClickable(false);


        et_dryFieldArea.setFocusable(false);
        et_dryFieldArea.setLongClickable(false);
        et_dryFieldArea.setClickable(false);
        rl_timeDryfarmland.setClickable(false);
        rl_timeDryfarmland.setFocusable(false);
        et_dryFieldEvalutePrice.setFocusable(false);
        et_dryFieldEvalutePrice.setLongClickable(false);
        et_dryFieldEvalutePrice.setClickable(false);
        et_dryFieldTotalPrice.setFocusable(false);
        et_dryFieldTotalPrice.setLongClickable(false);
        et_dryFieldTotalPrice.setClickable(false);


        et_otherArea.setFocusable(false);
        et_otherArea.setLongClickable(false);
        et_otherArea.setClickable(false);
        rl_timeOthers.setClickable(false);
        rl_timeOthers.setFocusable(false);
        et_otherEvalutePrice.setFocusable(false);
        et_otherEvalutePrice.setLongClickable(false);
        et_otherEvalutePrice.setClickable(false);
        et_otherTotalPrice.setFocusable(false);
        et_otherTotalPrice.setLongClickable(false);
        et_otherTotalPrice.setClickable(false);

        // Switches are locked too, so a read-only user cannot show or hide rows.
        imgv_switchWaterland.setFocusable(false);
        imgv_switchWaterland.setClickable(false);

        imgv_switchDryland.setFocusable(false);
        imgv_switchDryland.setClickable(false);

        imgv_switchOtherone.setFocusable(false);
        imgv_switchOtherone.setClickable(false);

        bt_framlandConfirm.setFocusable(false);
        bt_framlandConfirm.setClickable(false);
    }

    /**
     * Applies the edit permission, then resets or fills the switches and rows from
     * farmerPlowLandInfLists.
     */
    private void initViewData() {
        // Without the FARMERDATAAPP_FARMERINFO_EDIT permission the confirm button is hidden and
        // the whole form is locked by isLookOverOrNot.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            bt_framlandConfirm.setVisibility(View.VISIBLE);
        } else {
            bt_framlandConfirm.setVisibility(View.GONE);
            isLookOverOrNot();
        }

        // No saved rows: every switch shows off, every flag is false and every row is hidden, so a
        // confirm at this point sends an empty list.
        if (farmerPlowLandInfLists == null || farmerPlowLandInfLists.size() == 0) {
            imgv_switchWaterland.setImageBitmap(switchoff);
            imgv_switchDryland.setImageBitmap(switchoff);
            imgv_switchOtherone.setImageBitmap(switchoff);
            isCheckedWater = false;
            isCheckedDry = false;
            isCheckedOtherOne = false;
            ll_paddy.setVisibility(View.GONE);
            ly_dryLand.setVisibility(View.GONE);
            ly_otherOne.setVisibility(View.GONE);
        } else {
            // Tells the host activity that this tab already has saved data.
            mActivity.isOneFinish = true;

            // Each saved row turns on its switch, shows its layout and fills its fields. A
            // projectName matching none of the three constants is skipped, and a repeated name
            // overwrites the earlier row's fields.
            for (FarmerPlantDATOBean.FarmerPlowLandInfListsBean bean : farmerPlowLandInfLists) {
                switch (bean.projectName) {
                    case LAND_SHUITIAN:
                        imgv_switchWaterland.setImageBitmap(switchon);
                        isCheckedWater = true;
                        ll_paddy.setVisibility(View.VISIBLE);
                        initShuiTian(bean);
                        break;
                    case LAND_HANDI:
                        imgv_switchDryland.setImageBitmap(switchon);
                        isCheckedDry = true;
                        ly_dryLand.setVisibility(View.VISIBLE);
                        initHanDi(bean);
                        break;
                    case LAND_OTHER:
                        imgv_switchOtherone.setImageBitmap(switchon);
                        isCheckedOtherOne = true;
                        ly_otherOne.setVisibility(View.VISIBLE);
                        initOther(bean);
                        break;

                }
            }
        }
    }

    /**
     * Rebuilds farmerPlowLandInfLists from SharedPreferences, but only if the cached farmer id
     * equals farmerId. The cache is a JSON array string under "savaFarmerPlowLandInf" whose
     * objects carry the same fields as the server rows.
     */
    private void localData() {
        // Returns 0 when the key is missing, which equals farmerId only when the intent also had
        // no "data_id".
        int strID = (int) SPUtils.get(mContext, "savaFarmerPlowLandInfId", 0);
        if (strID == farmerId) {
            // The list is replaced before parsing, so a parse failure leaves the rows read so far
            // and never the intent's list.
            farmerPlowLandInfLists = new ArrayList<>();
            String strData = (String) SPUtils.get(mContext, "savaFarmerPlowLandInf", "");
            try {
                // An empty or malformed string throws here; the catch below logs it and the list
                // stays empty.
                JSONArray jr = new JSONArray(strData);
                int num = jr.length();
                for (int i = 0; i < num; i++) {
                    JSONObject js = jr.getJSONObject(i);
                    FarmerPlantDATOBean.FarmerPlowLandInfListsBean sfp = new FarmerPlantDATOBean.FarmerPlowLandInfListsBean();
                    sfp.expirationTime = js.getString("expirationTime");
                    sfp.farmerId = js.getInt("farmerId");
                    // getInt truncates decimals, so a cached area of 12.5 becomes 12 in the field.
                    sfp.landArea = js.getInt("landArea");
                    sfp.landAsslPrice = js.getInt("landAsslPrice");
                    sfp.landConPrice = js.getInt("landConPrice");
                    sfp.projectName = js.getString("projectName");
                    farmerPlowLandInfLists.add(sfp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies one saved paddy row into the paddy widgets; numbers are shown with String.valueOf, so
     * an area of 3 shows as "3".
     */
    private void initShuiTian(FarmerPlantDATOBean.FarmerPlowLandInfListsBean land) {
        tv_timePaddyfield.setText(land.expirationTime);
        et_paddyFieldArea.setText(String.valueOf(land.landArea));
        et_paddyFieldEvalutePrice.setText(String.valueOf(land.landAsslPrice));
        et_paddyFieldTotalPrice.setText(String.valueOf(land.landConPrice));
    }

    /**
     * Same as initShuiTian, for the dry-land row.
     */
    private void initHanDi(FarmerPlantDATOBean.FarmerPlowLandInfListsBean land) {
        tv_timeDryfarmland.setText(land.expirationTime);
        et_dryFieldArea.setText(String.valueOf(land.landArea));
        et_dryFieldEvalutePrice.setText(String.valueOf(land.landAsslPrice));
        et_dryFieldTotalPrice.setText(String.valueOf(land.landConPrice));
    }

    /**
     * Same as initShuiTian, for the other-land row.
     */
    private void initOther(FarmerPlantDATOBean.FarmerPlowLandInfListsBean land) {
        tv_timeOthers.setText(land.expirationTime);
        et_otherArea.setText(String.valueOf(land.landArea));
        et_otherEvalutePrice.setText(String.valueOf(land.landAsslPrice));
        et_otherTotalPrice.setText(String.valueOf(land.landConPrice));
    }


    /**
     * Keeps the soft keyboard hidden when the form opens: the window's soft-input state is set to
     * hidden, then any implicitly shown keyboard is closed.
     */
    @Override
    public void initEvents() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * Handles every click target registered in initViews: three switch toggles, three date pickers
     * and the confirm button that validates and posts the form.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hiding a row does not clear its inputs; the values come back if it is switched on
            // again, and the row is left out of the submit while it is off.
            case R.id.imgv_switchWaterland: {
                if (isCheckedWater) {
                    imgv_switchWaterland.setImageBitmap(switchoff);
                    isCheckedWater = false;
                    ll_paddy.setVisibility(View.GONE);
                } else {
                    imgv_switchWaterland.setImageBitmap(switchon);
                    isCheckedWater = true;
                    ll_paddy.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.rl_TimePaddyfield: {
                Calendar cal = Calendar.getInstance();

                // Opens the picker on today's date; the chosen start date is written to the paddy
                // expiry text.
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear,
                                                  int startMonthOfYear, int startDayOfMonth,
                                                  DatePicker endDatePicker, int endYear, int endMonthOfYear,
                                                  int endDayOfMonth) {

                                // DatePicker months are zero-based, so the +1 makes a picked month
                                // 0 show as 1 in the year-month-day text.
                                String textString = String.format("%d-%d-%d",
                                        startYear, startMonthOfYear + 1, startDayOfMonth, endYear,
                                        endMonthOfYear + 1, endDayOfMonth);

                                tv_timePaddyfield.setText(textString);
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;
            }
            // Same toggle as the paddy switch, for the dry-land row.
            case R.id.imgv_switchDryland: {
                if (isCheckedDry) {
                    imgv_switchDryland.setImageBitmap(switchoff);
                    isCheckedDry = false;
                    ly_dryLand.setVisibility(View.GONE);
                } else {
                    imgv_switchDryland.setImageBitmap(switchon);
                    isCheckedDry = true;
                    ly_dryLand.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Same picker as the paddy one, writing into the dry-land expiry text.
            case R.id.rl_TimeDryfarmland: {
                Calendar cal = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear,
                                                  int startMonthOfYear, int startDayOfMonth,
                                                  DatePicker endDatePicker, int endYear, int endMonthOfYear,
                                                  int endDayOfMonth) {

                                String textString = String.format("%d-%d-%d",
                                        startYear, startMonthOfYear + 1, startDayOfMonth, endYear,
                                        endMonthOfYear + 1, endDayOfMonth);

                                tv_timeDryfarmland.setText(textString);
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();

                break;
            }
            // Same toggle as the paddy switch, for the other-land row.
            case R.id.imgv_switchOtherone: {
                if (isCheckedOtherOne) {
                    imgv_switchOtherone.setImageBitmap(switchoff);
                    isCheckedOtherOne = false;
                    ly_otherOne.setVisibility(View.GONE);
                } else {
                    imgv_switchOtherone.setImageBitmap(switchon);
                    isCheckedOtherOne = true;
                    ly_otherOne.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Same picker as the paddy one, writing into the other-land expiry text.
            case R.id.rl_TimeOthers: {

                Calendar cal = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear,
                                                  int startMonthOfYear, int startDayOfMonth,
                                                  DatePicker endDatePicker, int endYear,
                                                  int endMonthOfYear, int endDayOfMonth) {

                                String textString = String.format("%d-%d-%d",
                                        startYear, startMonthOfYear + 1, startDayOfMonth, endYear,
                                        endMonthOfYear + 1, endDayOfMonth);

                                tv_timeOthers.setText(textString);
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();

                break;
            }
            // Reads every row's inputs, checks the switched-on rows, builds FarmLandData objects
            // and posts them; each "break" below leaves the whole switch and so cancels the
            // submit.
            case R.id.bt_FramlandConfirm: {

                //水田
                String paddyName = tv_paddyName.getText().toString().trim(); //土地名称
                String paddyArea = et_paddyFieldArea.getText().toString().trim();//面积
                String paddyTime = tv_timePaddyfield.getText().toString().trim();//到期时间
                String paddyEvalutePrice = et_paddyFieldEvalutePrice.getText().toString().trim(); //评估价
                String paddyTotalPrice = et_paddyFieldTotalPrice.getText().toString().trim();//承包价

                //旱地
                String dryName = tv_dryName.getText().toString().trim(); //土地名称
                String dryArea = et_dryFieldArea.getText().toString().trim();//面积
                String dryTime = tv_timeDryfarmland.getText().toString().trim();//到期时间
                String dryEvalutePrice = et_dryFieldEvalutePrice.getText().toString().trim(); //评估价
                String dryTotalPrice = et_dryFieldTotalPrice.getText().toString().trim();//承包价

                //其他
                String otherName = tv_otherName.getText().toString().trim(); //土地名称
                String otherArea = et_otherArea.getText().toString().trim();//面积
                String otherTime = tv_timeOthers.getText().toString().trim();//到期时间
                String otherEvalutePrice = et_otherEvalutePrice.getText().toString().trim(); //评估价
                String otherTotalPrice = et_otherTotalPrice.getText().toString().trim();//承包价

                // Fields are checked in order area, expiry, assessed price and contract price, and
                // only the first empty one is reported. For example, with area and expiry both
                // empty, only the area message is shown.
                if (isCheckedWater) {
                    if (TextUtils.isEmpty(paddyArea)) {
                        ToastUtils.showShortToast(mContext, "水田面积不能为空");
                        break;
                    } else if (TextUtils.isEmpty(paddyTime)) {
                        ToastUtils.showShortToast(mContext, "水田到期时间不能为空");
                        break;
                    } else if (TextUtils.isEmpty(paddyEvalutePrice)) {
                        ToastUtils.showShortToast(mContext, "水田土地评估价不能为空");
                        break;
                    } else if (TextUtils.isEmpty(paddyTotalPrice)) {
                        ToastUtils.showShortToast(mContext, "水田承包价不能为空");
                        break;
                    }
                }
                // Checked only when the paddy row passed or is off; the same four checks apply.
                if (isCheckedDry) {
                    if (TextUtils.isEmpty(dryArea)) {
                        ToastUtils.showShortToast(mContext, "旱田面积不能为空");
                        break;
                    } else if (TextUtils.isEmpty(dryTime)) {
                        ToastUtils.showShortToast(mContext, "旱田到期时间不能为空");
                        break;
                    } else if (TextUtils.isEmpty(dryEvalutePrice)) {
                        ToastUtils.showShortToast(mContext, "旱田土地评估价不能为空");
                        break;
                    } else if (TextUtils.isEmpty(dryTotalPrice)) {
                        ToastUtils.showShortToast(mContext, "旱田承包价不能为空");
                        break;
                    }
                }
                // Last check group; a switched-off row is never validated, even if it holds
                // partial input.
                if (isCheckedOtherOne) {
                    if (TextUtils.isEmpty(otherArea)) {
                        ToastUtils.showShortToast(mContext, "其他面积不能为空");
                        break;
                    } else if (TextUtils.isEmpty(otherTime)) {
                        ToastUtils.showShortToast(mContext, "其他到期时间不能为空");
                        break;
                    } else if (TextUtils.isEmpty(otherEvalutePrice)) {
                        ToastUtils.showShortToast(mContext, "其他土地评估价不能为空");
                        break;
                    } else if (TextUtils.isEmpty(otherTotalPrice)) {
                        ToastUtils.showShortToast(mContext, "其他承包价不能为空");
                        break;
                    }
                }

                // Each price stays null unless its row is on and the text is non-empty; the checks
                // above already ensure non-empty text for switched-on rows.
                BigDecimal paddyEva = null;
                BigDecimal paddyCon = null;
                BigDecimal dryEva = null;
                BigDecimal dryCon = null;
                BigDecimal otherEva = null;
                BigDecimal otherCon = null;

                // Read again from the intent, so the saved rows carry the id the activity was
                // started with.
                int farmerID = mActivity.getIntent().getIntExtra("data_id", TAG_FARMER_ID);
                // only the rows of this submit are sent
                farmLandList.clear();
                // Any number that BigDecimal or parseDouble cannot read aborts the whole submit,
                // even if earlier rows were already added to farmLandList.
                try {
                    if (isCheckedWater) {
                        if (paddyEvalutePrice == null || paddyEvalutePrice.equals("")) {
                            paddyEva = null;
                        } else {
                            // Rounds to two decimals half-up: "12.345" becomes 12.35 and "7"
                            // becomes 7.00.
                            paddyEva = new BigDecimal(paddyEvalutePrice).setScale(2, RoundingMode.HALF_UP);
                        }
                        if (paddyTotalPrice == null || paddyTotalPrice.equals("")) {
                            paddyCon = null;
                        } else {
                            paddyCon = new BigDecimal(paddyTotalPrice).setScale(2, RoundingMode.HALF_UP);
                        }

                        FarmLandData paddyItem = new FarmLandData();
                        paddyItem.setProjectName(paddyName);
                        // Area is sent as a double with no rounding; "3.5" stays 3.5.
                        paddyItem.setLandArea(Double.parseDouble(paddyArea));
                        paddyItem.setExpirationTime(paddyTime);
                        paddyItem.setLandAsslPrice(paddyEva);
                        paddyItem.setLandConPrice(paddyCon);
                        paddyItem.setFarmerId(farmerID);
                        farmLandList.add(paddyItem);
                    }
                    // Built the same way as the paddy row.
                    if (isCheckedDry) {
                        if (dryEvalutePrice == null || dryEvalutePrice.equals("")) {
                            dryEva = null;
                        } else {
                            dryEva = new BigDecimal(dryEvalutePrice).setScale(2, RoundingMode.HALF_UP);
                        }
                        if (dryTotalPrice == null || dryTotalPrice.equals("")) {
                            dryCon = null;
                        } else {
                            dryCon = new BigDecimal(dryTotalPrice).setScale(2, RoundingMode.HALF_UP);
                        }
                        FarmLandData dryItem = new FarmLandData();
                        dryItem.setProjectName(dryName);
                        dryItem.setLandArea(Double.parseDouble(dryArea));
                        dryItem.setExpirationTime(dryTime);
                        dryItem.setLandAsslPrice(dryEva);
                        dryItem.setLandConPrice(dryCon);
                        dryItem.setFarmerId(farmerID);
                        farmLandList.add(dryItem);
                    }
                    // Built the same way as the paddy row.
                    if (isCheckedOtherOne) {
                        if (otherEvalutePrice == null || otherEvalutePrice.equals("")) {
                            otherEva = null;
                        } else {
                            otherEva = new BigDecimal(otherEvalutePrice).setScale(2, RoundingMode.HALF_UP);
                        }
                        if (otherTotalPrice == null || otherTotalPrice.equals("")) {
                            otherCon = null;
                        } else {
                            otherCon = new BigDecimal(otherTotalPrice).setScale(2, RoundingMode.HALF_UP);
                        }
                        FarmLandData othertem = new FarmLandData();

                        othertem.setProjectName(otherName);
                        othertem.setLandArea(Double.parseDouble(otherArea));
                        othertem.setExpirationTime(otherTime);
                        othertem.setLandAsslPrice(otherEva);
                        othertem.setLandConPrice(otherCon);
                        othertem.setFarmerId(farmerID);
                        farmLandList.add(othertem);
                    }
                } catch (NumberFormatException e) {
                    // a partly typed number such as "." counts as not filled in
                    ToastUtils.showShortToast(mContext, "您的信息填写不完整");
                    break;
                }

                // The list is serialized once; with no rows switched on it is an empty JSON array.
                String farmLandJson = JsonUtil.objectToString(farmLandList);

                Log.d("farmerBasicList=====", farmLandJson);
                try {
                    // Encoding an empty array would still give a non-empty string, so an empty
                    // list is forced to "" to route the request to the empty-parameter branch
                    // below.
                    farmEncode = URLEncoder.encode(farmLandJson, "utf-8");
                    if (farmLandList.size() == 0) {
                        farmEncode = "";
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Three outcomes: no network shows a message and sends nothing; an empty encoding
                // posts an empty farmerPlowLandInf, which clears the saved rows on the server side
                // of this call; otherwise the encoded rows are posted.
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    Toast.makeText(mContext, "没有网络，稍后重试", Toast.LENGTH_SHORT).show();
                } else if (farmEncode == null || farmEncode.equals("")) {
                    // The empty-list save; on success no rows are locked, since none are switched
                    // on.
                    OkGo.<String>post("http://203.0.113.1/JLFarmer/farmer/savaFarmerPlowLandInf.do?userId=" + User.getInstance().getUserId(mContext)
                            + "&token=" + User.getInstance().getToken(mContext) + "&farmerId=" + farmerID + "&farmerPlowLandInf=")
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String data = response.body();
                                    // The adapter factory turns null strings into empty ones, so
                                    // getStatus and getMsg do not return null for a null JSON
                                    // field.
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                                    SaveSuccessData saveSuccessData = gson.fromJson(data, SaveSuccessData.class);

                                    // Status "1" means saved; any other status only shows the
                                    // server's message and leaves the form editable.
                                    if ("1".equals(saveSuccessData.getStatus())) {
                                        String isStatus = saveSuccessData.getStatus();
                                        Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                                        if (mActivity != null) {
                                            // When the activity reports its other part finished,
                                            // result code 2 with "statusLand" is returned and the
                                            // activity closes; otherwise the activity is asked to
                                            // move on with onChooseChange(1).
                                            if (mActivity.isTwoFinish()) {
                                                Intent intent = new Intent();
                                                intent.putExtra("statusLand", isStatus);
                                                mActivity.setResult(2, intent);
                                                getActivity().finish();
                                            } else {
                                                mActivity.onChooseChange(1);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    // Posts the URL-encoded rows together with the user id, token and farmer id in
                    // the query string.
                    OkGo.<String>post("http://203.0.113.1/JLFarmer/farmer/savaFarmerPlowLandInf.do?userId=" + User.getInstance().getUserId(mContext)
                            + "&token=" + User.getInstance().getToken(mContext) + "&farmerId=" + farmerID + "&farmerPlowLandInf=" + farmEncode)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String data = response.body();
                                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
                                    SaveSuccessData saveSuccessData = gson.fromJson(data, SaveSuccessData.class);

                                    // Same status handling as the empty-list save, plus locking
                                    // the rows that were sent.
                                    if ("1".equals(saveSuccessData.getStatus())) {
                                        String isStatus = saveSuccessData.getStatus();
                                        // the saved rows are locked only once the save went through
                                        if (isCheckedWater) {
                                            disPaddyInput();
                                        }
                                        if (isCheckedDry) {
                                            disDryInput();
                                        }
                                        if (isCheckedOtherOne) {
                                            disOtherOneInput();
                                        }

                                        Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                                        if (mActivity != null) {
                                            if (mActivity.isTwoFinish()) {
                                                Intent intent = new Intent();
                                                intent.putExtra("statusLand", isStatus);
                                                mActivity.setResult(2, intent);
                                                getActivity().finish();
                                            } else {
                                                mActivity.onChooseChange(1);
                                            }
                                        }
                                    } else {
                                        Toast.makeText(mContext, saveSuccessData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Locks the paddy inputs and date row after a save; the switch and the confirm button stay
     * usable.
     */
    private void disPaddyInput() {
        et_paddyFieldArea.setLongClickable(false);
        et_paddyFieldArea.setFocusable(false);
        et_paddyFieldArea.setClickable(false);
        rl_timePaddyfield.setFocusable(false);
        rl_timePaddyfield.setClickable(false);
        et_paddyFieldEvalutePrice.setFocusable(false);
        et_paddyFieldEvalutePrice.setClickable(false);
        et_paddyFieldEvalutePrice.setLongClickable(false);
        et_paddyFieldTotalPrice.setFocusable(false);
        et_paddyFieldTotalPrice.setClickable(false);
        et_paddyFieldTotalPrice.setLongClickable(false);
    }

    //旱地
    private void disDryInput() {
        // Locks the dry-land inputs and date row, in the same way as disPaddyInput.
        et_dryFieldArea.setLongClickable(false);
        et_dryFieldArea.setFocusable(false);
        et_dryFieldArea.setClickable(false);
        rl_timeDryfarmland.setFocusable(false);
        rl_timeDryfarmland.setClickable(false);
        et_dryFieldEvalutePrice.setFocusable(false);
        et_dryFieldEvalutePrice.setClickable(false);
        et_dryFieldEvalutePrice.setLongClickable(false);
        et_dryFieldTotalPrice.setFocusable(false);
        et_dryFieldTotalPrice.setClickable(false);
        et_dryFieldTotalPrice.setLongClickable(false);
    }

    /**
     * Locks the other-land inputs and date row, in the same way as disPaddyInput.
     */
    private void disOtherOneInput() {
        //其他
        et_otherArea.setLongClickable(false);
        et_otherArea.setFocusable(false);
        et_otherArea.setClickable(false);
        rl_timeOthers.setFocusable(false);
        rl_timeOthers.setClickable(false);
        et_otherEvalutePrice.setFocusable(false);
        et_otherEvalutePrice.setClickable(false);
        et_otherEvalutePrice.setLongClickable(false);
        et_otherTotalPrice.setFocusable(false);
        et_otherTotalPrice.setClickable(false);
        et_otherTotalPrice.setLongClickable(false);
    }

    /**
     * Reverses disPaddyInput for the paddy row only, making its inputs and date row focusable and
     * clickable again.
     */
    private void allowPaddyInput() {
        et_paddyFieldArea.setLongClickable(true);
        et_paddyFieldArea.setFocusable(true);
        et_paddyFieldArea.setClickable(true);
        rl_timePaddyfield.setFocusable(true);
        rl_timePaddyfield.setClickable(true);
        et_paddyFieldEvalutePrice.setFocusable(true);
        et_paddyFieldEvalutePrice.setClickable(true);
        et_paddyFieldEvalutePrice.setLongClickable(true);
        et_paddyFieldTotalPrice.setFocusable(true);
        et_paddyFieldTotalPrice.setClickable(true);
        et_paddyFieldTotalPrice.setLongClickable(true);
    }

}
