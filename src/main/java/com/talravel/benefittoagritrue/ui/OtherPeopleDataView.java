/*
 * A form card for one household member, built as a LinearLayout that inflates pager_familynum and
 * lets callers read each field back as trimmed text through the getters. initView fills the fields
 * from a FarmerFamilyMemInfListsBean, and each choice row opens a WheelDialogFragment through the
 * activity given to setActivity, while the time row opens a DoubleDatePickerDialog. Text watchers
 * on the name and ID fields compare what is typed with the reference values basicName and
 * basicIdNum. When the typed text is part of them, a shared popup offers to copy them in. The
 * delete icon asks for confirmation and then passes the index from setIndex to the registered
 * OnDeleteClickListener. Without the edit permission, the icon is hidden and the inputs are made
 * non-interactive.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyMemInfListsBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.utils.ScreenUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

/*
 * 家庭成员信息
 */
public class OtherPeopleDataView extends LinearLayout implements View.OnClickListener {

    private EditText et_memberName;      //成员名称
    private EditText et_memberIDNum;     //成员身份证号
    private EditText et_memberWorkUnit;  //成员工作单位
    private TextView tv_memberRelation;     //成员与户主关系
    private TextView tv_memberMarriage;     //成员婚姻状态
    private TextView tv_memberCulture;      //成员文化程度
    private TextView tv_memberPromise;      //成员守信记录
    private TextView tv_memberEmployment;   //成员就业状况
    private TextView tv_memberGoout;        //成员外出务工意愿
    private TextView tv_memberRecommend;    //成员推荐意见
    private EditText tv_memberTimeArrange;  //成员时间安排
    private EditText et_memberReason;       //拖欠贷款原因
    private EditText et_memberBalance;      //拖欠贷款余额

    /**
     * This caches the number shown in the title. getCardTitle refreshes it from the text.
     */
    private int cardNum; //全局保存数值
    /**
     * Position of this card as set by setIndex. It is the only value handed to the delete
     * listener, and this view does not change it on its own.
     */
    private int index;        //保存索引值
    /**
     * The context given to the constructor. init inflates with it, and the permission check, the
     * confirm dialog and the date picker also use it.
     */
    private Context mContext;
    private ImageView img_deleteMemberFamily;
    /**
     * Title view that holds the card number as text. setCardNum writes it and getCardTitle parses
     * it back.
     */
    private TextView tv_memberFamilyTitle;

    /**
     * Row behind the name field, used as the anchor and position source for the sync popup.
     */
    private RelativeLayout rl_MemberName;
    /**
     * Row behind the ID field, used as the popup anchor while the ID number is typed.
     */
    private RelativeLayout rl_MemberIDNum;
    private TextView tv_synTitle;

    /**
     * A single popup shared by the name and ID watchers. At most one prompt is visible, and
     * tapping it fills both fields.
     */
    private PopupWindow popupWindow;
    /**
     * Reference values set by initView or the three-argument setCardNum. They start empty, and the
     * watchers test typed text against them.
     */
    private String basicName = "";    //基础信息姓名
    private String basicIdNum = "";   //基础信息身份证号

    private RelativeLayout rl_memberRelation;     //成员与户主关系
    private RelativeLayout rl_memberMarriage;     //成员婚姻状态
    private RelativeLayout rl_memberCulture;      //成员文化程度
    private RelativeLayout rl_memberPromise;      //成员守信记录
    private RelativeLayout rl_memberEmployment;   //成员就业状况
    private RelativeLayout rl_memberGoout;        //成员外出务工意愿
    private RelativeLayout rl_memberRecommend;    //成员推荐意见
    private RelativeLayout rl_memberTimeArrange;  //成员时间安排

    /**
     * Needed for its fragment manager by every wheel picker row in onClick. It stays null until
     * setActivity is called.
     */
    private BaseActivity activity;

    /**
     * Latest full text of the name field, captured in onTextChanged and tested in
     * afterTextChanged. idNumStr plays the same role for the ID field.
     */
    private String nameStr = "";
    private String idNumStr = "";

    /**
     * 获取保险号码的方法
     */
    public int getCardTitle() {
        // The title text must be a plain integer. Anything else, including an empty title, makes
        // parseInt throw NumberFormatException. This call also overwrites the cached cardNum
        // with the parsed value.
        cardNum = Integer.parseInt(tv_memberFamilyTitle.getText().toString().trim());
        return cardNum;
    }

    /**
     * 获取成员名称
     */
    public String getMemberName() {
        return et_memberName.getText().toString().trim();
    }

    /**
     * 获取身份证号
     */
    public String getMemberID() {
        return et_memberIDNum.getText().toString().trim();
    }

    /**
     * 获取拖欠贷款原因
     */
    public String getMemberReason() {
        return et_memberReason.getText().toString().trim();
    }

    /**
     * 获取拖欠贷款余额
     */
    public String getMemberBalance() {
        return et_memberBalance.getText().toString().trim();
    }

    /**
     * 获取成员工作单位
     */
    public String getMemberWorkUnit() {
        return et_memberWorkUnit.getText().toString().trim();
    }

    /**
     * 获取成员与户主关系
     */
    public String getMemberRelation() {
        return tv_memberRelation.getText().toString().trim();
    }

    /**
     * 获取成员婚姻状况
     */
    public String getMemberMarriage() {
        return tv_memberMarriage.getText().toString().trim();
    }

    /**
     * 获取成员文化程度
     */
    public String getMemberCulture() {
        return tv_memberCulture.getText().toString().trim();
    }

    /**
     * 获取成员守信记录
     */
    public String getMemberPromise() {
        return tv_memberPromise.getText().toString().trim();
    }

    /**
     * 获取成员就业状况
     */
    public String getMemberEmployment() {
        return tv_memberEmployment.getText().toString().trim();
    }

    /**
     * 获取家庭成员外出务工意愿
     */
    public String getMemberGoout() {
        return tv_memberGoout.getText().toString().trim();
    }

    /**
     * 获取家庭成员推荐意见
     */
    public String getMemberRecommand() {
        return tv_memberRecommend.getText().toString().trim();
    }

    /**
     * 获取家庭成员时间安排
     */
    public String getMemberArrange() {
        return tv_memberTimeArrange.getText().toString().trim();
    }

    /**
     * 创建监听点击删除的接口对象
     */
    public interface OnDeleteClickListener {
        /**
         * Receives the value of getIndex at the moment the user confirms the delete dialog.
         */
        void onClick(int index);
    }

    /**
     * 创建对象监听地接口对象
     */
    public OnDeleteClickListener deleteListener;

    /**
     * 设置监听点击删除的方法
     */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        // Must be set before a delete is confirmed, because the confirm handler calls the listener
        // directly.
        this.deleteListener = listener;
    }

    public OtherPeopleDataView(Context context) {
        this(context, null);
    }

    public OtherPeopleDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherPeopleDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflation inside init must come first, since every findViewById that follows looks up
        // children of the layout just attached. initLinstener runs after it and is empty.
        init();
        initLinstener();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // so findViewById on this view finds them.
        LayoutInflater.from(mContext).inflate(R.layout.pager_familynum, this, true);

        //添加点击事件
        rl_memberRelation = (RelativeLayout) findViewById(R.id.rl_MemberRelation); //成员与户主关系
        // Each row registers this view as its listener, and onClick tells them apart by view id.
        rl_memberRelation.setOnClickListener(this);

        rl_memberMarriage = (RelativeLayout) findViewById(R.id.rl_MemberMarriage); //成员婚姻状态
        rl_memberMarriage.setOnClickListener(this);

        rl_memberCulture = (RelativeLayout) findViewById(R.id.rl_MemberCulture); //成员文化程度
        rl_memberCulture.setOnClickListener(this);

        rl_memberPromise = (RelativeLayout) findViewById(R.id.rl_MemberPromise); //成员守信记录
        rl_memberPromise.setOnClickListener(this);

        rl_memberEmployment = (RelativeLayout) findViewById(R.id.rl_MemberEmployment); //成员就业状况
        rl_memberEmployment.setOnClickListener(this);

        rl_memberGoout = (RelativeLayout) findViewById(R.id.rl_MemberGoout); //成员外出务工意愿
        rl_memberGoout.setOnClickListener(this);

        rl_memberRecommend = (RelativeLayout) findViewById(R.id.rl_MemberRecommend); //成员推荐意见
        rl_memberRecommend.setOnClickListener(this);

        rl_memberTimeArrange = (RelativeLayout) findViewById(R.id.rl_MemberTimeArrange); //成员时间安排
        rl_memberTimeArrange.setOnClickListener(this);

        //其他控件
        et_memberName = (EditText) findViewById(R.id.et_MemberName); //成员名称
        et_memberIDNum = (EditText) findViewById(R.id.et_MemberIDNum); //成员身份证号
        et_memberReason = (EditText) findViewById(R.id.et_MemberReason); //成员拖欠贷款原因
        et_memberBalance = (EditText) findViewById(R.id.et_MemberBalance); //成员拖欠贷款余额
        et_memberWorkUnit = (EditText) findViewById(R.id.et_MemberWorkUnit); //成员工作单位
        tv_memberFamilyTitle = (TextView) findViewById(R.id.tv_MemberFamilyTitle); //成员姓名自增标题
        tv_memberRelation = (TextView) findViewById(R.id.tv_MemberRelation); //成员与户主关系
        tv_memberMarriage = (TextView) findViewById(R.id.tv_MemberMarriage); //成员婚姻状态
        tv_memberCulture = (TextView) findViewById(R.id.tv_MemberCulture); //成员文化程度
        tv_memberPromise = (TextView) findViewById(R.id.tv_MemberPromise); //成员守信记录
        tv_memberEmployment = (TextView) findViewById(R.id.tv_MemberEmployment); //成员就业状况
        tv_memberGoout = (TextView) findViewById(R.id.tv_MemberGoout); //成员外出务工意愿
        tv_memberRecommend = (TextView) findViewById(R.id.tv_MemberRecommend); //成员推荐意见
        // Held as an EditText. The date picker writes its result here, and getMemberArrange reads
        // it back.
        tv_memberTimeArrange = (EditText) findViewById(R.id.tv_MemberTimeArrange); //成员时间安排

        img_deleteMemberFamily = (ImageView) findViewById(R.id.img_DeleteMemberFamily);  //删除成员（+或 - ）
        // The delete icon also goes through onClick, which opens the confirmation dialog.
        img_deleteMemberFamily.setOnClickListener(this);

        rl_MemberName = (RelativeLayout) findViewById(R.id.rl_MemberName);  //姓名布局背景
        rl_MemberIDNum = (RelativeLayout) findViewById(R.id.rl_MemberIDNum);  //身份证号背景

        // Has to run after the name and ID EditTexts are looked up, because it attaches text
        // watchers to both.
        setObservation();
        // The edit permission comes from the User singleton. With it, the delete icon is visible.
        // Without it, the icon is removed from layout and isLookOverOrNot locks the fields.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {  //带修改权限
            img_deleteMemberFamily.setVisibility(VISIBLE);
        } else {
            img_deleteMemberFamily.setVisibility(GONE);
            // This runs after the click listeners above are attached. setOnClickListener makes a
            // view clickable, so reversing the order would turn the rows back on.
            isLookOverOrNot();
        }

    }

    /**
     * 添加同步数据悬浮框
     */
    private void setObservation(){
        // The popup is built only once, and both watchers below reuse it.
        if (popupWindow==null){
            // The popup content is inflated through the application context's inflater, not
            // through this view's context.
            LayoutInflater inflater = (LayoutInflater) BaseApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = inflater.inflate(R.layout.item_deleteattach,null);
            tv_synTitle = (TextView) popView.findViewById(R.id.tv_deleteAttach);
            tv_synTitle.setText("同步农户概况身份信息");
            tv_synTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //监听悬浮框数据同步事件
                    popupWindow.dismiss();

                    // Only non-empty references are copied, so a blank reference leaves that
                    // field's current text in place. Both fields are filled whichever one
                    // triggered the prompt.
                    if (basicName!=null && !basicName.equals("")){
                        et_memberName.setText(basicName);
                    }
                    if (basicIdNum!=null && !basicIdNum.equals("")){
                        et_memberIDNum.setText(basicIdNum);
                    }
                }
            });
            // Sized to its content, so the width follows the length of the prompt text.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopAnimStyle);
            // Outside touches, together with the non-null background set next, let a tap outside
            // the popup close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }


        //EditText的文本变化监听事件
        et_memberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.d("1234===","聚焦--前");
            }

            // Keeps the whole new text in nameStr, so afterTextChanged can test the complete value
            // and not just the edited span.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //记录输入框当前内容
                nameStr=charSequence.toString();
                Log.d("1234===","聚焦--");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("1234===","聚焦--后");
                // The prompt appears only when the typed text is non-empty and is a strict part of
                // basicName. With basicName "ABCD", typing "AB" shows it, typing "ABCD" hides it
                // because the texts are equal, and typing "X" hides it. An empty field also hides
                // it.
                if (!nameStr .equals("") && basicName.contains(nameStr) && !basicName.equals(nameStr)) {  //当前输入信息和以前信息有关联
                    // The guard keeps an already visible popup from being shown a second time
                    // while the user keeps typing matching text.
                    if (popupWindow!=null && !popupWindow.isShowing()){
                        // The measured height of the row feeds the vertical offset. It is zero if
                        // the row has not been measured yet.
                        int height = rl_MemberName.getMeasuredHeight();
                        int[] location = new int[2];
                        rl_MemberName.getLocationInWindow(location);
                        int length = ScreenUtil.px2dip(mContext, height);
                        // x is half the row's window x, and y is the row's window y minus twice
                        // the px2dip result. For example, a location of (40, 600) with px2dip
                        // returning 30 gives x = 20 and y = 600 - 60 = 540.
                        popupWindow.showAtLocation(rl_MemberName, Gravity.TOP,location[0]/2, location[1] - length*2);
                    }
                }else {
                    // Any text that stops qualifying closes the popup, including a cleared field
                    // or an exact match.
                    if (popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // Mirrors the name watcher for the ID number, tested against basicIdNum.
        et_memberIDNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //记录输入框当前内容
                idNumStr=charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With basicIdNum "1234", typing "123" or "23" shows the prompt, while "1234" or
                // "5" hides it. The check is a substring test, so it need not match from the
                // start.
                if (!idNumStr .equals("") && basicIdNum.contains(idNumStr) && !basicIdNum.equals(idNumStr)) {  //当前输入信息和以前信息有关联
                    // Reuses the same popup. If the name watcher already showed it, this call
                    // leaves it where it is and does not move it to the ID row.
                    if (popupWindow!=null && !popupWindow.isShowing()){
                        int height = rl_MemberIDNum.getMeasuredHeight();
                        int[] location = new int[2];
                        rl_MemberIDNum.getLocationInWindow(location);
                        int length = ScreenUtil.px2dip(mContext, height);
                        // Same placement rule as the name field, anchored at the ID row's window
                        // location.
                        popupWindow.showAtLocation(rl_MemberIDNum, Gravity.TOP,location[0]/2, location[1] - length*2);
                    }
                }else {
                    if (popupWindow!=null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            }
        });

    }

    /**
     * 无修改权限，数据不允许输入或者点击
     */
    private void isLookOverOrNot(){

        // Turning off focus keeps the keyboard from opening on these EditTexts. Turning off long
        // click blocks the paste menu.
        et_memberName.setLongClickable(false);  //长按事件无法响应
        et_memberName.setFocusable(false);
        et_memberName.setClickable(false);

        et_memberIDNum.setLongClickable(false);  //长按事件无法响应
        et_memberIDNum.setFocusable(false);
        et_memberIDNum.setClickable(false);

        // Rows are made non-clickable, so onClick never opens their pickers in read-only mode.
        rl_memberRelation.setFocusable(false);   //不允许编辑
        rl_memberRelation.setClickable(false);  //点击无效

        rl_memberMarriage.setFocusable(false);   //不允许编辑
        rl_memberMarriage.setClickable(false);  //点击无效

        rl_memberCulture.setFocusable(false);   //不允许编辑
        rl_memberCulture.setClickable(false);  //点击无效

        rl_memberPromise.setFocusable(false);   //不允许编辑
        rl_memberPromise.setClickable(false);  //点击无效

        // The credit record text view is locked along with its row.
        tv_memberPromise.setLongClickable(false);  //长按事件无法响应
        tv_memberPromise.setFocusable(false);
        tv_memberPromise.setClickable(false);

        et_memberBalance.setLongClickable(false);  //长按事件无法响应
        et_memberBalance.setFocusable(false);
        et_memberBalance.setClickable(false);

        rl_memberEmployment.setFocusable(false);   //不允许编辑
        rl_memberEmployment.setClickable(false);  //点击无效

        et_memberWorkUnit.setLongClickable(false);  //长按事件无法响应
        et_memberWorkUnit.setFocusable(false);
        et_memberWorkUnit.setClickable(false);

        rl_memberGoout.setFocusable(false);   //不允许编辑
        rl_memberGoout.setClickable(false);  //点击无效

        rl_memberRecommend.setFocusable(false);   //不允许编辑
        rl_memberRecommend.setClickable(false);  //点击无效

        // The time arrangement row is made non-clickable, so the date picker cannot be reached.
        rl_memberTimeArrange.setFocusable(false);   //不允许编辑
        rl_memberTimeArrange.setClickable(false);  //点击无效
    }

    /**
     * 为控件添加事件监听
     */
    private void initLinstener() {

    }

    /**
     * 视图数据填充
     */
    public void initView(FarmerFamilyMemInfListsBean data,String nameStr,String idNumStr) {

        // setText triggers the name and ID watchers, which at this point still compare against the
        // earlier references.
        et_memberName.setText(data.name);
        et_memberIDNum.setText(data.idCardNum);
        tv_memberRelation.setText(data.relship);
        tv_memberMarriage.setText(data.maritalStatus);
        tv_memberCulture.setText(data.eduLevel);
        tv_memberPromise.setText(data.loanRecord);
        et_memberReason.setText(data.defaultReasons);
        // String.valueOf converts the balance to text, so getMemberBalance returns it as a string.
        et_memberBalance.setText(String.valueOf(data.badLoans));
        tv_memberEmployment.setText(data.background);
        et_memberWorkUnit.setText(data.workUnit);
        tv_memberGoout.setText(data.workOutsideWish);
        tv_memberRecommend.setText(data.workRecommend);
        tv_memberTimeArrange.setText(data.workTime);

        // The references are stored after the fields are filled. On a first fill, the watchers see
        // empty references, since an empty string contains no non-empty text, so the sync prompt
        // stays closed.
        basicName = nameStr;
        basicIdNum = idNumStr;
    }

    /**
     * Must be called before any wheel picker row is tapped, because those cases call
     * activity.getSupportFragmentManager().
     */
    public void setActivity(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * 设置视图所在的索引值
     */
    public void setIndex(int index) {
        // The value stored here is reported to the delete listener once the user confirms.
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 设置成员标题
     */
    public void setCardNum(int cardNum,String nameStr,String idNumStr) {
        // The number is stored as title text, and getCardTitle parses it back from there.
        tv_memberFamilyTitle.setText("" + cardNum);

        // Updates the references the same way initView does, without touching any field text.
        basicName = nameStr;
        basicIdNum = idNumStr;
    }

    /**
     * Changes only the title and keeps the existing basicName and basicIdNum.
     */
    public void setCardNum(int cardNum) {
        tv_memberFamilyTitle.setText("" + cardNum);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id: the delete icon, seven wheel picker rows and the
        // date picker row. Any other id falls through to default and does nothing.
        switch (v.getId()) {

            case R.id.img_DeleteMemberFamily:
                setShowDialog();
                break;

            case R.id.rl_MemberRelation:  //关系
                // The options come from a string array resource, and the cancel and confirm labels
                // come from string resources.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_relanationship),
                        ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                    @Override
                    public void onClickLeft(String value) {
                        // The left button only closes the picker and leaves the current
                        // relationship text unchanged.
                        wheelViewDialogFragment.dismiss();
                    }
                    @Override
                    public void onClickRight(String value) {
                        // Only the right button writes the chosen value into the relationship
                        // field.
                        wheelViewDialogFragment.dismiss();
                        tv_memberRelation.setText(value );
                    }
                    @Override
                    public void onValueChanged(String value) {
                        // Scrolling the wheel only logs the value. Nothing is written until the
                        // right button is pressed.
                        Log.i("", "current value: " + value );
                    }
                });
                // The fragment is shown through the activity's support fragment manager with an
                // empty tag.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;

            case R.id.rl_MemberMarriage:  //婚姻
                // Same pattern as the relationship picker, but the marital status array feeds
                // tv_memberMarriage.
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_maritalstatus),
                            ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                        @Override
                        public void onClickLeft(String value) {
                            wheelViewDialogFragment1.dismiss();
                        }
                        @Override
                        public void onClickRight(String value) {
                            wheelViewDialogFragment1.dismiss();
                            tv_memberMarriage.setText(value);
                        }
                        @Override
                        public void onValueChanged(String value) {
                            Log.i("", "current value: " + value );
                        }
                });
                wheelViewDialogFragment1.show(activity.getSupportFragmentManager(), "");
                break;

            case R.id.rl_MemberCulture:  //文化程度
                // Same pattern, using the education array for tv_memberCulture.
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_degreeofeducation),
                            ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment2.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment2.dismiss();
                        tv_memberCulture.setText(value);
                    }
                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment2.show(activity.getSupportFragmentManager(), "");
                break;

            case R.id.rl_MemberPromise:  //守信情况
                // Same pattern, using the credit record array for tv_memberPromise.
                final WheelDialogFragment wheelViewDialogFragment3 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_creditdefaultrecord),
                        ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment3.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment3.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment3.dismiss();
                        tv_memberPromise.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value );
                    }
                });
                wheelViewDialogFragment3.show(activity.getSupportFragmentManager(), "");
                break;


            case R.id.rl_MemberEmployment:   //就业情况
                // Same pattern, using the employment array for tv_memberEmployment.
                final WheelDialogFragment wheelViewDialogFragment4 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_employmentSituation),
                        ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment4.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment4.dismiss();
                    }
                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment4.dismiss();
                        tv_memberEmployment.setText(value);
                    }
                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value );
                    }
                });
                wheelViewDialogFragment4.show(activity.getSupportFragmentManager(), "");
                break;


            case R.id.rl_MemberGoout:  //外出意愿
                // Same pattern, using the willingness-to-go-out array for tv_memberGoout.
                final WheelDialogFragment wheelViewDialogFragment5 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_willingnesstogoout),
                        ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment5.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment5.dismiss();
                    }
                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment5.dismiss();
                        tv_memberGoout.setText(value);
                    }
                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value );
                    }
                });
                wheelViewDialogFragment5.show(activity.getSupportFragmentManager(), "");
                break;

            case R.id.rl_MemberRecommend: //推荐意见
                // Same pattern, using the recommendation array for tv_memberRecommend.
                final WheelDialogFragment wheelViewDialogFragment6 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),ResUtil.getString(R.string.app_sure), true,false,false);
                wheelViewDialogFragment6.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener(){
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment6.dismiss();
                    }
                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment6.dismiss();
                        tv_memberRecommend.setText(value);
                    }
                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value );
                    }
                });
                wheelViewDialogFragment6.show(activity.getSupportFragmentManager(), "");
                break;

            case R.id.rl_MemberTimeArrange: //时间安排

                // The current date supplies the picker's initial year, month and day.
                Calendar startcal = Calendar.getInstance();
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // The format has three placeholders, and Formatter ignores extra
                        // arguments, so only the start date reaches the text. Months come from the
                        // picker zero-based, so +1 turns index 0 into 1, and nothing is
                        // zero-padded.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth,
                                endYear, endMonthOfYear + 1, endDayOfMonth);
                        // The result replaces whatever was in the time field, which
                        // getMemberArrange then returns.
                        tv_memberTimeArrange.setText(textString);
                    }
                }, startcal.get(Calendar.YEAR), startcal.get(Calendar.MONTH), startcal.get(Calendar.DAY_OF_MONTH), true).show();

                break;

            default:
                break;
        }
    }

    /**
     * 点击删除按钮，弹出提示框
     */
    private void setShowDialog() {
        // Two-button confirmation. Only the positive handler acts, and the negative one is empty.
        DialogUtils.show(mContext, "温馨提示", "确定要删除当前选项？", "确认", "取消",
                new DialogInterface.OnClickListener() {
                    // Reports getIndex to the listener and then lowers the cached cardNum. This
                    // view does not remove itself.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //删除当前选项
                        deleteListener.onClick(getIndex());
                        // Only the cached field changes here. The title text stays as it is, and
                        // getCardTitle will reset the field from that text.
                        cardNum -= 1;
                    }
                },
                new DialogInterface.OnClickListener() {
                    // The cancel handler does nothing, so the card and its fields stay exactly as
                    // they were.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

    }

}
