/*
 * A removable card that collects one informal loan of a farmer: six text fields, a relationship
 * picked from a wheel dialog and a date picked from a date dialog. The constructor chain ends in
 * init, which inflates the card layout into this LinearLayout and wires the two picker rows and
 * the delete icon to onClick. The owning screen must call setActivity before the relationship row
 * is tapped, because the wheel dialog is shown through that activity's fragment manager. It must
 * also call setOnDeleteClickListener before the delete icon is tapped. The getters read the field
 * contents back, trimmed, when the form is collected.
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
 * 农户民间借贷信息
 */

public class CollectFolkDataView extends LinearLayout implements View.OnClickListener {



    /**
     * Position of this card among its siblings, set by the owner through setIndex and passed back
     * unchanged in the delete callback so the owner knows which card to remove.
     */
    private int index;
    public OnDeleteClickListener deleteListener;

    private EditText et_folkLoanName;
    private EditText et_folkLoanLendName;
    private EditText et_folkLoanMoney;
    private EditText et_folkLoanRate;
    private EditText et_folkLoanBalance;
    private EditText et_folkLoanTime;
    /**
     * Each getter returns the trimmed current text, so an untouched field yields an empty string
     * rather than null.
     */
    public String getLoanName(){
        return et_folkLoanName.getText().toString().trim();
    }
    public String getLendName(){
        return et_folkLoanLendName.getText().toString().trim();
    }
    public String getLoanMoney(){
        return et_folkLoanMoney.getText().toString().trim();
    }
    public String getLoanRelation(){
        return tv_folkLoanRelationship.getText().toString().trim();
    }
    public String getLoanRate(){
        return et_folkLoanRate.getText().toString().trim();
    }
    /**
     * getLoanTime reads the date label filled by the date dialog, while getLoanDeadline below
     * reads the editable field et_folkLoanTime; the similar names point at different widgets.
     */
    public String getLoanTime(){
        return tv_folkLoanTime.getText().toString().trim();
    }
    public String getLoanDeadline(){
        return et_folkLoanTime.getText().toString().trim();
    }
    public String getLoanBalance(){
        return et_folkLoanBalance.getText().toString().trim();
    }
    private TextView tv_folkLoanTitle;
    private TextView tv_folkLoanRelationship;
    private TextView tv_folkLoanTime;
    private RelativeLayout rl_folkLoanRelationship;
    private RelativeLayout rl_folkLoanTime;
    private ImageView img_deleteFolkLoan;

    /**
     * Stays null until setActivity is called, and onClick dereferences it when the relationship
     * row is tapped.
     */
    private BaseActivity activity;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {

        deleteListener = listener;
    }

    /**
     * 对外的接口，将点击事件回调出去
     */
    public interface OnDeleteClickListener {
        /**
         * Receives the index stored on the card, not a position computed at tap time.
         */
        void onClick(int index);
    }

    public CollectFolkDataView(Context context) {
        this(context, null);
    }

    public CollectFolkDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so every instance runs init; mContext
     * must be assigned before init because the inflater is obtained from it.
     */
    public CollectFolkDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
        initLinstener();
    }

    /**
     * 初始化相关内容
     */
    private void init() {
        // Attaching to this (third argument true) makes inflate return this card itself, so the
        // lookups below search the card's own hierarchy.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_folkloandetail, this, true);
        et_folkLoanName = view.findViewById(R.id.et_FolkLoanName);
        et_folkLoanLendName = view.findViewById(R.id.et_FolkLoanLendName);
        et_folkLoanMoney = view.findViewById(R.id.et_FolkLoanMoney);
        et_folkLoanRate = view.findViewById(R.id.et_FolkLoanRate);
        et_folkLoanTime = view.findViewById(R.id.et_FolkLoanTime);
        et_folkLoanBalance = view.findViewById(R.id.et_FolkLoanBalance);
        tv_folkLoanTitle = view.findViewById(R.id.tv_FolkLoanTitle);
        tv_folkLoanRelationship = view.findViewById(R.id.tv_FolkLoanRelationship);
        tv_folkLoanTime = view.findViewById(R.id.tv_FolkLoanTime);

        rl_folkLoanRelationship = view.findViewById(R.id.rl_FolkLoanRelationship);
        rl_folkLoanTime = view.findViewById(R.id.rl_FolkLoanTime);
        img_deleteFolkLoan = view.findViewById(R.id.img_DeleteFolkLoan);
        // Only these three widgets report to onClick; the rest are plain inputs read by the
        // getters.
        rl_folkLoanRelationship.setOnClickListener(this);
        rl_folkLoanTime.setOnClickListener(this);
        img_deleteFolkLoan.setOnClickListener(this);
    }

    /**
     * Empty: this card's listeners are registered at the end of init instead.
     */
    private void initLinstener() {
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
        switch (v.getId()) {
            case R.id.img_DeleteFolkLoan:
                 // Throws if no delete listener was set; the card does not remove itself but
                 // leaves that to the listener.
                 deleteListener.onClick(getIndex());
                break;
            case R.id.rl_FolkLoanRelationship:
                // Builds the wheel from the relationship string array with cancel and confirm
                // labels; the three boolean flags are handed to WheelDialogFragment as they are.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_relanationship)
                        , ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {


                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        // Only the right (confirm) button writes the chosen value; cancelling
                        // keeps the previous relationship text.
                        tv_folkLoanRelationship.setText(value);


                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }

                });
                // Needs setActivity to have been called first, since activity supplies the
                // fragment manager.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");

                break;
            case R.id.rl_FolkLoanTime:
                //设置日期简单选择对话框
                Calendar c = Calendar.getInstance();
                // The dialog opens on today's year, month and day, read from the Calendar above.
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker,
                                          int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // The pattern has three placeholders, so only the start date is written
                        // and String.format ignores the surplus end-date arguments; months come
                        // zero-based, so a start month index of 0 is shown as 1.
                        String textString = String.format("%d-%d-%d",
                                startYear, startMonthOfYear + 1, startDayOfMonth,endYear,endMonthOfYear+1,endDayOfMonth);
                        tv_folkLoanTime.setText(textString);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true)
                .show();

               break;

        }
    }
}
