/*
 * Collects three farmland rows (paddy, dry land and an other category) from a fixed form and saves
 * them with one request. initViews binds every widget and makes this fragment the click listener
 * of the three date rows and the confirm button, so onClick is the single entry point. A date row
 * opens a DoubleDatePickerDialog seeded with today and writes the picked start date into its text
 * view. Confirm reads all fifteen fields, parses the numbers, builds one FarmLandData per row,
 * serializes and URL-encodes the list, and posts it with the stored userId and token. The reply is
 * parsed with Gson into SaveSuccessData and reported with a toast.
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.FarmLandData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Deprecated
@SuppressLint("ValidFragment")
public class CollectFarmlandFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Clickable rows that open the date pickers; the matching tv_time* text views show the picked
     * date.
     */
    private RelativeLayout rl_timePaddyfield;
    private RelativeLayout rl_timeDryfarmland;
    private RelativeLayout rl_timeOthers;
    private Date paddyTimePrase;
    private Date dryTimePrase;
    private Date otherTimePrase;
    private ImageView imgv_switchWaterland;
    private ImageView imgv_switchDryland;
    private ImageView imgv_switchOtherone;
    /**
     * The name labels are TextViews, so their text is read as shown and is not typed by the user.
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
    private Button bt_framlandConfirm;
    /**
     * URL-encoded JSON of the rows built by a confirm click, appended to the request as the
     * farmerPlowLandInf parameter.
     */
    private String farmEncode;

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes have no parent to resolve
        // against.
        return inflater.inflate(R.layout.fragment_farmerfarmland, null);

    }

    @Override
    public void initViews() {
        // A missing id makes findViewById return null, and the setOnClickListener call right after
        // would throw NullPointerException.
        rl_timePaddyfield = (RelativeLayout) view.findViewById(R.id.rl_TimePaddyfield);
        rl_timePaddyfield.setOnClickListener(this);
        rl_timeDryfarmland = (RelativeLayout) view.findViewById(R.id.rl_TimeDryfarmland);
        rl_timeDryfarmland.setOnClickListener(this);
        rl_timeOthers = (RelativeLayout) view.findViewById(R.id.rl_TimeOthers);
        rl_timeOthers.setOnClickListener(this);
        imgv_switchWaterland = (ImageView) view.findViewById(R.id.imgv_switchWaterland);
        imgv_switchDryland = (ImageView) view.findViewById(R.id.imgv_switchDryland);
        imgv_switchOtherone = (ImageView) view.findViewById(R.id.imgv_switchOtherone);
        tv_paddyName = (TextView) view.findViewById(R.id.tv_PaddyName);
        et_paddyFieldArea = (EditText) view.findViewById(R.id.et_PaddyFieldArea);
        tv_timePaddyfield = (TextView) view.findViewById(R.id.tv_TimePaddyfield);
        et_paddyFieldEvalutePrice = (EditText) view.findViewById(R.id.et_PaddyFieldEvalutePrice);
        et_paddyFieldTotalPrice = (EditText) view.findViewById(R.id.et_PaddyFieldTotalPrice);
        tv_dryName = (TextView) view.findViewById(R.id.tv_DryName);
        et_dryFieldArea = (EditText) view.findViewById(R.id.et_DryFieldArea);
        tv_timeDryfarmland = (TextView) view.findViewById(R.id.tv_TimeDryfarmland);
        et_dryFieldEvalutePrice = (EditText) view.findViewById(R.id.et_DryFieldEvalutePrice);
        et_dryFieldTotalPrice = (EditText) view.findViewById(R.id.et_DryFieldTotalPrice);
        tv_otherName = (TextView) view.findViewById(R.id.tv_OtherName);
        et_otherArea = (EditText) view.findViewById(R.id.et_OtherArea);
        tv_timeOthers = (TextView) view.findViewById(R.id.tv_TimeOthers);
        et_otherEvalutePrice = (EditText) view.findViewById(R.id.et_OtherEvalutePrice);
        et_otherTotalPrice = (EditText) view.findViewById(R.id.et_OtherTotalPrice);
        bt_framlandConfirm = (Button) view.findViewById(R.id.bt_FramlandConfirm);
        // Only these four widgets have this fragment as listener, so onClick must handle exactly
        // their ids.
        bt_framlandConfirm.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        //设置默认不弹出输入法
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // toggleSoftInput flips the keyboard state; HIDE_IMPLICIT_ONLY limits hiding to a keyboard
        // that was shown implicitly rather than by the user.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Cleared and refilled on each confirm click, then serialized straight away.
     */
    private List<FarmLandData> farmLandList = new ArrayList<>();
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the three date cases differ only in which text view
        // receives the result.
        switch (v.getId()) {
            case R.id.rl_TimePaddyfield:
                // Calendar.MONTH is zero-based, so the dialog is seeded in that range and the
                // listener adds 1 when formatting.
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog paddyDialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                        // There is no zero padding: a start at month index 2, day 5 prints as
                        // year-3-5.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth,
                                endYear, endMonthOfYear + 1, endDayOfMonth);
                        // This text is what the confirm branch later reads and sends as the paddy
                        // expiration time.
                        tv_timePaddyfield.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                paddyDialog.show();
                break;
            case R.id.rl_TimeDryfarmland:
                // Same flow as the paddy case, writing into tv_timeDryfarmland.
                Calendar c1 = Calendar.getInstance();
                DoubleDatePickerDialog dryDialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth,
                                endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_timeDryfarmland.setText(textString);
                    }
                }, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), true);
                dryDialog.show();
                break;
            case R.id.rl_TimeOthers:
                // Same flow as the paddy case, writing into tv_timeOthers.
                Calendar c2 = Calendar.getInstance();
                DoubleDatePickerDialog otherDialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth,
                                endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_timeOthers.setText(textString);
                    }
                }, c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), true);
                otherDialog.show();
                break;
            case R.id.bt_FramlandConfirm:
                // Every value is trimmed, so a field holding only spaces becomes empty and then
                // fails to parse below.
                String paddyName = tv_paddyName.getText().toString().trim();
                String paddyArea = et_paddyFieldArea.getText().toString().trim();
                String paddyTime = tv_timePaddyfield.getText().toString().trim();
                String paddyEvalutePrice = et_paddyFieldEvalutePrice.getText().toString().trim();
                String paddyTotalPrice = et_paddyFieldTotalPrice.getText().toString().trim();

                String dryName = tv_dryName.getText().toString().trim();
                String dryArea = et_dryFieldArea.getText().toString().trim();
                String dryTime = tv_timeDryfarmland.getText().toString().trim();
                String dryEvalutePrice = et_dryFieldEvalutePrice.getText().toString().trim();
                String dryTotalPrice = et_dryFieldTotalPrice.getText().toString().trim();

                String otherName = tv_otherName.getText().toString().trim();
                String otherArea = et_otherArea.getText().toString().trim();
                String otherTime = tv_timeOthers.getText().toString().trim();
                String otherEvalutePrice = et_otherEvalutePrice.getText().toString().trim();
                String otherTotalPrice = et_otherTotalPrice.getText().toString().trim();

                // only the rows of this submit are sent
                farmLandList.clear();
                // All six prices and the three areas are parsed before any row is added, so one
                // bad field aborts the whole submit and the list stays empty.
                try {
                    // Scale 2 with ROUND_HALF_UP rounds to two decimals: "12.345" becomes 12.35,
                    // "12.344" becomes 12.34 and "7" becomes 7.00.
                    BigDecimal paddyEvaPrice = new BigDecimal(paddyEvalutePrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal paddyToPrice = new BigDecimal(paddyTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);

                    BigDecimal dryPriceBig = new BigDecimal(dryEvalutePrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal dryTotalBig = new BigDecimal(dryTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);


                    BigDecimal otherPriceBig = new BigDecimal(otherEvalutePrice).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal otherTotalBig = new BigDecimal(otherTotalPrice).setScale(2, BigDecimal.ROUND_HALF_UP);

                    FarmLandData paddyBean = new FarmLandData();
                    paddyBean.setProjectName(paddyName);
                    // Area stays a double rather than a BigDecimal; Double.parseDouble also
                    // accepts exponent forms, so "1e3" is read as 1000.0.
                    paddyBean.setLandArea(Double.parseDouble(paddyArea));
                    paddyBean.setExpirationTime(paddyTime);
                    paddyBean.setLandAsslPrice(paddyEvaPrice);
                    paddyBean.setLandConPrice(paddyToPrice);
                    //农户表Id
                    paddyBean.setFarmerId(1);

                    FarmLandData dryBean = new FarmLandData();
                    dryBean.setProjectName(dryName);
                    dryBean.setLandArea(Double.parseDouble(dryArea));
                    dryBean.setExpirationTime(dryTime);
                    dryBean.setLandAsslPrice(dryPriceBig);
                    dryBean.setLandConPrice(dryTotalBig);
                    dryBean.setFarmerId(1);//农户表Id

                    FarmLandData otherBean = new FarmLandData();
                    otherBean.setProjectName(otherName);
                    otherBean.setLandArea(Double.parseDouble(otherArea));
                    otherBean.setExpirationTime(otherTime);
                    otherBean.setLandAsslPrice(otherPriceBig);
                    otherBean.setLandConPrice(otherTotalBig);
                    otherBean.setFarmerId(1);//农户表Id
                    // Rows are added only after all three beans are built, so the list holds
                    // either all three rows or none.
                    farmLandList.add(paddyBean);
                    farmLandList.add(dryBean);
                    farmLandList.add(otherBean);
                } catch (NumberFormatException e) {
                    // an empty or partly typed number counts as not filled in
                    Toast.makeText(mContext, "您的信息填写不完整", Toast.LENGTH_SHORT).show();
                    // Leaves the switch, so no request is sent for an incomplete form.
                    break;
                }
                // The serialized list is URL-encoded next because it travels inside the query
                // string, not in a request body.
                String farmLandJson = JsonUtil.objectToString(farmLandList);
                try {
                    // Every Java platform supports UTF-8, so the catch below is not expected to
                    // run.
                    farmEncode = URLEncoder.encode(farmLandJson, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // All data is in the URL query even though the call is a POST; userId and token
                // are read through SPUtils with "" passed as the default.
                OkGo.<String>post("http://203.0.113.10/JLFarmer/savaFarmerPlowLandInf.do?userId=" + SPUtils.get(mContext, "userId", "") + "&token=" + SPUtils.get(mContext, "token", "") + "&farmerPlowLandInf=" + farmEncode)
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();
                                // Builds a Gson per reply with NullStringToEmptyAdapterFactory
                                // registered, which governs how null string fields in the reply
                                // are read; a body that is not valid JSON makes fromJson throw.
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

                break;
        }
    }
}
