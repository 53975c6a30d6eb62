/*
 * Builds one family-member card of a form: the constructor inflates the pager_familynum layout,
 * and init binds its text inputs, its picker rows and a delete icon. The public getters read each
 * field's text back, trimmed. A click on a picker row opens a WheelDialogFragment filled from a
 * string array, and confirming writes the choice into that row's TextView. The time-arrangement
 * row opens a DoubleDatePickerDialog that starts at today. The delete icon is handed to the
 * OnDeleteClickListener. setActivity must run before any wheel row is clicked, and
 * setOnDeleteClickListener before a delete click, because onClick uses both without checks.
 */
package com.talravel.benefittoagritrue.ui.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.base.BaseViewHolder;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

/**
 * One OnClickListener, this holder itself, serves every clickable view, so onClick tells the rows
 * apart by view id and all shared state stays in this instance.
 */
public class OtherPeopleHolder extends BaseViewHolder implements View.OnClickListener{

    /**
     * Kept only for building the date picker dialog; the constructor inflates from its parameter
     * directly.
     */
    private Context mContext;
    /**
     * Null until setActivity runs. Each wheel-row case shows its dialog through this activity's
     * support fragment manager, so a click before then throws NullPointerException.
     */
    private BaseActivity activity;
    private TextView tv_memberFamilyTitle;
    /**
     * Written only by getCardTitle and by the delete case in onClick, so its value after a delete
     * lasts only until the next getCardTitle call.
     */
    private int cardNum;//人数
    /**
     * Stored and returned for callers; nothing in this class reads it.
     */
    private int index;//位置

    //关系
    private RelativeLayout rl_memberRelation;
    /**
     * Each tv_ field shows the choice made in its row's dialog, and the matching getter returns
     * that text as the stored answer.
     */
    private TextView tv_memberRelation;
    //婚姻
    private RelativeLayout rl_memberMarriage;
    private TextView tv_memberMarriage;
    //文化
    private RelativeLayout rl_memberCulture;
    private TextView tv_memberCulture;
    //履约
    private RelativeLayout rl_memberPromise;
    private TextView tv_memberPromise;
    //工作
    private RelativeLayout rl_memberEmployment;
    private TextView tv_memberEmployment;
    //出行
    private RelativeLayout rl_memberGoout;
    private TextView tv_memberGoout;
    //推荐
    private RelativeLayout rl_memberRecommend;
    private TextView tv_memberRecommend;
    //安排
    private RelativeLayout rl_memberTimeArrange;
    private TextView tv_memberTimeArrange;
    //删除
    private ImageView img_deleteMemberFamily;

    //姓名
    private EditText et_memberName;
    //身份证
    private EditText et_memberIDNum;
    //emr原因
    private EditText et_memberReason;
    //emr余额
    private EditText et_memberBalance;
    //工作单位
    private EditText et_memberWorkUnit;


    /**
     * The layout is inflated with a null parent, so the root's layout params are not resolved
     * against any container. init looks up child views, so it must run after super has received
     * the inflated view.
     */
    public OtherPeopleHolder(Context context){
        super(LayoutInflater.from(context).inflate(R.layout.pager_familynum, null));
        this.mContext=context;
        init();

    }

    public int getCardTitle(){
        // This reads the count back from the title text rather than trusting the field, so it also
        // replaces any value left by a delete click. It throws NumberFormatException if the text
        // is empty or not a whole number, e.g. before setCardNum has run.
        cardNum= Integer.parseInt(tv_memberFamilyTitle.getText().toString().trim());
        return cardNum;
    }


    //姓名
    public String getMemberName(){
        // These getters trim surrounding whitespace, so an input holding only spaces reads back as
        // an empty string.
        return et_memberName.getText().toString().trim();
    }
    //身份证
    public String getMemberID(){
        return et_memberIDNum.getText().toString().trim();
    }
    //emr原因
    public String getMemberReason(){
        return et_memberReason.getText().toString().trim();
    }
    //emr余额
    public String getMemberBalance(){
        return et_memberBalance.getText().toString().trim();
    }
    //工作单位
    public String getMemberWorkUnit(){
        return et_memberWorkUnit.getText().toString().trim();
    }

    //关系
    public String getMemberRelation(){
        // Picker-backed getters return whatever text the TextView holds, which is the layout's
        // initial text until a dialog confirm replaces it.
        return tv_memberRelation.getText().toString().trim();
}
    //婚姻
    public String getMemberMarriage(){
        return tv_memberMarriage.getText().toString().trim();
    }
    //文化
    public String getMemberCulture(){
        return tv_memberCulture.getText().toString().trim();
    }
    //履约
    public String getMemberPromise(){
        return tv_memberPromise.getText().toString().trim();
    }
    //工作
    public String getMemberEmployment(){
        return tv_memberEmployment.getText().toString().trim();
    }
    //出行
    public String getMemberGoout(){
        return tv_memberGoout.getText().toString().trim();
    }
    //推荐
    public String getMemberRecommand(){
        return tv_memberRecommend.getText().toString().trim();
    }
    //时间安排
    public String getMemberArrange(){
        return tv_memberTimeArrange.getText().toString().trim();
    }

    //删除
    public OnDeleteClickListener deleteListener;
    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener){
        this.deleteListener=deleteListener;
    }
    /**
     * The callback receives the holder's root view (mView), not the delete icon, so the owner can
     * identify which card to remove.
     */
    public interface OnDeleteClickListener{
        void onClick(View view);
    }

    /**
     * Looks up every child by id and registers this holder as the click listener on the eight
     * picker rows and the delete icon. The EditTexts and display TextViews get no listener. Each
     * cast throws ClassCastException if the layout uses a different view type for that id.
     */
    private void init() {
        //题目
        tv_memberFamilyTitle=(TextView) findViewById(R.id.tv_MemberFamilyTitle);

        /**
         * 关系
         */
        rl_memberRelation= (RelativeLayout) findViewById(R.id.rl_MemberRelation);
        rl_memberRelation.setOnClickListener(this);

        /**
         * 婚姻
         */
        rl_memberMarriage=(RelativeLayout) findViewById(R.id.rl_MemberMarriage);
        rl_memberMarriage.setOnClickListener(this);

        /**
         * 文化
         */
        rl_memberCulture=(RelativeLayout) findViewById(R.id.rl_MemberCulture);
        rl_memberCulture.setOnClickListener(this);

        /**
         * 履约
         */
        rl_memberPromise=(RelativeLayout) findViewById(R.id.rl_MemberPromise);
        rl_memberPromise.setOnClickListener(this);

        /**
         * 工作情况
         */
        rl_memberEmployment=(RelativeLayout) findViewById(R.id.rl_MemberEmployment);
        rl_memberEmployment.setOnClickListener(this);

        /**
         * 愿出行
         */
        rl_memberGoout=(RelativeLayout) findViewById(R.id.rl_MemberGoout);
        rl_memberGoout.setOnClickListener(this);

        /**
         * 推荐否
         */
        rl_memberRecommend=(RelativeLayout) findViewById(R.id.rl_MemberRecommend);
        rl_memberRecommend.setOnClickListener(this);

        /**
         * 时间安排
         */
        rl_memberTimeArrange=(RelativeLayout) findViewById(R.id.rl_MemberTimeArrange);
        rl_memberTimeArrange.setOnClickListener(this);

        /**
         * 姓名
         */
        et_memberName=(EditText)findViewById(R.id.et_MemberName);
        /**
         * 身份证
         */
        et_memberIDNum=(EditText)findViewById(R.id.et_MemberIDNum);
        /**
         * 在emr的原因
         */
        et_memberReason=(EditText)findViewById(R.id.et_MemberReason);
        /**
         * emr余额
         */
        et_memberBalance=(EditText)findViewById(R.id.et_MemberBalance);
        /**
         * 工作单位
         */
        et_memberWorkUnit=(EditText)findViewById(R.id.et_MemberWorkUnit);

        /**
         * 关系
         */
        tv_memberRelation=(TextView)findViewById(R.id.tv_MemberRelation);
     /**
         * 婚姻
         */
        tv_memberMarriage=(TextView)findViewById(R.id.tv_MemberMarriage);
/**
         * 文化
         */
        tv_memberCulture=(TextView)findViewById(R.id.tv_MemberCulture);
 /**
         * 履约
         */
        tv_memberPromise=(TextView)findViewById(R.id.tv_MemberPromise);

/**
         * 工作情况
         */
        tv_memberEmployment=(TextView)findViewById(R.id.tv_MemberEmployment);
/**
        * 愿出行
        */
        tv_memberGoout=(TextView)findViewById(R.id.tv_MemberGoout);
/**
        * 推荐否
        */
        tv_memberRecommend=(TextView)findViewById(R.id.tv_MemberRecommend);
/**
        * 时间安排
         */
        tv_memberTimeArrange=(TextView)findViewById(R.id.tv_MemberTimeArrange);

        /**
         * 删除框
         */
        img_deleteMemberFamily=(ImageView) findViewById(R.id.img_DeleteMemberFamily);
        // Without this registration the delete case in onClick would never fire.
        img_deleteMemberFamily.setOnClickListener(this);


    }

    private void initLinstener() {

    }


    /**
     * Must be called before any wheel row is clicked; see the activity field.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Only stored here; its meaning comes from whoever sets and reads it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

public void setCardNum(int num){
    // The number is written as plain decimal text because getCardTitle parses this same text
    // back with Integer.parseInt.
    tv_memberFamilyTitle.setText(num+"");
}

    /**
     * Dispatches on the clicked view's id. The seven wheel cases follow one pattern and differ
     * only in the string array and the target TextView. The time-arrangement case uses a date
     * dialog instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete notifies the owner first, then adjusts the local count.
            case R.id.img_DeleteMemberFamily:
                deleteListener.onClick(mView);
                // This lowers only the field; the title text is unchanged, and the next
                // getCardTitle call overwrites the field from that text.
                cardNum--;



                break;
            /*关系*/
            case R.id.rl_MemberRelation: {

                // The options come from the main_relanationship array resource, and the cancel and
                // confirm labels from string resources. The three boolean flags are passed through
                // unchanged to WheelDialogFragment.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_relanationship), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                // The dialog reference is final so the anonymous listener below can dismiss it.
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        tv_memberRelation.setText(currentText);
                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        // Scrolling only logs each intermediate value under an empty tag; nothing
                        // is saved until confirm.
                        Log.i("", "current value: " + currentText);
                    }
                });
                // The empty tag means shown dialogs cannot be found again by tag, so each click
                // creates and shows a new instance.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");

                break;
            }
            case R.id.rl_MemberMarriage: {

                // Same pattern as the relation row, using the main_maritalstatus array, with the
                // result written to tv_memberMarriage.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_maritalstatus), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        // Only a confirm changes the marriage answer; cancel and scrolling leave
                        // it untouched.
                        tv_memberMarriage.setText(currentText);
                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        Log.i("", "current value: " + currentText);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");


                break;
            }
            case R.id.rl_MemberCulture: {

                // Same pattern, using the main_degreeofeducation array, with the result written to
                // tv_memberCulture.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_degreeofeducation), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        tv_memberCulture.setText(currentText);
                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        Log.i("", "current value: " + currentText);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");


                break;
            }
            case R.id.rl_MemberPromise: {

                // Same pattern, using the main_creditdefaultrecord array, with the result written
                // to tv_memberPromise.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_creditdefaultrecord), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        tv_memberPromise.setText(currentText);
                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        Log.i("", "current value: " + currentText);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");



                break;
            }
            case R.id.rl_MemberEmployment: {

                // Same pattern, using the main_employmentSituation array, with the result written
                // to tv_memberEmployment.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_employmentSituation), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        tv_memberEmployment.setText(currentText);
                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        Log.i("", "current value: " + currentText);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");



                break;
            }
            case R.id.rl_MemberGoout: {

                // Same pattern, using the main_willingnesstogoout array, with the result written
                // to tv_memberGoout.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_willingnesstogoout), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        tv_memberGoout.setText(currentText);

                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        Log.i("", "current value: " + currentText);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");

                break;
            }
            case R.id.rl_MemberRecommend: {

                // Same pattern, using the main_recommendornot array, with the result written to
                // tv_memberRecommend.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot), ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentText) {
                        wheelViewDialogFragment.dismiss();

                    }

                    @Override
                    public void onClickRight(String currentText) {
                        wheelViewDialogFragment.dismiss();
                        tv_memberRecommend.setText(currentText);
                    }

                    @Override
                    public void onValueChanged(String currentText) {
                        Log.i("", "current value: " + currentText);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");



                break;
            }
            /*日期选择器*/
            case R.id.rl_MemberTimeArrange:
                // A fresh Calendar holds the current moment, so the picker opens at today's year,
                // month and day.
                Calendar c = Calendar.getInstance();
                // The dialog is built from mContext rather than the activity field, so this case
                // works even if setActivity was never called. The second and last arguments are
                // passed as-is to DoubleDatePickerDialog.
                DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(
                        mContext,
                        0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear,
                                                  int startMonthOfYear, int startDayOfMonth,
                                                  DatePicker endDatePicker, int endYear,
                                                  int endMonthOfYear, int endDayOfMonth) {
                                // The pattern has three %d placeholders, so only the start year,
                                // month and day appear; String.format ignores the extra end-date
                                // arguments. One is added to the month because picker months are
                                // zero-based. There is no zero padding, so a month index of 2 and
                                // day 7 produce "-3-7" after the year.
                                String textString = String.format("%d-%d-%d", startYear,
                                        startMonthOfYear + 1, startDayOfMonth,
                                        endYear, endMonthOfYear + 1, endDayOfMonth);
                                // The formatted start date replaces the earlier text and becomes
                                // what getMemberArrange returns.
                                tv_memberTimeArrange.setText(textString);
                            }
                        },
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true
                );
                // The dialog is shown directly, not through a fragment manager, so it is not tied
                // to the activity's fragment state.
                datePickerDialog.show();

                break;

            // Clicks from any other view that reach this listener are ignored.
            default:
                break;
        }
    }
}
