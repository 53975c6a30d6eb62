/*
 * Builds one editable row for a farm machine inside a LinearLayout. The constructor inflates the
 * row layout and looks up its fields in init, then wires a delete icon and three selector rows to
 * this view's onClick in initLinstener. Two selectors open wheel dialogs over string arrays and
 * one opens a DoubleDatePickerDialog; each writes its result into a TextView only when the user
 * confirms. Brand, number and price are typed into EditTexts, and every getter hands the host
 * trimmed text. The host supplies the activity, the delete listener and the row index.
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
 * Serves as the one click handler for its children, dispatching on view id.
 */
public class CollectArgMashionDataView extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private TextView tv_ArgMashionTitle;
    private TextView tv_ArgMashionFirst;
    private TextView tv_ArgMashionSecond;
    private TextView tv_ArgMashionThird;
    private EditText et_agriculMachineryBrand;
    private EditText et_agriculMachineryNum;
    private EditText et_agriculMachineryPrice;
    /**
     * A TextView rather than an EditText, and nothing in this view writes to it, so getTotal
     * returns the text it already shows.
     */
    private TextView  tv_mashionTotal;

    private RelativeLayout rl_ArgMashionFirst,rl_ArgMashionSecond,rl_ArgMashionThird;
    private ImageView img_DeleteArgMashion;

    public CollectArgMashionDataView(Context context) {
        this(context, null);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public CollectArgMashionDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * init must precede initLinstener, because listeners are attached only in initLinstener, to
     * the views that init found.
     */
    public CollectArgMashionDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
        initLinstener();
    }
    /**
     * Kind picked through the first wheel dialog, trimmed. All getters here return display text
     * without parsing.
     */
    public String getType(){
        return tv_ArgMashionFirst.getText().toString().trim();
    }
    /**
     * Start date from the date picker, written as year-month-day with a one-based month.
     */
    public String getTime(){
        return  tv_ArgMashionSecond.getText().toString().trim();
    }
    public String getBrand(){
        return et_agriculMachineryBrand.getText().toString().trim();
    }
    public String getNumber(){
        return et_agriculMachineryNum.getText().toString().trim();
    }
    /**
     * Price and number are returned as typed; no parsing or multiplication happens here.
     */
    public String getPrice(){
        return et_agriculMachineryPrice.getText().toString().trim();
    }
    /**
     * Filled by the third selector's wheel dialog with an entry from main_recommendornot.
     */
    public String getUsed(){
        return tv_ArgMashionThird.getText().toString().trim();
    }
    public String getTotal(){
        return tv_mashionTotal.getText().toString().trim();
    }
    private void init(){
        // attachToRoot true puts the inflated children under this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(mContext).inflate(R.layout.pager_agriculturalmachine,this,true);
        tv_ArgMashionTitle=(TextView) findViewById(R.id.tv_ArgMashionTitle);
        tv_ArgMashionFirst=(TextView)findViewById(R.id.tv_ArgMashionFirst);
        tv_ArgMashionSecond = (TextView)findViewById(R.id.tv_ArgMashionSecond);
        et_agriculMachineryBrand=(EditText)findViewById(R.id.et_AgriculMachineryBrand);
        et_agriculMachineryNum=(EditText)findViewById(R.id.et_AgriculMachineryNum);
        et_agriculMachineryPrice=(EditText)findViewById(R.id.et_agriculMachineryPrice);
        tv_ArgMashionThird=(TextView)findViewById(R.id.tv_ArgMashionThird);
        tv_mashionTotal=(TextView)findViewById(R.id.tv_MashionTotal);

        rl_ArgMashionFirst=(RelativeLayout)findViewById(R.id.rl_ArgMashionFirst);
        rl_ArgMashionSecond=(RelativeLayout)findViewById(R.id.rl_ArgMashionSecond);
        rl_ArgMashionThird=(RelativeLayout)findViewById(R.id.rl_ArgMashionThird);
        // init only finds views; nothing is clickable until initLinstener runs.
        img_DeleteArgMashion=(ImageView)findViewById(R.id.img_DeleteArgMashion);
    }
    private void initLinstener(){
        img_DeleteArgMashion.setOnClickListener(this);
        rl_ArgMashionFirst.setOnClickListener(this);
        rl_ArgMashionSecond.setOnClickListener(this);
        rl_ArgMashionThird.setOnClickListener(this);
    }

    /**
     * Supplies the fragment manager for the wheel dialogs; it is null until setActivity is called.
     */
    private BaseActivity  activity;
    public void setActivity(BaseActivity activity){
        this.activity=activity;
    }
    /**
     * Invoked directly by the delete branch of onClick, so it must be set before the delete icon
     * is tapped.
     */
    public OnDeleteClickListener deleteListener;
    /**
     *点击响应事件的回调接口
     */
    public interface OnDeleteClickListener{
        public void onClick(int position);
    }
    /**
     * Position assigned by the host and returned on delete; this view never renumbers it.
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
        switch (v.getId()){
            case R.id.img_DeleteArgMashion:
                deleteListener.onClick(getIndex()); //调用监听的接口
                break;
            case  R.id.rl_ArgMashionFirst:{
                // Choices come from main_assetkindofmachine; confirm writes to the field getType
                // reads, and cancel only closes the dialog.
                final WheelDialogFragment wheelViewDialogFragment=WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_assetkindofmachine),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),true,false,false
                );
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tv_ArgMashionFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        // Wheel movement is only logged; the field changes on confirm.
                        Log.i("","current value: " + value);
                    }

                });
                // Needs setActivity to have run, since the dialog is shown through that activity's
                // support fragment manager.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(),"");
                break;
            }
            case R.id.rl_ArgMashionSecond:{
                // Opens the picker at the current date; Calendar.MONTH is zero-based, which is the
                // form DatePicker takes.
                Calendar c = Calendar.getInstance();
                int Year=c.get(Calendar.YEAR);//获取年
                int Month=c.get(Calendar.MONTH);//获取月
                int Day=c.get(Calendar.DATE);//获取日
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Only the first three arguments fill the three slots, so the end date is
                        // dropped and the month is shifted to one-based. A start month value of 11
                        // appears as 12.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_ArgMashionSecond.setText(textString);
                    }
                }, Year, Month,Day, true).show();//初始化DatePickerDialog

                break;
            }
            case R.id.rl_ArgMashionThird:{
                // Same wheel flow over main_recommendornot, writing to the field getUsed reads.
                final WheelDialogFragment wheelViewDialogFragment1=WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),true,false,false
                );
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment1.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment1.dismiss();
                        tv_ArgMashionThird.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("","current value: " + value);
                    }
                });
                wheelViewDialogFragment1.show(activity.getSupportFragmentManager(),"");
                break;
            }
        }
    }

}
