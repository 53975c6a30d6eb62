/*
 * Builds one editable row for a building asset inside a LinearLayout. The constructor inflates the
 * row layout, finds its fields, and routes clicks on two selector rows, a date row and a delete
 * icon to this view's onClick. The two selectors open wheel dialogs over string arrays and write
 * the confirmed choice into a TextView. The date row opens a DoubleDatePickerDialog and writes the
 * start date as year-month-day. Getters return every field as trimmed text for the host to
 * collect, and the host sets the activity, the delete listener and the row index before those
 * parts are used.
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
 * Acts as the single click handler for its children, switching on the id of the view that was
 * clicked.
 */
public class CollectArchitectureDataView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TextView tv_architectueTitle;
    private TextView tv_architectueFirst;
    private TextView tv_architectureSecond;
    private EditText et_architectureAddress;
    private TextView tv_architectureThird;
    private EditText et_architectureArea;
    private EditText et_architecturePrice;
    private EditText et_architectureTotal;
    private RelativeLayout rl_architectureFirst, rl_architectureSecond, rl_architectureThird;
    private ImageView img_architectueDelete;

    public CollectArchitectureDataView(Context context) {
        this(context, null);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public CollectArchitectureDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. init has to come first because initLinstener uses the views
     * that init finds.
     */
    public CollectArchitectureDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    /**
     * Type picked through the first wheel dialog. Like every getter here, it returns the displayed
     * text trimmed, with no parsing or validation.
     */
    public String getType(){
        return tv_architectueFirst.getText().toString().trim();
    }
    public String getStructure(){
        return tv_architectureSecond.getText().toString().trim();
    }
    public String getAddress(){
        return et_architectureAddress.getText().toString().trim();
    }
    /**
     * Holds the start date written by the date picker, formatted as year-month-day with a
     * one-based month.
     */
    public String getTime(){
        return tv_architectureThird.getText().toString().trim();
    }
    /**
     * Area, price and total are each read as typed; nothing in this view computes the total from
     * area and price.
     */
    public String getArea(){
        return et_architectureArea.getText().toString().trim();
    }
    public String getPrice(){
        return et_architecturePrice.getText().toString().trim();
    }
    public String getTotal(){
        return et_architectureTotal.getText().toString().trim();
    }
    private void init() {
        // Attaches the inflated children to this view, so the findViewById calls on this view
        // below find them.
        LayoutInflater.from(mContext).inflate(R.layout.pager_architectureasset, this, true);
        tv_architectueTitle = (TextView) findViewById(R.id.tv_ArchitectueTitle);
        tv_architectueFirst = (TextView) findViewById(R.id.tv_ArchitectueFirst);
        tv_architectureSecond = (TextView) findViewById(R.id.tv_ArchitectureSecond);
        et_architectureAddress = (EditText) findViewById(R.id.et_ArchitectureAddress);
        tv_architectureThird = (TextView) findViewById(R.id.tv_ArchitectureThird);
        et_architectureArea = (EditText) findViewById(R.id.et_ArchitectureArea);
        et_architecturePrice = (EditText) findViewById(R.id.et_ArchitecturePrice);
        et_architectureTotal = (EditText) findViewById(R.id.et_ArchitectureTotal);
        rl_architectureFirst = (RelativeLayout) findViewById(R.id.rl_ArchitectureFirst);
        rl_architectureFirst.setOnClickListener(this);
        rl_architectureSecond = (RelativeLayout) findViewById(R.id.rl_ArchitectureSecond);
        rl_architectureSecond.setOnClickListener(this);
        rl_architectureThird= (RelativeLayout) findViewById(R.id.rl_ArchitectureThird);
        rl_architectureThird.setOnClickListener(this);
        img_architectueDelete= (ImageView) findViewById(R.id.img_ArchitectueDelete);
        img_architectueDelete.setOnClickListener(this);
    }

    /**
     * Sets this view again as the listener on the delete icon and the first selector.
     * setOnClickListener replaces the earlier registration, so each child still has a single
     * listener.
     */
    private void initLinstener() {
        img_architectueDelete.setOnClickListener(this);
        rl_architectureFirst.setOnClickListener(this);
    }

    /**
     * Source of the fragment manager for the wheel dialogs; it stays null until setActivity is
     * called.
     */
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Called directly by the delete branch of onClick, so it must be set before the delete icon is
     * tapped.
     */
    public OnDeleteClickListener deleteListener;

    /**
     * 点击响应事件的回调接口
     */
    public interface OnDeleteClickListener {
        public void onClick(int position);
    }

    /**
     * Row position assigned by the host and reported back on delete; this view never updates it.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ArchitectueDelete:
                // Reports the host-assigned index, not this view's position among its siblings.
                deleteListener.onClick(getIndex()); //调用监听的接口
                break;
            case R.id.rl_ArchitectureFirst: {
                // Wheel choices come from main_assetarchiecture; confirm writes to the type field,
                // and cancel only closes the dialog.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_assetarchiecture),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false
                );
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tv_architectueFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                // Uses the activity from setActivity to get its support fragment manager.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");

                break;
            }
            case R.id.rl_ArchitectureSecond: {
                // Same flow over main_buildingstructure, filling the field getStructure reads.
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_buildingstructure),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false
                );
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment1.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment1.dismiss();
                        tv_architectureSecond.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment1.show(activity.getSupportFragmentManager(), "");
                break;
            }
            case R.id.rl_ArchitectureThird:{
                // Seeds the picker with the current date. Calendar.MONTH is zero-based, which is
                // the form DatePicker takes.
                Calendar c = Calendar.getInstance();
                int Year=c.get(Calendar.YEAR);//获取年
                int Month=c.get(Calendar.MONTH);//获取月
                int Day=c.get(Calendar.DATE);//获取日
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // The pattern has three slots, so only start year, start month plus one
                        // and start day are printed, and String.format ignores the trailing
                        // end-date arguments. For example, a start month value of 0 appears as 1.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_architectureThird.setText(textString);
                    }
                }, Year, Month,Day, true).show();//初始化DatePickerDialog

                break;
            }
        }
    }
}
