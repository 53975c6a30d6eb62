/*
 * A compound row for one external guarantee: it inflates pager_externalguarantee into itself and
 * exposes the trimmed text of each field through getters for the host screen. The delete icon
 * reports the row's index to the OnDeleteClickListener, the guarantor row opens a wheel picker
 * whose confirmed value fills tv_PeopleOfGua, and the date row opens a two-date picker that fills
 * tv_DateOfGua. The host must call setActivity and setOnDeleteClickListener before the user taps
 * those rows, because onClick dereferences both.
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
 * 外部担保信息view
 */
public class CollectExtralGuaDataView extends LinearLayout implements View.OnClickListener{
    private TextView tv_ExtralTitle;
    private Context mContext;
    private EditText et_theInsured,et_creditor,et_guarantee,et_guaranteeBalance;
    private TextView tv_PeopleOfGua,tv_DateOfGua;
    private RelativeLayout rl_PeopleOfGua,rl_DateOfGua;
    private ImageView img_DeleteExtralGua;
    public OnDeleteClickListener deleteListener;
    private BaseActivity activity;
    /**
     * Identifier assigned by the host; the delete callback passes it back so the host can find
     * this row among its siblings.
     */
    private int index;

    /**
     * 被担保人
     */
    public String getInsured(){
        // Each getter reads the live view text and trims it, so an untouched or blank field yields
        // an empty string rather than null.
        return et_theInsured.getText().toString().trim();
    }

    /**
     * 债权人
     */
    public String getCreditor(){
        return et_creditor.getText().toString().trim();
    }

    /**
     * 担保金额
     */
    public String getGuarantee(){
        return  et_guarantee.getText().toString().trim();
    }

    /**
     * 提供担保的人
     */
    public String getPeopleOfGua(){
        return  tv_PeopleOfGua.getText().toString().trim();
    }

    /**
     * 担保起止日期
     */
    public String  getDateOfGua(){
        return tv_DateOfGua.getText().toString().trim();
    }

    /**
     *  担保余额
     */
    public String  getBalance(){
        return et_guaranteeBalance.getText().toString().trim();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the index of the row whose delete icon was tapped; the row does not remove itself,
     * the listener must.
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so code and XML inflation run the
     * same init and listener setup.
     */
    public CollectExtralGuaDataView(Context context) {
        this(context,null);

    }

    public CollectExtralGuaDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CollectExtralGuaDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        // init must come first: initLinstener attaches listeners to views that only exist after
        // the layout is inflated and looked up.
        init();
        initLinstener();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout's views under this row, which is why
        // findViewById on this view finds them.
        LayoutInflater.from(mContext).inflate(R.layout.pager_externalguarantee,this,true);
        tv_ExtralTitle= (TextView) findViewById(R.id.tv_ExtralTitle);
        et_theInsured= (EditText) findViewById(R.id.et_TheInsured);
        et_creditor= (EditText) findViewById(R.id.et_Creditor);
        et_guarantee= (EditText) findViewById(R.id.et_Guarantee);
        tv_PeopleOfGua= (TextView) findViewById(R.id.tv_PeopleOfGua);
        tv_DateOfGua= (TextView) findViewById(R.id.tv_DateOfGua);
        et_guaranteeBalance= (EditText) findViewById(R.id.et_GuaranteeBalance);
        rl_PeopleOfGua= (RelativeLayout) findViewById(R.id.rl_PeopleOfGua);
        rl_DateOfGua= (RelativeLayout) findViewById(R.id.rl_DateOfGua);
        img_DeleteExtralGua= (ImageView) findViewById(R.id.img_DeleteExtralGua);
        img_DeleteExtralGua.setOnClickListener(this);
    }

    private void initLinstener() {
        img_DeleteExtralGua.setOnClickListener(this);
        rl_PeopleOfGua.setOnClickListener(this);
        rl_DateOfGua.setOnClickListener(this);

    }

    public void setActivity(BaseActivity activity){
        this.activity=activity;
    }

    public void setIndex(int index){
        this.index=index;
    }

    public int getIndex(){
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_DeleteExtralGua:
                // Throws NullPointerException if no delete listener was set.
                deleteListener.onClick(getIndex());
                break;
            case R.id.rl_PeopleOfGua:
                // The wheel lists the main_methodofgua string array, with the app's cancel and
                // confirm labels on its buttons.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_methodofgua),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    // Confirm closes the dialog and copies the chosen value into tv_PeopleOfGua;
                    // cancel only closes it, leaving the previous text.
                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tv_PeopleOfGua.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("","current value: "+value);
                    }
                });

                // Shown through the host activity's support fragment manager, so setActivity must
                // have been called first.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");


                break;
            case R.id.rl_DateOfGua:
                Calendar c = Calendar.getInstance();
                // The picker opens preset to today's year, month and day read from the Calendar.
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                        // Only the first three values match the three %d conversions;
                        // String.format ignores extra arguments, so the chosen end date is dropped
                        // and only the start date is shown. Picker months are zero-based, hence
                        // the +1: a start of month index 0 and day 5 prints as year-1-5, with no
                        // zero padding.
                        String textString = String.format("%d-%d-%d",
                                startYear,
                                startMonthOfYear + 1,
                                startDayOfMonth,
                                endYear,
                                endMonthOfYear + 1,
                                endDayOfMonth);

                        tv_DateOfGua.setText(textString);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
                break;
        }
    }

}
