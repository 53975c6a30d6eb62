/*
 * A removable card that collects one insurance policy of an operating entity: fee, sum, insured
 * person and company as text, an insurance type picked from a wheel dialog and a date picked from
 * a date dialog. Construction inflates the layout in init and then registers the delete icon and
 * the two picker rows in initLinstener, so init must run first or those fields would still be
 * null. The owner supplies the index, delete listener and activity through setters before the card
 * is tapped, and reads the entries back through the trimmed-string getters.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

/**
 * 农户采集运营主体投保信息
 */

public class CollectInsuranceDataView extends LinearLayout implements View.OnClickListener {

    /**
     * Set by the owner and echoed back in the delete callback.
     */
    private int index;

    public OnDeleteClickListener deleteListener;
    /**
     * This parses the organization text as an int, stores it in cardNum and returns it. Blank
     * or non-numeric text throws NumberFormatException.
     */
    public int getCardTitle(){
       cardNum=Integer.parseInt(tv_agriculOrganization.getText().toString().trim());
        return cardNum;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {

        deleteListener = listener;
    }

    /**
     * 对外的接口，将点击事件回调出去
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }

    public CollectInsuranceDataView(Context context) {
        this(context, null);
    }

    public CollectInsuranceDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, running init and then initLinstener in that order.
     */
    public CollectInsuranceDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
        initLinstener();
    }

    private EditText etFee;
    private EditText etMoney;
    private EditText etPepole;
    private EditText etCompany;
    private TextView tvTypes;
    private ImageView ivDelete;
    private RelativeLayout rlTypes;
    private RelativeLayout rlDate;
    private TextView tv_insureTime;
    /**
     * Holds the last value parsed by getCardTitle, or zero before that; the delete click lowers it
     * by one.
     */
    private int cardNum;


    /**
     * Getters return trimmed text, empty when the user has entered nothing.
     */
    public String getType(){
        return tvTypes.getText().toString().trim();
    }
    public String getFee(){
        return etFee.getText().toString().trim();
    }
    public String getMoney(){
        return etMoney.getText().toString().trim();
    }
    /**
     * Reads the date label written by the date dialog, not an editable field.
     */
    public String getTime(){
        return tv_insureTime.getText().toString().trim();
    }
    public String getPeople(){
        return etPepole.getText().toString().trim();
    }
    public String getCompany(){
        return etCompany.getText().toString().trim();
    }
    private TextView tv_agriculOrganization;
    /**
     * 初始化相关内容
     */
    private void init() {
        // inflate with attachToRoot true returns this card, which is why looking up tv_insureTime
        // without view still finds the same widget.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_insurancedata, this, true);
        rlTypes = (RelativeLayout) view.findViewById(R.id.rl_types);
        rlDate = (RelativeLayout) view.findViewById(R.id.rl_InsuranceDate);
        ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        tvTypes = (TextView) view.findViewById(R.id.tv_insureTypes);
        etFee = (EditText) view.findViewById(R.id.et_insureFee);
        etMoney = (EditText) view.findViewById(R.id.et_insureMoney1);
        tv_insureTime = (TextView) findViewById(R.id.tv_insureTime);
        etPepole = (EditText) view.findViewById(R.id.et_insurePepole);
        etCompany = (EditText) view.findViewById(R.id.et_insureCompany);
        // This label is read only by getCardTitle; no click handler is attached to it.
        tv_agriculOrganization=view.findViewById(R.id.tv_AgriculOrganization);
    }

    private void initLinstener() {
        ivDelete.setOnClickListener(this);
        rlTypes.setOnClickListener(this);
        rlDate.setOnClickListener(this);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    public void setIndex(int index) {
       this.index = index;
    }
    public int getIndex(){
        return index;
    }

    private Context mContext;

    @Override
    public void onClick(View v) {
        // Reacts only to the three widgets registered in initLinstener.
        switch (v.getId()) {
            case R.id.iv_delete:
                // Throws if setOnDeleteClickListener was never called. The callback runs first and
                // cardNum then drops by one, for example from 3 to 2, until the next getCardTitle
                // call reparses the label and overwrites it.
                deleteListener.onClick(getIndex());
                cardNum--;

                break;
            case R.id.rl_types:
                // Wheel entries come from the insurance array; the right button copies the
                // selection into tvTypes, while the left button only dismisses.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_insurance)
                        , ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {


                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tvTypes.setText(value);


                    }

                    @Override
                    public void onValueChanged(String value) {
                        // Scrolling the wheel is only logged; nothing is stored until the user
                        // confirms.
                        Log.i("", "current value: " + value);
                    }

                });
                // activity must have been set through setActivity beforehand.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");


                break;
            case R.id.rl_InsuranceDate:
                //设置日期简单选择对话框
                Calendar c = Calendar.getInstance();
                // Starts at today's date read from the Calendar.
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker,
                                          int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Only the first three arguments fill the three placeholders, so the end
                        // date is dropped, and a zero-based start month index of 11 is shown as
                        // 12.
                        String textString = String.format("%d-%d-%d",
                                startYear, startMonthOfYear + 1, startDayOfMonth,endYear,endMonthOfYear+1,endDayOfMonth);
                        tv_insureTime.setText(textString);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true)
                .show();

               break;

        }
    }

    /**
     * Null until setActivity is called.
     */
    private BaseActivity activity;
}
