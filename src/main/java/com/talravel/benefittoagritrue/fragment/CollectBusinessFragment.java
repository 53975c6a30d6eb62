/*
 * Gathers three land-use rows (woodland, pond and one other kind) from a form and posts them to a
 * remote service as one URL-encoded JSON list. initLayout inflates the form, initViews looks up
 * its widgets into fields, and initEvents then attaches this fragment as the click listener, so
 * initViews must run before initEvents or the listener calls hit null fields. Each of the three
 * date rows opens a two-date picker that writes only its start date back into that row's label.
 * The confirm button reads the fifteen text values, parses them, rebuilds businessDataList,
 * serialises and encodes it into businessEncode, and sends it with the stored user id and token,
 * reporting the answer with a toast.
 */
package com.talravel.benefittoagritrue.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import java.util.List;

/**
 * 功能：经营性收集
 */
@Deprecated
@SuppressLint("ValidFragment")
public class CollectBusinessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Labels holding the project names of the three rows; their text is sent as is as each row's
     * projectName.
     */
    private TextView tv_woodLandName,tv_pondName,tv_busiOtherName;
    /**
     * Each of the three rows has the same shape: an area field, a date label filled by the picker,
     * an assessed price and a total price, all read only when confirm is pressed.
     */
    private EditText et_businessToArea;
    private TextView tv_businessToTimeone;
    private EditText et_businessToEvalutePrice;
    private EditText et_businessToTotalPrice;
    private EditText et_businessPondArea;
    private TextView tv_businessTimetwo;
    private EditText et_businessPondEvalutePrice;
    private EditText et_businessPondTotalPrice;
    private EditText et_businessOtherArea;
    private TextView tv_businessTimethree;
    private EditText et_businessOtherEvalutePrice;
    private EditText et_businessOtherTotalPrice;
    /**
     * Tappable containers around the three date labels; their clicks reach onClick and are told
     * apart by view id.
     */
    private RelativeLayout rl_businessTimeone;
    private RelativeLayout rl_businessTimetwo;
    private RelativeLayout rl_businessTimethree;
    private Button bt_businessConfirm;
    /**
     * Rows sent by the last confirm; it is cleared and refilled only after every number in the
     * form parses, so a failed parse leaves it as it was.
     */
    private List<FarmLandData> businessDataList=new ArrayList<FarmLandData>();
    /**
     * URL-encoded JSON of businessDataList, kept in a field between the encoding step and the
     * request; if encoding threw, the previous value (null at first) would go into the URL.
     */
    private String businessEncode;



    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root attributes are not resolved against a
        // container here.
        return inflater.inflate(R.layout.fragment_farmerbusiness,null);
    }

    @Override
    public void initViews() {
        // Each lookup casts to the widget type the layout is expected to hold; a mismatch fails
        // with ClassCastException here rather than later on a click.
        tv_woodLandName = (TextView) view.findViewById(R.id.tv_WoodLandName);
        et_businessToArea = (EditText) view.findViewById(R.id.et_BusinessToArea);
        tv_businessToTimeone = (TextView) view.findViewById(R.id.tv_BusinessToTimeone);

        et_businessToEvalutePrice = (EditText) view.findViewById(R.id.et_BusinessToEvalutePrice);
        et_businessToTotalPrice = (EditText) view.findViewById(R.id.et_BusinessToTotalPrice);



        tv_pondName = (TextView) view.findViewById(R.id.tv_PondName);
        et_businessPondArea = (EditText) view.findViewById(R.id.et_BusinessPondArea);
        tv_businessTimetwo = (TextView) view.findViewById(R.id.tv_BusinessTimetwo);
        et_businessPondEvalutePrice = (EditText) view.findViewById(R.id.et_BusinessPondEvalutePrice);
        et_businessPondTotalPrice = (EditText) view.findViewById(R.id.et_BusinessPondTotalPrice);



        tv_busiOtherName = (TextView) view.findViewById(R.id.tv_BusiOtherName);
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


    }


    @Override
    public void initEvents() {
        // All four listeners are this fragment itself; onClick dispatches on the clicked view's
        // id.
        rl_businessTimeone.setOnClickListener(this);
    rl_businessTimetwo.setOnClickListener(this);
    rl_businessTimethree.setOnClickListener(this);
    bt_businessConfirm.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        // A switch on resource ids needs them to be compile-time constants, which holds in an
        // application module but not in an Android library module.
        switch (v.getId()){
            case R.id.rl_BusinessTimeone:
                // Calendar.getInstance gives the current date in the default time zone, which
                // seeds the dialog's initial year, month and day.
                Calendar calendar_one = Calendar.getInstance();
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker,
                                          int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // The format has three slots, so only the start year, month and day are
                        // printed and String.format ignores the three end values. Months arrive
                        // zero-based as in Calendar, so a month index of 2 is shown as 3; no zero
                        // padding is added, so day 5 prints as 5, not 05.
                        String textString = String.format("%d-%d-%d",startYear,
                                startMonthOfYear + 1, startDayOfMonth, endYear,
                                endMonthOfYear + 1, endDayOfMonth);
                        tv_businessToTimeone.setText(textString);
                    }
                }, calendar_one.get(Calendar.YEAR), calendar_one.get(Calendar.MONTH),
                        calendar_one.get(Calendar.DAY_OF_MONTH), true).show();break;

            case R.id.rl_BusinessTimetwo:

                Calendar calendar_two = Calendar.getInstance();
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker,
                                          int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Same start-date-only formatting as the first row, written into the pond
                        // row's label.
                        String textString = String.format("%d-%d-%d",startYear,
                                startMonthOfYear + 1, startDayOfMonth, endYear,
                                endMonthOfYear + 1, endDayOfMonth);
                        tv_businessTimetwo.setText(textString);
                    }
                }, calendar_two.get(Calendar.YEAR), calendar_two.get(Calendar.MONTH),
                        calendar_two.get(Calendar.DAY_OF_MONTH), true).show();break;
            case R.id.rl_BusinessTimethree:

                Calendar calendar_three = Calendar.getInstance();
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker,
                                          int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Same start-date-only formatting again, written into the third row's
                        // label.
                        String textString = String.format("%d-%d-%d",startYear,
                                startMonthOfYear + 1, startDayOfMonth, endYear,
                                endMonthOfYear + 1, endDayOfMonth);
                        tv_businessTimethree.setText(textString);
                    }
                }, calendar_three.get(Calendar.YEAR), calendar_three.get(Calendar.MONTH),
                        calendar_three.get(Calendar.DAY_OF_MONTH), true).show();break;
            case R.id.bt_BusinessConfirm:

                // Dates are read back from the labels as text; a row never picked still holds
                // whatever text the layout gave it, and that goes out unchanged since dates are
                // not parsed.
                String woodLandName= tv_woodLandName.getText().toString().trim();
                String woodlandArea= et_businessToArea.getText().toString().trim();
                String woodLandTime=tv_businessToTimeone.getText().toString().trim();
                String woodLandEvalute=et_businessToEvalutePrice.getText().toString().trim();
                String woodLandTotal=et_businessToTotalPrice.getText().toString().trim();

                String pondName= tv_pondName.getText().toString().trim();
                String pondArea= et_businessPondArea.getText().toString().trim();
                String pondTime=tv_businessTimetwo.getText().toString().trim();
                String pondEvalute=et_businessPondEvalutePrice.getText().toString().trim();
                String pondTotal=et_businessPondTotalPrice.getText().toString().trim();

                String busiOtherName= tv_busiOtherName.getText().toString().trim();
                String busiOtherArea= et_businessOtherArea.getText().toString().trim();
                String busiOtherTime=tv_businessTimethree.getText().toString().trim();
                String busiOtherEvalute=et_businessOtherEvalutePrice.getText().toString().trim();
                String busiOtherTotal=et_businessOtherTotalPrice.getText().toString().trim();



//用bigdecimal保留两位小数
                try {
                    // new BigDecimal throws NumberFormatException for an empty or malformed
                    // string, which the catch below turns into the incomplete-form toast.
                    // setScale(2, ROUND_HALF_UP) rounds to two decimals: 12.345 becomes 12.35,
                    // 12.344 becomes 12.34, and 7 becomes 7.00.
                    BigDecimal woodlandEvaPrice = new BigDecimal(woodLandEvalute).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal woodlandTotalPrice = new BigDecimal(woodLandTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal pondEvaPrice = new BigDecimal(pondEvalute).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal pondTotalPrice = new BigDecimal(pondTotal).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal otherEvaPrice = new BigDecimal(busiOtherEvalute).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal otherTotalPrice = new BigDecimal(busiOtherTotal).setScale(2, BigDecimal.ROUND_HALF_UP);

                FarmLandData woodLandBean=new FarmLandData();
                woodLandBean.setProjectName(woodLandName);
                // Double.parseDouble also throws NumberFormatException on an empty area, so any
                // one of the three areas left blank aborts the whole send.
                woodLandBean.setLandArea(Double.parseDouble(woodlandArea));
                woodLandBean.setExpirationTime(woodLandTime);
                woodLandBean.setLandAsslPrice(woodlandEvaPrice);
                woodLandBean.setLandConPrice(woodlandTotalPrice);
                // Each row carries the constant 1 as farmer id; the user identity travels
                // separately as the userId query parameter.
                woodLandBean.setFarmerId(1);

                    FarmLandData pondBean=new FarmLandData();
                    pondBean.setProjectName(pondName);
                    pondBean.setLandArea(Double.parseDouble(pondArea));
                    pondBean.setExpirationTime(pondTime);
                    pondBean.setLandAsslPrice(pondEvaPrice);
                    pondBean.setLandConPrice(pondTotalPrice);
                    pondBean.setFarmerId(1);
                    FarmLandData busiOtherBean=new FarmLandData();
                    busiOtherBean.setProjectName(busiOtherName);
                    busiOtherBean.setLandArea(Double.parseDouble(busiOtherArea));
                    busiOtherBean.setExpirationTime(busiOtherTime);
                    busiOtherBean.setLandAsslPrice(otherEvaPrice);
                    busiOtherBean.setLandConPrice(otherTotalPrice);
                    busiOtherBean.setFarmerId(1);

                    // only the current three entries are sent
                    businessDataList.clear();
                businessDataList.add(woodLandBean);
                    businessDataList.add(pondBean);
                    businessDataList.add(busiOtherBean);
                } catch (NumberFormatException e) {
                    // an empty or partly typed number counts as not filled in
                    Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                    // This break leaves the switch, so no JSON is built and no request is made for
                    // an incomplete form.
                    break;
                }

                // Reached only after the try succeeded, so the list serialised here is always the
                // freshly built three-row list.
                String businessJson= JsonUtil.objectToString(businessDataList);
            try {
                 // The JSON travels inside a query string, so it is percent-encoded; UTF-8 is a
                 // charset every Java platform must support, so the catch is not reached in
                 // practice.
                 businessEncode=  URLEncoder.encode(businessJson,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // userId and token come from shared preferences with an empty-string default, so a
            // missing login still sends the request, just with empty values; they are concatenated
            // without encoding, while only the JSON part is encoded.
            OkGo.<String>post("http://203.0.113.10/JLFarmer/savaFarmerSideLandInf.do?userId="+SPUtils.get(mContext,"userId","")+"&token="+SPUtils.get(mContext,"token","")+"&farmerSideLandInf="+businessEncode)
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // The body is parsed into SaveSuccessData with the project's
                                // NullStringToEmptyAdapterFactory registered, and its status
                                // string chooses between the two toasts below.
                                String json = response.body();
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                        .create();
                                SaveSuccessData saveSuccessData = gson.fromJson(json, SaveSuccessData.class);
                                if(!"1".equals(saveSuccessData.getStatus())){
                                    Toast.makeText(mContext,"保存成功",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
                                }


                            }
                        });






            // Closes the confirm case; the request runs asynchronously, so its toast appears later
            // from the callback after this method has already returned.
            break;
        }

    }
}
