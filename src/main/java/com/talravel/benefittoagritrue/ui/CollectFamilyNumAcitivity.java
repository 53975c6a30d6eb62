/*
 * Shows a form for one farm household member and lists further members below it. onCreate sets the
 * layout, then initView binds the eight selector rows, the text inputs and labels and the
 * add-member image. initData then hides the keyboard and posts a query for the household's
 * members, keyed by the farmerId extra. On a successful reply, each entry after the first becomes
 * an OtherPeopleHolder row in ll_addViewMember. Selector rows open a wheel picker or a date dialog
 * whose confirmed value is written into the matching label, and the add image appends a member row
 * that can delete itself.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.bean.QueryFamilyNumData;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.holder.OtherPeopleHolder;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.WheelView;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so the single onClick switch on view id serves every
 * registered view; a case only fires if initView registered that view.
 */
@Deprecated
public class CollectFamilyNumAcitivity extends BaseActivity implements View.OnClickListener {
    /**
     * Never assigned in this class, so it stays 0.
     */
    private int TAG_FAMILYNUM;//农户的 id
    /**
     * Each of these eight rows is registered as a click target in initView and opens its own
     * picker in onClick.
     */
    private RelativeLayout rl_famNumRelationship, rl_maritalstatus,rl_degreeofEducation,rl_creditdefaultrecord,rl_employmentSituation,
            rl_willingnesstoGoOut,rl_recommendOrnot,rl_timAarrangement;
    private TextView tv_relanationship;
    private ImageButton bt_familyNum_back;
    private EditText et_familyName,et_familyCredit,et_familyIDNumber,et_familyBadLoan,et_familyCompany;
    private TextView TV_Maritalstatus,tv_DegreeofEducation,tv_Creditdefaultrecord,tv_EmploymentSituation,tv_WillingnesstoGoout,
            tv_RecommendOrnot,tv_TimeArrangement;
    private Button bt_famNumConfirm;
    private ImageView img_addOtherpeople;
    private LinearLayout ll_addViewMember;
    /**
     * Set twice: from mContext in initView, then again from the system service in initData; both
     * calls yield a LayoutInflater.
     */
    private LayoutInflater inflater = null;
    private List<ArchitectureDataView> mList;
    private Context mContext;
    private int cardIndex = 0;
    PopupWindow menuWindow;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede initView, since the findViewById lookups there return null
        // until the layout is set and the setOnClickListener calls would then throw
        // NullPointerException.
        setContentView(R.layout.activity_familynum);
        // mContext must be set before initView, which builds the inflater from it, and before
        // initData, which passes it to the URL builder and the member rows.
        mContext = this;
        initView();
        initData();
    }
    @Override
    protected void initView() {
        super.initView();
        //家庭成员关系
        rl_famNumRelationship = (RelativeLayout)findViewById(R.id.rl_FamNumRelationship);
        rl_famNumRelationship.setOnClickListener(this);
        //家庭成员婚姻状况选择
        rl_maritalstatus = (RelativeLayout)findViewById(R.id.rl_Maritalstatus);
        rl_maritalstatus.setOnClickListener(this);
        //家庭成员文化程度
        rl_degreeofEducation = (RelativeLayout)findViewById(R.id.rl_DegreeofEducation);
        rl_degreeofEducation.setOnClickListener(this);
        //家庭成员征信违约记录
        rl_creditdefaultrecord = (RelativeLayout)findViewById(R.id.rl_Creditdefaultrecord);
        rl_creditdefaultrecord.setOnClickListener(this);
        //家庭成员当前就业情况
        rl_employmentSituation = (RelativeLayout)findViewById(R.id.rl_EmploymentSituation);
        rl_employmentSituation.setOnClickListener(this);
        //家庭成员打工意愿
        rl_willingnesstoGoOut = (RelativeLayout)findViewById(R.id.rl_WillingnesstoGoOut);
        rl_willingnesstoGoOut.setOnClickListener(this);
        //家庭成员推荐打工意愿
        rl_recommendOrnot = (RelativeLayout)findViewById(R.id.rl_RecommendOrnot);
        rl_recommendOrnot.setOnClickListener(this);
        //家庭成员截止打工时间安排
        rl_timAarrangement = (RelativeLayout)findViewById(R.id.rl_TimAarrangement);
        rl_timAarrangement.setOnClickListener(this);
        bt_famNumConfirm = (Button)findViewById(R.id.bt_FamNumConfirm) ;

        // the back button is never looked up, so it may be null here
        if (bt_familyNum_back != null) bt_familyNum_back.setOnClickListener(this);

        et_familyName = (EditText)findViewById(R.id.et_FamilyName);//姓名
        et_familyIDNumber = (EditText)findViewById(R.id.et_FamilyIDNumber);//身份证号
        et_familyCredit = (EditText)findViewById(R.id.et_FamilyCredit);//信用贷款额度
        et_familyBadLoan = (EditText)findViewById(R.id.et_FamilyBadLoan);//不良贷款余额
        et_familyCompany =(EditText)findViewById(R.id.et_FamilyCompany);//工作单位

        tv_relanationship = (TextView)findViewById(R.id.tv_Relanationship);//家庭关系
        TV_Maritalstatus =(TextView)findViewById(R.id.TV_Maritalstatus);//婚姻状况
        tv_DegreeofEducation = (TextView)findViewById(R.id.tv_DegreeofEducation);//文化程度
        tv_Creditdefaultrecord = (TextView)findViewById(R.id.tv_Creditdefaultrecord);//征信违约记录
        tv_EmploymentSituation = (TextView)findViewById(R.id.tv_EmploymentSituation);//当前就业的情况
        tv_WillingnesstoGoout = (TextView)findViewById(R.id.tv_WillingnesstoGoout);//打工意愿
        tv_RecommendOrnot = (TextView)findViewById(R.id.tv_RecommendOrnot);//推荐建议
        tv_TimeArrangement = (TextView)findViewById(R.id.tv_TimeArrangement);//时间安排

        img_addOtherpeople = (ImageView)findViewById(R.id.img_AddOtherpeople);//增加其他家庭成员添加
        img_addOtherpeople.setOnClickListener(this);
        // This container holds both the rows built from the server reply and the rows added by
        // hand, so both paths share its child count.
        ll_addViewMember = (LinearLayout)findViewById(R.id.ll_AddViewMember);
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    protected void initData() {
        super.initData();
        //此行点开软键盘
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // SOFT_INPUT_STATE_HIDDEN asks the window not to show the keyboard when the activity gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.
                INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility; with HIDE_IMPLICIT_ONLY as the hide
        // flag it only hides a keyboard that was not shown explicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        mList = new ArrayList<>();

        //家庭成员信息查询
        int farmerId = Integer.parseInt(getIntent().getStringExtra("farmerId"));
        String url = RequestInterface.queryFamilyNum(mContext, farmerId);
        // The request runs asynchronously, so onSuccess fires after initData has returned; tagging
        // it with the activity lets OkGo cancel it by that tag.
        OkGo.<QueryFamilyNumData>post(url)
                .tag(this)
                .execute(new BaseRequestListener<QueryFamilyNumData>(this, QueryFamilyNumData.class) {
                    @Override
                    public void onSuccess(QueryFamilyNumData baseResponse) {
                        // An empty data list leaves the member container as it is. Only entries
                        // from index 1 on become rows: with three entries the container is cleared
                        // and two OtherPeopleHolder rows are added with indexes 1 and 2.
                        if (!baseResponse.data.isEmpty()) {
                            QueryFamilyNumData.DataBean dataBean = baseResponse.data.get(0);
                            if (baseResponse.data.size()>1){
                                // Clearing first means the reply replaces any member rows added by
                                // hand before it arrived, instead of appending after them.
                                ll_addViewMember.removeAllViews();
                                for (int i = 1; i< baseResponse.data.size();i++){
                                    OtherPeopleHolder item = new OtherPeopleHolder(mContext);
                                    // Each row's index equals its entry's position in data.
                                    item.setIndex(i);
                                    ll_addViewMember.addView(item.mView);
                                }
                            }
                        }
                    }
                });
    }
    @Override
    public void onClick(View view) {
        // Ids with no case, including the back button's if it is registered, do nothing.
        switch (view.getId()){
            //点击进入选择关系弹窗
            case R.id.rl_FamNumRelationship:
                // Every picker case follows this pattern: a WheelDialogFragment built from a
                // string array resource with cancel and confirm labels; the left button only
                // dismisses, the right button dismisses and writes the shown value into the
                // matching label, and value changes are only logged. Here the array is
                // main_relanationship and the label tv_relanationship.
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_relanationship),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                        true, false, false);
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String currentValue) {
                        wheelViewDialogFragment1.dismiss();
                    }
                    @Override
                    public void onClickRight(String currentValue) {
                        wheelViewDialogFragment1.dismiss();
                        // Only a confirmed choice changes the label, so cancelling keeps any
                        // earlier value.
                        tv_relanationship.setText(currentValue);
                    }
                    @Override
                    public void onValueChanged(String currentValue) {
                        // Scrolling the wheel writes nothing to the form; only the log records the
                        // interim value.
                        Log.i("", "current value: " + currentValue);
                    }
                });
                // The fragment is shown with an empty tag; the listener reaches it through the
                // final local instead.
                wheelViewDialogFragment1.show(getSupportFragmentManager(), "");
                break;

            //点击进入选择婚姻状况
           case R.id.rl_Maritalstatus:
               // Same picker pattern, filling TV_Maritalstatus from main_maritalstatus.
               final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(
                       BaseApplication.getContext().getResources().getStringArray(R.array.main_maritalstatus),
                       ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                       true, false, false);
               wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                   @Override
                   public void onClickLeft(String currentValue) {
                       wheelViewDialogFragment2.dismiss();
                   }
                   @Override
                   public void onClickRight(String currentValue) {
                       wheelViewDialogFragment2.dismiss();
                       TV_Maritalstatus.setText(currentValue);
                   }
                   @Override
                   public void onValueChanged(String currentValue) {
                       Log.i("", "current value: " + currentValue);
                   }
               });
               wheelViewDialogFragment2.show(getSupportFragmentManager(), "");
               break;
               //文化程度
           case R.id.rl_DegreeofEducation:
               // Same picker pattern, filling tv_DegreeofEducation from main_degreeofeducation.
               final WheelDialogFragment wheelViewDialogFragment3 = WheelDialogFragment.newInstance(
                       BaseApplication.getContext().getResources().getStringArray(R.array.main_degreeofeducation),
                       ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                       true, false, false);
               wheelViewDialogFragment3.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                   @Override
                   public void onClickLeft(String currentValue) {
                       wheelViewDialogFragment3.dismiss();
                   }
                   @Override
                   public void onClickRight(String currentValue) {
                       wheelViewDialogFragment3.dismiss();
                       tv_DegreeofEducation.setText(currentValue);
                   }
                   @Override
                   public void onValueChanged(String currentValue) {
                       Log.i("", "current value: " + currentValue);
                   }
               });
               wheelViewDialogFragment3.show(getSupportFragmentManager(), "");
               break;
               //征信违约记录选择
           case R.id.rl_Creditdefaultrecord:
               // Same picker pattern, filling tv_Creditdefaultrecord from
               // main_creditdefaultrecord.
               final WheelDialogFragment wheelViewDialogFragment4 = WheelDialogFragment.newInstance(
                       BaseApplication.getContext().getResources().getStringArray(R.array.main_creditdefaultrecord),
                       ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                       true, false, false);
               wheelViewDialogFragment4.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                   @Override
                   public void onClickLeft(String currentValue) {
                       wheelViewDialogFragment4.dismiss();
                   }
                   @Override
                   public void onClickRight(String currentValue) {
                       wheelViewDialogFragment4.dismiss();
                       tv_Creditdefaultrecord.setText(currentValue);
                   }
                   @Override
                   public void onValueChanged(String currentValue) {
                       Log.i("", "current value: " + currentValue);
                   }
               });
               wheelViewDialogFragment4.show(getSupportFragmentManager(), "");
               break;
           //家庭成员就业情况
           case R.id.rl_EmploymentSituation:
               // Same picker pattern, filling tv_EmploymentSituation from
               // main_employmentSituation.
               final WheelDialogFragment wheelViewDialogFragment5 = WheelDialogFragment.newInstance(
                       BaseApplication.getContext().getResources().getStringArray(R.array.main_employmentSituation),
                       ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                       true, false, false);
               wheelViewDialogFragment5.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                   @Override
                   public void onClickLeft(String currentValue) {
                       wheelViewDialogFragment5.dismiss();
                   }
                   @Override
                   public void onClickRight(String currentValue) {
                       wheelViewDialogFragment5.dismiss();
                       tv_EmploymentSituation.setText(currentValue);
                   }
                   @Override
                   public void onValueChanged(String currentValue) {
                       Log.i("", "current value: " + currentValue);
                   }
               });
               wheelViewDialogFragment5.show(getSupportFragmentManager(), "");
               break;
           //家庭成员打工意愿
           case R.id.rl_WillingnesstoGoOut:
               // Same picker pattern, filling tv_WillingnesstoGoout from main_willingnesstogoout.
               final WheelDialogFragment wheelViewDialogFragment6 = WheelDialogFragment.newInstance(
                       BaseApplication.getContext().getResources().getStringArray(R.array.main_willingnesstogoout),
                       ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                       true, false, false);
               wheelViewDialogFragment6.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                   @Override
                   public void onClickLeft(String currentValue) {
                       wheelViewDialogFragment6.dismiss();
                   }
                   @Override
                   public void onClickRight(String currentValue) {
                       wheelViewDialogFragment6.dismiss();
                       tv_WillingnesstoGoout.setText(currentValue);
                   }
                   @Override
                   public void onValueChanged(String currentValue) {
                       Log.i("", "current value: " + currentValue);
                   }
               });
               wheelViewDialogFragment6.show(getSupportFragmentManager(), "");
               break;
               //是否建议家庭成员打工选择
           case R.id.rl_RecommendOrnot:
               // Same picker pattern, filling tv_RecommendOrnot from main_recommendornot.
               final WheelDialogFragment wheelViewDialogFragment7 = WheelDialogFragment.newInstance(
                       BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                       ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                       true, false, false);
               wheelViewDialogFragment7.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                   @Override
                   public void onClickLeft(String currentValue) {
                       wheelViewDialogFragment7.dismiss();
                   }
                   @Override
                   public void onClickRight(String currentValue) {
                       wheelViewDialogFragment7.dismiss();
                       tv_RecommendOrnot.setText(currentValue);
                   }
                   @Override
                   public void onValueChanged(String currentValue) {
                       Log.i("", "current value: " + currentValue);
                   }
               });
               wheelViewDialogFragment7.show(getSupportFragmentManager(), "");
               break;
           //户主截止打工时间安排
           //选择日期
           case R.id.rl_TimAarrangement:
               /*
            * 先new 出一个日历实例的对象
            */
               final Calendar c = Calendar.getInstance();
               // The dialog opens on today's date from the Calendar instance. Calendar.MONTH is
               // zero-based, the same 0 to 11 range the callback's month parameters use, so the
               // starting month needs no shift on the way in.
               new DoubleDatePickerDialog(
                       mContext, 0,
                       new DoubleDatePickerDialog.OnDateSetListener() {//日期改变时候调用的回调
                           // 第一个参数是个日期的视图，第二个参数是一个int类型的年份
                           // 第三个参数是一个int型的月份（从 0-11 的范围）
                           // 第四个参数是一个int类型的几号
                           @Override
                           public void onDateSet(DatePicker startDatePicker, int startYear,
                                                 int startMonthOfYear, int startDayOfMonth,
                                                 DatePicker endDatePicker, int endYear,
                                                 int endMonthOfYear, int endDayOfMonth) {
                               // The month gets +1 to turn the zero-based value into a calendar
                               // month, with no zero padding: startMonthOfYear 0 and
                               // startDayOfMonth 5 give a text ending in -1-5.
                               String textString = String.format("%d-%d-%d",
                                       startYear, startMonthOfYear + 1, startDayOfMonth,
                                       endYear, endMonthOfYear + 1, endDayOfMonth);
                               //将选择好的日期显示在TextView中
                               tv_TimeArrangement.setText(textString);
                           }
                       },
                       c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), true).show();
               break;
               //点击添加家庭成员
           case R.id.img_AddOtherpeople:
               // Each tap builds a fresh row; the rows share no state beyond their place in
               // ll_addViewMember.
               OtherPeopleHolder item = new OtherPeopleHolder(mContext);
               // The index is one more than the current row count, so the first row gets 1. Counts
               // shrink after a deletion, so a later row can repeat an index already shown: with
               // rows 1 and 2, deleting row 1 and adding again gives 2 a second time.
               item.setIndex(ll_addViewMember.getChildCount() + 1);
               ll_addViewMember.addView(item.mView);
               item.setOnDeleteClickListener(new OtherPeopleHolder.OnDeleteClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Removal looks up the clicked view's current position instead of using the
                       // stored index, so it stays correct after earlier deletions; it relies on v
                       // being the row's own view, a direct child of ll_addViewMember.
                       int index = ll_addViewMember.indexOfChild(v);
                       ll_addViewMember.removeViewAt(index);
                   }
               });
               break;
        }
    }
}
