/*
 * Shows one insurance policy as an editable card: the constructor inflates the layout into the
 * view itself, caches the widgets and attaches click listeners to the type row, date row and
 * delete icon. A host fills the card through initData, which also locks it when the user lacks the
 * farmer-info edit permission, and reads the trimmed text back through the getters. The type row
 * opens a wheel picker over a fixed string array, and the date row opens a date picker. The delete
 * icon asks for confirmation before reporting getIndex() to the delete listener, while the
 * displayed card number travels as text from setCardNum to getCardTitle.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.talravel.benefittoagritrue.bean.farmer.FarmerFamilyInListsBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

/**
 * One editable block for an insurance policy. Copies are numbered through setCardNum, and the
 * host is told which one to remove through OnDeleteClickListener.
 */
public class InsuranceDataView extends LinearLayout implements View.OnClickListener {

    /**
     * Position handed to the delete listener once a deletion is confirmed; the host sets it, apart
     * from the number shown in the title.
     */
    private int index;

    private RelativeLayout rlTypes, rlDate;
    private ImageView ivDelete;
    private TextView tvTypes;
    private EditText etFee;
    private EditText etMoney;
    private EditText etPepole;
    private EditText etCompany;
    private TextView tv_insureTime;

    private Context mContext;

    private BaseActivity activity;

    /**
     * Must be set before a deletion is confirmed, because both confirm handlers call it directly.
     */
    public OnDeleteClickListener deleteListener;

    private TextView tv_agriculOrganization;
    /**
     * Written only by getCardTitle and lowered after a confirmed delete; setCardNum changes the
     * title text alone.
     */
    private int cardNum;


    /**
     * Parses the title text as a whole number and throws NumberFormatException for anything else,
     * for example an empty title.
     */
    public int getCardTitle() {
        cardNum = Integer.parseInt(tv_agriculOrganization.getText().toString().trim());
        return cardNum;

    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public InsuranceDataView(Context context) {
        this(context, null);
    }

    public InsuranceDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
        initLinstener();
    }

    /**
     * Getters return trimmed widget text, empty for a blank field; type and time come from
     * TextViews filled by the pickers or by initData.
     */
    public String getType() {
        return tvTypes.getText().toString().trim();
    }

    public String getFee() {
        return etFee.getText().toString().trim();
    }

    public String getMoney() {
        return etMoney.getText().toString().trim();
    }

    public String getTime() {
        return tv_insureTime.getText().toString().trim();
    }

    public String getPeople() {
        return etPepole.getText().toString().trim();
    }

    public String getCompany() {
        return etCompany.getText().toString().trim();
    }


    private void init() {
        // Attaching to this view makes inflate return this, so the one plain findViewById call
        // below finds its widget in the same tree as the view.findViewById calls.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_insurancedata, this, true);
        rlTypes = (RelativeLayout) view.findViewById(R.id.rl_types);
        rlDate = (RelativeLayout) view.findViewById(R.id.rl_InsuranceDate);
        ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        tvTypes = (TextView) view.findViewById(R.id.tv_insureTypes);
        etFee = (EditText) view.findViewById(R.id.et_insureFee);
        etMoney = (EditText) view.findViewById(R.id.et_insureMoney1);
        tv_insureTime = (TextView) findViewById(R.id.tv_insureTime);
        etPepole = (EditText) view.findViewById(R.id.et_insurePepole);
        etCompany = (EditText) view.findViewById(R.id.et_insureCompany);
        tv_agriculOrganization = (TextView) view.findViewById(R.id.tv_AgriculOrganization);
    }

    /**
     * Fills the widgets from a policy record, with numbers turned into text by String.valueOf. The
     * permission check lives here rather than in the constructor, so a card that never receives
     * initData stays editable and keeps its delete icon.
     */
    public void initData(FarmerFamilyInListsBean bean) {

        tvTypes.setText(bean.insType);
        etFee.setText(String.valueOf(bean.premium));
        etMoney.setText(String.valueOf(bean.insPrice));
        tv_insureTime.setText(bean.expTime);
        etPepole.setText(bean.insurant);
        etCompany.setText(bean.insCompany);

        //不可编辑状态
        if (!User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            // Runs after the constructor attached the click listeners; setOnClickListener marks a
            // view clickable, so locking afterwards is what keeps the rows and icon inert.
            isLookOverOrNot();
            // INVISIBLE hides the icon but keeps its space in the layout, unlike the GONE used for
            // the loan card.
            ivDelete.setVisibility(INVISIBLE);
        }
    }

    /**
     * Turns off click and focus on both picker rows, the four text fields and the delete icon,
     * plus long-click on the text fields; the date text is left alone because its row receives the
     * taps.
     */
    private void isLookOverOrNot() {
        rlTypes.setFocusable(false);
        rlTypes.setClickable(false);
        etFee.setClickable(false);
        etFee.setFocusable(false);
        etFee.setLongClickable(false);
        etMoney.setClickable(false);
        etMoney.setFocusable(false);
        etMoney.setLongClickable(false);
        rlDate.setFocusable(false);
        rlDate.setClickable(false);
        etPepole.setFocusable(false);
        etPepole.setClickable(false);
        etPepole.setLongClickable(false);
        etCompany.setClickable(false);
        etCompany.setFocusable(false);
        etCompany.setLongClickable(false);
        ivDelete.setFocusable(false);
        ivDelete.setClickable(false);


    }

    /**
     * Registered in the constructor, before any initData call can lock the same views.
     */
    private void initLinstener() {
        ivDelete.setOnClickListener(this);
        rlTypes.setOnClickListener(this);
        rlDate.setOnClickListener(this);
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

    /**
     * The number is stored as text so that getCardTitle can parse it back.
     */
    public void setCardNum(int cardNum) {
        tv_agriculOrganization.setText(cardNum + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_types:

                // Offers the entries of the main_insurance array. The left button only dismisses
                // the picker, while the right one dismisses it and writes the chosen value into
                // the type text.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_insurance),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tvTypes.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        //滚轮滚动监听、拖动监听时间
                        Log.i("", "current value: " + value);
                    }
                });

                // setActivity must have been called first, because the picker is shown through
                // that activity's support fragment manager.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");

                break;
            case R.id.rl_InsuranceDate:
                //选择日起
                Calendar c = Calendar.getInstance();

                // Starts on today's date; the format string has three placeholders, so only the
                // start year, month and day reach the text and the end-date arguments are ignored.
                DoubleDatePickerDialog dateDialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear,
                                          int endMonthOfYear, int endDayOfMonth) {
                        // Months arrive zero-based, so a start month index of 0 with day 9 gives
                        // the parts "-1-9", unpadded.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1,
                                startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_insureTime.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                dateDialog.show();

                break;
            case R.id.iv_delete:
                setShowDialog();
                break;
        }
    }

    /**
     * 普通AlertDialog
     */
    private void showNormalDialog(String title, String msg, final int i) {

        // Builds a confirm dialog that reports the caller-supplied position i rather than
        // getIndex(); the negative button only closes it.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteListener.onClick(i);
                        cardNum -- ;
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        // 显示
        normalDialog.show();

    }


    /**
     * Confirm sends getIndex() to deleteListener and lowers cardNum, and cancel only closes the
     * dialog; the card does not remove itself, so any removal happens in the listener.
     */
    private void setShowDialog() {



        DialogUtils.show(mContext,"温馨提示","确定要删除当前选项？","确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        deleteListener.onClick(getIndex());
                        cardNum -- ;

                    }
                }
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }


    /**
     * Callback for a confirmed deletion; position carries the card's index value.
     */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }


}
