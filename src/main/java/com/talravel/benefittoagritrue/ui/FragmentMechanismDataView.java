/*
 * Shows one agency loan record as an editable card inside a LinearLayout. The constructor inflates
 * the layout into the view itself and caches the child widgets. It then either shows the delete
 * icon or, when the user lacks the farmer-info edit permission, removes the icon and locks the
 * fields. A host fills the card through initViewData, numbers it with setCardNum and setIndex, and
 * reads the edited text back through the string getters. Tapping the date row opens a date picker
 * that writes the start date into the date text, and tapping the delete icon asks for confirmation
 * and then reports getIndex() to the OnDeleteClickListener.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.DialogInterface;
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
import com.talravel.benefittoagritrue.bean.farmer.FarmerLoanDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;

import java.util.Calendar;

public class FragmentMechanismDataView extends LinearLayout implements View.OnClickListener {

    /**
     * Position handed to the delete listener once a deletion is confirmed; the host sets it
     * through setIndex, apart from the card number shown in the title.
     */
    private int index;
    private TextView tv_mechanismTitle;
    private EditText et_organizaLoanName;
    private EditText et_organiLendName;
    private EditText et_organiMoney;
    private EditText et_organiRate;
    private TextView tv_mechanisTime;
    private EditText et_organizLoanTime;
    private EditText et_organizLoanBalance;
    private ImageView img_deleteMechanism;
    private RelativeLayout rl_mechanisTime;

    private Context mContext;

    private BaseActivity activity;

    /**
     * Must be set through setOnDeleteClickListener before the user confirms a deletion, since the
     * confirm handler calls it directly.
     */
    public OnDeleteClickListener deleteListener;

    /**
     * Holds the number last parsed by getCardTitle; setCardNum writes only the title text, never
     * this field.
     */
    private int cardNum;


    /**
     * Copies a loan record into the widgets, turning the numeric fields into text with
     * String.valueOf; nothing is validated here, and the getters later return whatever text the
     * user leaves.
     */
    public void initViewData(FarmerLoanDTOBean.FarmerAgencyAssInfListsBean bean) {
        et_organizaLoanName.setText(bean.loanName);
        et_organiMoney.setText(String.valueOf(bean.loanMoney));
        et_organiLendName.setText(bean.loanOrgName);
        et_organiRate.setText(String.valueOf(bean.apr));
        tv_mechanisTime.setText(bean.loanDate);
        et_organizLoanTime.setText(bean.loanDeadline);
        et_organizLoanBalance.setText(String.valueOf(bean.balanceOut));
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Reads back the number written by setCardNum. Throws NumberFormatException if the title
     * text is not a whole number, for example when it is empty.
     */
    public int getCardTitle() {
        cardNum = Integer.parseInt(tv_mechanismTitle.getText().toString().trim());
        return cardNum;
    }

    public FragmentMechanismDataView(Context context) {
        this(context, null);
    }

    public FragmentMechanismDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentMechanismDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
        initLinstener();
    }

    /**
     * Each getter returns the trimmed current text of one widget, so a blank field yields an empty
     * string.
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


    private void init() {
        // With attachToRoot true, inflate returns this view, so view.findViewById and the plain
        // findViewById calls below search the same tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_organloandetail, this, true);
        tv_mechanismTitle = (TextView) view.findViewById(R.id.tv_MechanismTitle);
        et_organizaLoanName = (EditText) findViewById(R.id.et_OrganizaLoanName);
        et_organiLendName = (EditText) findViewById(R.id.et_organiLendName);
        et_organiMoney = (EditText) findViewById(R.id.et_OrganiMoney);
        et_organiRate = (EditText) findViewById(R.id.et_OrganiRate);
        tv_mechanisTime = (TextView) view.findViewById(R.id.tv_MechanisTime);
        et_organizLoanTime = (EditText) findViewById(R.id.et_OrganizLoanTime);
        et_organizLoanBalance = (EditText) findViewById(R.id.et_OrganizLoanBalance);
        rl_mechanisTime = (RelativeLayout) view.findViewById(R.id.rl_MechanisTime);
        img_deleteMechanism = (ImageView) view.findViewById(R.id.img_DeleteMechanism);
        // setOnClickListener marks a view clickable, so the listeners are attached before the
        // read-only branch below locks these views.
        rl_mechanisTime.setOnClickListener(this);
        img_deleteMechanism.setOnClickListener(this);

        // Users with the farmer-info edit permission keep the delete icon and editable fields;
        // everyone else has the icon removed from the layout and every field passed to
        // NotEditableUtil.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            img_deleteMechanism.setVisibility(View.VISIBLE);
        } else {
            img_deleteMechanism.setVisibility(View.GONE);
            isLookOverOrNot();
        }
    }

    /**
     * Hands the date row, all six text fields and the delete icon to NotEditableUtil, which leaves
     * the card read-only.
     */
    private void isLookOverOrNot() {
        NotEditableUtil.RelativeLayoutNotClick(rl_mechanisTime);
        NotEditableUtil.edittextNotEdit(et_organiLendName);
        NotEditableUtil.edittextNotEdit(et_organiMoney);
        NotEditableUtil.edittextNotEdit(et_organiRate);
        NotEditableUtil.edittextNotEdit(et_organizaLoanName);
        NotEditableUtil.edittextNotEdit(et_organizLoanBalance);
        NotEditableUtil.edittextNotEdit(et_organizLoanTime);
        NotEditableUtil.imageViewNotClick(img_deleteMechanism);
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

    /**
     * Writes the number as text into the title so that getCardTitle can parse it back.
     */
    public void setCardNum(int cardNum) {
        tv_mechanismTitle.setText(cardNum + "");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_MechanisTime:
                //选择日起
                Calendar c = Calendar.getInstance();

                // The picker opens on today's date; the format below has three placeholders, so
                // String.format ignores the end-date arguments and only the start date reaches the
                // text.
                DoubleDatePickerDialog dateDialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                          int startDayOfMonth, DatePicker endDatePicker, int endYear,
                                          int endMonthOfYear, int endDayOfMonth) {
                        // DatePicker months are zero-based, so a start month index of 2 with day 5
                        // gives the parts "-3-5", with no zero padding.
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1,
                                startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_mechanisTime.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                dateDialog.show();

                break;
            case R.id.img_DeleteMechanism:
                setShowDialog();
                break;
        }
    }

    /**
     * Confirm passes getIndex() to deleteListener and cancel only closes the dialog; the card does
     * not remove itself, so any removal happens in the listener.
     */
    private void setShowDialog() {



        DialogUtils.show(mContext,"温馨提示","确定要删除当前选项？","确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                deleteListener.onClick(getIndex());
                // Lowers only the cached number from getCardTitle; the title text stays as it was.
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
     * Callback for a confirmed deletion; position carries the value given to setIndex.
     */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }


}
