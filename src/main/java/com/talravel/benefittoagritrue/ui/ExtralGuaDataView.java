/*
 * Builds one editable card for an outside guarantee record: four free-text fields, one text field
 * filled from a wheel picker, and one date field filled from a date picker dialog. The
 * constructors inflate the layout and wire the clicks, and a permission check then decides whether
 * the card stays editable with a delete icon or turns read-only with the icon hidden. An owner
 * fills the card with initViewData, reads it back through the trimmed-text getters, and numbers it
 * with setCardNum and setIndex. setActivity and setOnDeleteClickListener must be called before the
 * picker or the delete confirmation is used, since both dereference those fields.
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
import com.talravel.benefittoagritrue.bean.farmer.FarmerExtGuaranteeInfListsBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

/**
 * 普通农户外部担保情况自定义布局
 */

public class ExtralGuaDataView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private EditText et_theInsured;
    private EditText et_creditor;
    private EditText et_guarantee;
    private EditText et_guaranteeBalance;
    private TextView tv_PeopleOfGua;
    private TextView tv_DateOfGua;
    private RelativeLayout rl_PeopleOfGua;
    private RelativeLayout rl_DateOfGua;
    private TextView tv_ExtralTitle;
    /**
     * Supplies the support fragment manager for the wheel picker; it stays null until setActivity
     * is called.
     */
    private BaseActivity activity;
    /**
     * Position given by the owner through setIndex and handed back unchanged to the delete
     * listener, so the owner knows which card to remove.
     */
    private int index;
    /**
     * Called only after the user confirms deletion; it has no null check, so it must be set before
     * the delete icon can be confirmed.
     */
    public OnDeleteClickListener deleteListener;
    private ImageView img_DeleteExtralGua;
    /**
     * Cached copy of the title number; only getCardTitle assigns it, and a confirmed delete lowers
     * it by one.
     */
    private int cardNum;

    public void setIndex(int position) {
        index = position;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the title text changes here; the cardNum field is refreshed later, when
     * getCardTitle parses the title back.
     */
    public void setCardNum(int cardNum) {
        tv_ExtralTitle.setText(cardNum + "");
    }


    public ExtralGuaDataView(Context context) {
        this(context, null);
    }


    public ExtralGuaDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors funnel here, so every instance inflates its layout and applies the
     * permission check before it is returned.
     */
    public ExtralGuaDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    /**
     * 接收实体类数据
     *
     * @param farmerExtGuaranteeInfListsBean
     */
    public void initViewData(FarmerExtGuaranteeInfListsBean farmerExtGuaranteeInfListsBean) {
        // Every field is overwritten, so a card reused for another record keeps no old text.
        tv_PeopleOfGua.setText(farmerExtGuaranteeInfListsBean.guaType);
        tv_DateOfGua.setText(farmerExtGuaranteeInfListsBean.guaExpTime);
        et_theInsured.setText(farmerExtGuaranteeInfListsBean.vouchee);
        et_creditor.setText(farmerExtGuaranteeInfListsBean.creditor);
        et_guarantee.setText(farmerExtGuaranteeInfListsBean.guarantor);
        // String.valueOf writes the balance as text, so the field shows whatever string form that
        // value has.
        et_guaranteeBalance.setText(String.valueOf(farmerExtGuaranteeInfListsBean.balanceOut));
    }

    public String getInsured() {
        return et_theInsured.getText().toString().trim();
    }

    public String getCreditor() {
        return et_creditor.getText().toString().trim();
    }

    public String getGuarantee() {
        return et_guarantee.getText().toString().trim();
    }

    public String getPeopleOfGua() {
        return tv_PeopleOfGua.getText().toString().trim();
    }

    public String getDateOfGua() {
        return tv_DateOfGua.getText().toString().trim();
    }

    public String getBalance() {
        return et_guaranteeBalance.getText().toString().trim();
    }

    public int getCardTitle() {
        // Throws NumberFormatException unless the title holds an integer, such as the "3" written
        // by setCardNum(3).
        cardNum = Integer.parseInt(tv_ExtralTitle.getText().toString().trim());
        return cardNum;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private void init() {
        //自定义布局加载
        LayoutInflater.from(mContext).inflate(R.layout.pager_externalguarantee, this, true);
        // The views are looked up on this layout because inflate attached the layout to it as a
        // child.
        tv_ExtralTitle = (TextView) findViewById(R.id.tv_ExtralTitle);
        et_theInsured = (EditText) findViewById(R.id.et_TheInsured);
        et_creditor = (EditText) findViewById(R.id.et_Creditor);
        et_guarantee = (EditText) findViewById(R.id.et_Guarantee);
        tv_PeopleOfGua = (TextView) findViewById(R.id.tv_PeopleOfGua);
        tv_DateOfGua = (TextView) findViewById(R.id.tv_DateOfGua);
        et_guaranteeBalance = (EditText) findViewById(R.id.et_GuaranteeBalance);
        rl_PeopleOfGua = (RelativeLayout) findViewById(R.id.rl_PeopleOfGua);
        rl_DateOfGua = (RelativeLayout) findViewById(R.id.rl_DateOfGua);
        img_DeleteExtralGua = (ImageView) findViewById(R.id.img_DeleteExtralGua);
        img_DeleteExtralGua.setOnClickListener(this);

        img_DeleteExtralGua.setOnClickListener(this);
        // Both rows send their clicks to onClick, which tells them apart by view id.
        rl_PeopleOfGua.setOnClickListener(this);
        rl_DateOfGua.setOnClickListener(this);
        //查看权限
        if(User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())){
            img_DeleteExtralGua.setVisibility(VISIBLE);
        }else{
            img_DeleteExtralGua.setVisibility(GONE);
            isLookOverOrNot();
        }
    }

    /*
    设置不可点击
     */
    private void isLookOverOrNot() {
        // Each clickable row, text field and the delete icon is handed to the NotEditableUtil
        // helpers, so a viewer without edit permission cannot open the pickers or type.
        NotEditableUtil.RelativeLayoutNotClick(rl_DateOfGua);
        NotEditableUtil.RelativeLayoutNotClick(rl_PeopleOfGua);
        NotEditableUtil.edittextNotEdit(et_creditor);
        NotEditableUtil.edittextNotEdit(et_guarantee);
        NotEditableUtil.edittextNotEdit(et_guaranteeBalance);
        NotEditableUtil.edittextNotEdit(et_theInsured);
        NotEditableUtil.imageViewNotClick(img_DeleteExtralGua);
    }

    private void initLinstener() {



    }

    /**
     * Must be called before a click on the picker row, because that case shows the dialog through
     * this activity's fragment manager.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Calendar c;
        switch (v.getId()) {
            case R.id.img_DeleteExtralGua:
                setShowDialog();
                break;
            case R.id.rl_PeopleOfGua:
                // The choices come from a string array resource; the last three flags are passed
                // through to WheelDialogFragment unchanged.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_methodofgua),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        // Only the right button writes the picked value into the field; the left
                        // button closes the dialog and keeps the old text.
                        wheelViewDialogFragment.dismiss();
                        tv_PeopleOfGua.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");

                break;

            case R.id.rl_DateOfGua:

                c = Calendar.getInstance();
                // The pickers open on today's date, taken from a fresh Calendar.
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                          DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {

                        // The format has three placeholders, so only the start date is written and
                        // the end values are ignored. Calendar months count from zero, hence the
                        // +1: picking the first day of the first month gives "year-1-1".
                        String textString = String.format("%d-%d-%d",
                                startYear, startMonthOfYear + 1, startDayOfMonth,
                                endYear, endMonthOfYear + 1, endDayOfMonth);
                        // 显示TextView
                        tv_DateOfGua.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;

        }
    }

    /**
     * Implemented by the owner, which receives the card's index and decides how to remove it.
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }


    /**
     * 温馨提示dialog
     */
    private void setShowDialog() {
        // Deletion goes through a confirmation dialog; cancelling leaves the card and every field
        // as they were.
        DialogUtils.show(mContext,"温馨提示", "确定要删除当前选项？" ,"确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The index passed is the one from setIndex, not the title number, so the owner
                // can renumber the titles without breaking removal.
                ExtralGuaDataView.this.deleteListener.onClick(ExtralGuaDataView.this.getIndex());
                // This runs after the listener returns and changes only the cached field; the
                // title text keeps its old number until setCardNum writes a new one.
                cardNum--;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

    }

}
