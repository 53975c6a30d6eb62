/*
 * A compound LinearLayout that shows one informal loan record as a card, fills it from a
 * FarmerFolkAssInfListsBean, and returns each field as trimmed text through its getters.
 * Construction inflates the layout, wires click handling, and checks the edit permission once:
 * without it the delete icon is hidden and every input is made non-editable. Clicks open a wheel
 * picker for the relationship, a date picker for the loan date, or a confirmation dialog that
 * reports this card's index to the registered OnDeleteClickListener. Before those clicks, the
 * owner must call setActivity and setOnDeleteClickListener, and setIndex and setCardNum set which
 * card this is.
 */
package com.talravel.benefittoagritrue.ui;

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
import com.talravel.benefittoagritrue.bean.farmer.FarmerLoanDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

public class FragmentFolkDataView extends LinearLayout implements View.OnClickListener{

    /**
     * Read in the delete confirmation without a null check, so it must be set through
     * setOnDeleteClickListener before a user can confirm a delete.
     */
    public OnDeleteClickListener deleteListener;

    /**
     * Supplies the support fragment manager for the relationship picker and stays null until
     * setActivity is called.
     */
    private BaseActivity activity;

    private Context mContext;

    private EditText et_folkLoanLendName;

    private EditText et_folkLoanName;

    private EditText et_folkLoanMoney;

    private EditText et_folkLoanRate;

    /**
     * Holds the loan deadline, as initViewData and getLoanDeadline show, while tv_folkLoanTime
     * holds the loan date taken from the date picker.
     */
    private EditText et_folkLoanTime;

    private EditText et_folkLoanBalance;

    private RelativeLayout rl_folkLoanRelationship;

    private RelativeLayout rl_folkLoanTime;

    private TextView tv_folkLoanRelationship;

    private TextView tv_folkLoanTime;

    private ImageView img_deleteFolkLoan;

    /**
     * Position passed to deleteListener on a confirmed delete; it stays 0 until setIndex is
     * called.
     */
    private int index;

    /**
     * Updated by getCardTitle and decremented after a confirmed delete, while setCardNum writes
     * only the title text and leaves this field alone.
     */
    private int cardNum;

    private TextView tv_folkLoanTitle;

    /**
     * Numbers are shown through String.valueOf, so the getters below return them as strings that
     * the caller must parse again.
     */
    public void initViewData(FarmerLoanDTOBean.FarmerFolkAssInfListsBean bean) {
        et_folkLoanName.setText(bean.loanName);
        et_folkLoanLendName.setText(bean.lendName);
        et_folkLoanMoney.setText(String.valueOf(bean.loanMoney));
        tv_folkLoanRelationship.setText(bean.relWithTheBor);
        et_folkLoanRate.setText(String.valueOf(bean.annualIntRate));
        tv_folkLoanTime.setText(bean.loanDate);
        et_folkLoanTime.setText(bean.loanDeadline);
        et_folkLoanBalance.setText(String.valueOf(bean.balanceOut));
    }


    public int getCardTitle() {
        // Reads back the number that setCardNum wrote as text. Empty or non-numeric title
        // text makes parseInt throw NumberFormatException.
        cardNum = Integer.parseInt(tv_folkLoanTitle.getText().toString().trim());
        return cardNum;
    }

    public String getLoanName() {
        return et_folkLoanName.getText().toString().trim();
    }

    public String getLendName() {
        return et_folkLoanLendName.getText().toString().trim();
    }

    public String getLoanMoney() {
        return et_folkLoanMoney.getText().toString().trim();
    }

    public String getLoanRelation() {
        return tv_folkLoanRelationship.getText().toString().trim();
    }

    public String getLoanRate() {
        return et_folkLoanRate.getText().toString().trim();
    }

    /**
     * Returns the picked loan date in year-month-day form, not the deadline typed into
     * et_folkLoanTime.
     */
    public String getLoanTime() {
        return tv_folkLoanTime.getText().toString().trim();
    }

    public String getLoanDeadline() {
        return et_folkLoanTime.getText().toString().trim();
    }

    public String getLoanBalance() {
        return et_folkLoanBalance.getText().toString().trim();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }


    public FragmentFolkDataView(Context context) {
        this(context, null);
    }

    public FragmentFolkDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance is inflated and permission-checked exactly
     * once, when it is constructed.
     */
    public FragmentFolkDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        init();
        initLinstener();

    }


    private void init() {

        // With attachToRoot set to true the layout is added to this LinearLayout, so the lookups
        // below find this card's own children.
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


        // These three views route their clicks to onClick, which branches on the view id.
        rl_folkLoanRelationship.setOnClickListener(this);
        rl_folkLoanTime.setOnClickListener(this);
        img_deleteFolkLoan.setOnClickListener(this);
        //权限判断
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            img_deleteFolkLoan.setVisibility(View.VISIBLE);
        } else {
            // Without the edit permission the card becomes read-only.
            img_deleteFolkLoan.setVisibility(View.GONE);
            isLookOverOrNot();
        }
    }

    /**
     * Disables both picker rows, all six text fields and the delete icon through NotEditableUtil;
     * only init calls it, when the edit permission is missing.
     */
    private void isLookOverOrNot() {
        NotEditableUtil.RelativeLayoutNotClick(rl_folkLoanRelationship);
        NotEditableUtil.RelativeLayoutNotClick(rl_folkLoanTime);
        NotEditableUtil.edittextNotEdit(et_folkLoanLendName);
        NotEditableUtil.edittextNotEdit(et_folkLoanName);
        NotEditableUtil.edittextNotEdit(et_folkLoanMoney);
        NotEditableUtil.edittextNotEdit(et_folkLoanRate);
        NotEditableUtil.edittextNotEdit(et_folkLoanBalance);
        NotEditableUtil.edittextNotEdit(et_folkLoanTime);
        NotEditableUtil.imageViewNotClick(img_deleteFolkLoan);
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

    public void setCardNum(int cardNum) {
        // The number is written as plain decimal text so getCardTitle can parse it. The
        // cardNum field itself is not updated here.
        tv_folkLoanTitle.setText(cardNum + "");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_FolkLoanRelationship:
                // Builds a wheel dialog over the relationship string array with cancel and confirm
                // labels; the three flags are passed as they stand.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources()
                        .getStringArray(R.array.main_relanationship), ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tv_folkLoanRelationship.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                // Uses the activity from setActivity, so that call must come before the user taps
                // this row.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_FolkLoanTime:
                Calendar c = Calendar.getInstance();//获取Calendar实例
                // Opens the two-date picker at today's year, month and day; the listener writes
                // only the start date.
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // Calendar months start at 0, hence the +1: startMonthOfYear 2 with
                        // startDayOfMonth 5 gives text ending in "-3-5", with no zero padding.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1,
                                startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_folkLoanTime.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
                break;
            case R.id.img_DeleteFolkLoan:
                setShowDialog();
                break;

        }
    }

    /**
     * 删除提示框
     */
    private void setShowDialog() {
        // The confirm button reports the delete and the cancel button does nothing, so the card
        // stays on screen unless the owner removes it.
        DialogUtils.show(mContext, "温馨提示", "确定要删除当前选项？", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Hands over this card's index so the owner can drop the matching entry and view;
                // the card does not remove itself.
                deleteListener.onClick(getIndex());
                cardNum--;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
    }

    /**
     * Implemented by the owner to receive the index of the card whose deletion the user confirmed.
     */
    public interface OnDeleteClickListener {
        void onClick(int i);
    }
}
