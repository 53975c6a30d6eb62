/*
 * A form row for one motor vehicle asset. It inflates its layout into itself, fills the vehicle
 * type and a second choice field from wheel dialogs and the purchase date from a date dialog, and
 * returns each field's trimmed text through getters. The owner must call setActivity before any
 * wheel row is tapped, because both wheel dialogs are shown through that activity's fragment
 * manager. The owner should also call setIndex and set a delete listener, so that a tap on the
 * delete icon reports which row to remove.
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
 * Description 车辆参数布局
 */
public class CollectMotorveDataView extends LinearLayout implements View.OnClickListener {
    /**
     * Host activity whose support fragment manager shows the wheel dialogs; it stays null until
     * setActivity is called.
     */
    private BaseActivity activity;
    private Context mContext;
    private ImageView img_DeleteMotorve;
    private TextView tv_MotorveTitle, tv_MotorveFirst, tv_MotorveSecond, tv_MotorveThird, tv_motorveTotal;
    private EditText et_motorveBrand, et_motorveNum, et_motorvePrice;
    private RelativeLayout rl_MotorveFirst, rl_MotorveSecond, rl_MotorveThird;
    //标识item
    private int index;


    /**
     * Registers the callback that receives this row's stored index when the delete icon is tapped.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Public and also set by setOnDeleteClickListener; onClick calls it directly, so it must be
     * set before the delete icon can be tapped.
     */
    public OnDeleteClickListener deleteListener;

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so inflation
     * and listener wiring happen in one place.
     */
    public CollectMotorveDataView(Context context) {
        this(context, null);
    }

    public CollectMotorveDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext must be assigned before init, which inflates with it, and initLinstener must run
     * after init, because it attaches listeners to the views that init looks up.
     */
    public CollectMotorveDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    /**
     * Each getter returns the field's current text with surrounding whitespace trimmed; a field
     * the user never touched yields the layout's initial text.
     */
    public String getType() {
        //车辆类型
        return tv_MotorveFirst.getText().toString().trim();
    }

    public String getTime() {
        //购买时间
        return tv_MotorveSecond.getText().toString().trim();
    }

    public String getBrand() {
        //车辆品牌
        return et_motorveBrand.getText().toString().trim();
    }

    public String getNumber() {
        //车辆数量
        return et_motorveNum.getText().toString().trim();
    }

    public String getPrice() {
        //单车合计价格
        return et_motorvePrice.getText().toString().trim();
    }

    /**
     * Holds the value confirmed in the second wheel dialog, or the layout's initial text if none
     * was confirmed.
     */
    public String getUsed() {
        return tv_MotorveThird.getText().toString().trim();
    }

    /**
     * Returned exactly as displayed; this class never computes it from number and price.
     */
    public String getTotal() {
        //车辆总价值
        return tv_motorveTotal.getText().toString().trim();
    }


    private void init() {
        // With attachToRoot set to true this LinearLayout becomes the parent of the inflated
        // views, so the findViewById calls below search only within this row.
        LayoutInflater.from(mContext).inflate(R.layout.pager_motorvehicleasset, this, true);
        tv_MotorveTitle = (TextView) findViewById(R.id.tv_MotorveTitle);
        tv_MotorveFirst = (TextView) findViewById(R.id.tv_MotorveFirst);
        tv_MotorveSecond = (TextView) findViewById(R.id.tv_MotorveSecond);
        et_motorveBrand = (EditText) findViewById(R.id.et_MotorveBrand);
        et_motorveNum = (EditText) findViewById(R.id.et_MotorveNum);
        et_motorvePrice = (EditText) findViewById(R.id.et_MotorvePrice);
        tv_MotorveThird = (TextView) findViewById(R.id.tv_MotorveThird);
        tv_motorveTotal = (TextView) findViewById(R.id.tv_MotorveTotal);
        rl_MotorveFirst = (RelativeLayout) findViewById(R.id.rl_MotorveFirst);
        rl_MotorveSecond = (RelativeLayout) findViewById(R.id.rl_MotorveSecond);
        rl_MotorveThird = (RelativeLayout) findViewById(R.id.rl_MotorveThird);
        img_DeleteMotorve = (ImageView) findViewById(R.id.img_DeleteMotorve);
    }

    /**
     * The delete icon and the three clickable rows all go to onClick, which dispatches on the view
     * id.
     */
    private void initLinstener() {
        img_DeleteMotorve.setOnClickListener(this);
        rl_MotorveFirst.setOnClickListener(this);
        rl_MotorveSecond.setOnClickListener(this);
        rl_MotorveThird.setOnClickListener(this);
    }

    /**
     * Must be called before a wheel row is tapped, since the dialogs are shown through this
     * activity.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * 设置 index
     *
     * @param index
     */
    public void setIndex(int index) {
        // The owner's identifier for this row, handed back unchanged to deleteListener.
        this.index = index;
    }

    /**
     * 获取 index
     */
    public int getIndex() {
        return index;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_DeleteMotorve://删除
                // Reports the index stored by setIndex rather than the row's current position
                // among its siblings; the owner decides how to remove the row.
                deleteListener.onClick(getIndex());
                break;
            case R.id.rl_MotorveFirst://车辆类型
                // Built from the vehicle-kind string array with cancel and confirm labels; the
                // three trailing booleans are passed through as WheelDialogFragment defines them.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_motorvekinds),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true,
                        false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String selectedValue) {
                        wheelViewDialogFragment.dismiss();
                    }

                    // Only the confirm (right) button writes the selection into the type field;
                    // cancel just dismisses and keeps the previous value.
                    @Override
                    public void onClickRight(String selectedValue) {
                        wheelViewDialogFragment.dismiss();
                        tv_MotorveFirst.setText(selectedValue);
                    }

                    @Override
                    public void onValueChanged(String selectedValue) {
                        // Scrolling the wheel is only logged; the field changes only on confirm.
                        Log.i("", "current value: " + selectedValue);
                    }
                });
                // Shown with an empty tag through the host activity, which must already be set.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_MotorveSecond://购买时间
                //获取日期
                final Calendar c = Calendar.getInstance();
                // The dialog reports a start date and an end date, but only the start date is used
                // below.
                DoubleDatePickerDialog.OnDateSetListener onDateSetListener = new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Only the first three arguments fill the %d-%d-%d pattern, so the text
                        // shows the start date alone. The month is shifted by one because
                        // DatePicker months start at zero, so a month index of 2 and a day of 7
                        // give year-3-7, with no zero padding.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_MotorveSecond.setText(textString);
                    }
                };
                // Opens on the current date taken from the Calendar; 0 and true are passed through
                // as DoubleDatePickerDialog defines them.
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0, onDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), true);
                dialog.show();
                break;
            case R.id.rl_MotorveThird:
                // Same flow as the type wheel but with the main_recommendornot array, and confirm
                // writes to the third field.
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true,
                        false, false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String selectedValue) {
                        wheelViewDialogFragment2.dismiss();
                    }

                    @Override
                    public void onClickRight(String selectedValue) {
                        wheelViewDialogFragment2.dismiss();
                        tv_MotorveThird.setText(selectedValue);
                    }

                    @Override
                    public void onValueChanged(String selectedValue) {
                        Log.i("", "current value: " + selectedValue);
                    }
                });
                wheelViewDialogFragment2.show(activity.getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * Implemented by the host to remove a row; position is the value given to setIndex.
     */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }
}
