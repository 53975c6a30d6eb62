/*
 * A single-date picker inside an AlertDialog that reports the chosen date through a two-range
 * callback. The constructor seeds the DatePicker and wires both buttons to this dialog. onClick
 * reads the picker only for the positive button and passes the same year, month and day as both
 * start and end.
 */
package com.talravel.benefittoagritrue.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import com.talravel.benefittoagritrue.R;

/**
 * 日期选择对话框。回调按"开始/结束"两组日期给出，目前只有一个日期，两组相同（调用方只用开始日期）。
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final DatePicker mDatePicker;
    private final OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        /**
         * 月份从 0 开始
         */
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    /**
     * @param theme        0 为默认主题
     * @param isDayVisible 调用方都传 true，日期总是可选到日
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        mDatePicker = new DatePicker(getContext());
        // A null change listener, so nothing reacts until the positive button is pressed.
        mDatePicker.init(year, monthOfYear, dayOfMonth, null);
        setView(mDatePicker);
        // The negative button only closes the dialog, since onClick ignores it.
        setButton(BUTTON_POSITIVE, context.getString(R.string.app_sure), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.app_cancel), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Clearing focus commits a value still being typed into the picker's fields before it
            // is read.
            mDatePicker.clearFocus();
            int year = mDatePicker.getYear();
            int month = mDatePicker.getMonth();
            int day = mDatePicker.getDayOfMonth();
            mCallBack.onDateSet(mDatePicker, year, month, day, mDatePicker, year, month, day);
        }
    }
}
