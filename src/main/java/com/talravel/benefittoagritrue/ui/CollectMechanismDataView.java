/*
 * One removable loan entry of an organization's financing form, inflated from its own layout into
 * this LinearLayout. Getters return the trimmed text of six EditTexts and one date TextView.
 * Tapping the date row opens a DoubleDatePickerDialog preset to today and writes the picked start
 * date into that TextView. Tapping the delete image passes the value given to setIndex to
 * deleteListener.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;

import java.util.Calendar;

/**
 * Describe：组织融资情况的视图，不用Fragment
 */
public class CollectMechanismDataView extends LinearLayout implements View.OnClickListener {
    private TextView tv_mechanismTitle;
    private EditText et_organizaLoanName;
    private EditText et_organiLendName;
    private EditText et_organiMoney;
    private EditText et_organiRate;
    private TextView tv_mechanisTime;
    private EditText et_organizLoanTime;
    private EditText et_organizLoanBalance;
    private RelativeLayout rl_mechanisTime;
    private ImageView img_deleteMechanism;
    /**
     * Set by the owner through setIndex and reported unchanged to deleteListener on delete.
     */
    private int index;
    private Context mContext;
    private BaseActivity activity;

    /**
     * Each getter trims the current text, so a blank field yields an empty string; getLoandTime
     * reads the date TextView rather than an EditText.
     */
    public String getLoanName() {
        return et_organizaLoanName.getText().toString().trim();
    }

    public String getLendName() {
        return et_organiLendName.getText().toString().trim();
    }

    public String getLoandMoney() {
        return et_organiMoney.getText().toString().trim();
    }

    public String getLoandRate() {
        return et_organiRate.getText().toString().trim();
    }

    public String getLoandTime() {
        return tv_mechanisTime.getText().toString().trim();
    }

    public String getLoandDeadline() {
        return et_organizLoanTime.getText().toString().trim();
    }

    public String getLoandBalance() {
        return et_organizLoanBalance.getText().toString().trim();
    }

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    public OnDeleteClickListener deleteListener;

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public CollectMechanismDataView(Context context) {
        this(context, null);
    }

    public CollectMechanismDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the layout is inflated and the clicks wired once
     * per instance.
     */
    public CollectMechanismDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    private void init() {
        // Inflating with attachToRoot true returns this view, so view.findViewById and
        // findViewById search the same children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_organloandetail, this, true);
        tv_mechanismTitle = view.findViewById(R.id.tv_MechanismTitle);
        et_organizaLoanName = findViewById(R.id.et_OrganizaLoanName);
        et_organiLendName = findViewById(R.id.et_organiLendName);
        et_organiMoney = findViewById(R.id.et_OrganiMoney);
        et_organiRate = findViewById(R.id.et_OrganiRate);
        tv_mechanisTime = view.findViewById(R.id.tv_MechanisTime);
        et_organizLoanTime = findViewById(R.id.et_OrganizLoanTime);
        et_organizLoanBalance = findViewById(R.id.et_OrganizLoanBalance);
        rl_mechanisTime = view.findViewById(R.id.rl_MechanisTime);
        img_deleteMechanism = view.findViewById(R.id.img_DeleteMechanism);
        // Only these two views route clicks to onClick, which dispatches on their ids.
        rl_mechanisTime.setOnClickListener(this);
        img_deleteMechanism.setOnClickListener(this);
    }

    private void initLinstener() {

    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_DeleteMechanism:
                // deleteListener must be set before this tap; the view reports its index and
                // leaves removal to the listener.
                deleteListener.onClick(getIndex());
                break;
            case R.id.rl_MechanisTime:
                // The current year, zero-based month and day preset the dialog to today.
                Calendar c = Calendar.getInstance();
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                           int startMonthOfYear, int startDayOfMonth,
                                           DatePicker endDatePicker, int endYear,
                                           int endMonthOfYear, int endDayOfMonth) {
                        /* 用户选择完日期后会调用此方法 */
                        String textString = String.format("%d-%d-%d",
                                startYear,
                                startMonthOfYear + 1,
                                startDayOfMonth,
                                endYear,
                                endMonthOfYear + 1,
                                endDayOfMonth);
                        // Only the start date reaches textString: the format has three %d
                        // specifiers, and String.format ignores the extra end-date arguments. The
                        // month is zero-based, hence the +1, and nothing is zero-padded, so year
                        // Y, month index 2 and day 5 give "Y-3-5", which getLoandTime then
                        // returns.
                        tv_mechanisTime.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
                break;
        }
    }
}
