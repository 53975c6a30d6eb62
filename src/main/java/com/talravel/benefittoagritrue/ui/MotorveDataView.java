/*
 * A LinearLayout card that inflates pager_motorvehicleasset and edits one
 * FarmerMotorAssesListsBean entry: initViewData fills it, and the trimmed-text getters read each
 * field back. Two TextWatchers rewrite the total as count × price whenever either field changes.
 * Taps on the three selector rows open wheel or date dialogs through the BaseActivity given to
 * setActivity, so that call must come before any row is tapped. A confirmed delete passes the
 * index from setIndex to the OnDeleteClickListener. The card never removes itself, so the owner
 * does that.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.DoubleDatePickerDialog;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

import java.util.Calendar;

public class MotorveDataView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView img_DeleteMotorve;
    private RelativeLayout rl_MotorveFirst;
    private RelativeLayout rl_MotorveSecond;
    private RelativeLayout rl_MotorveThird;
    private EditText et_motorveBrand;
    private EditText et_motorvePrice;
    private EditText et_motorveNum;
    private TextView tv_motorveTotal;
    private TextView tv_MotorveFirst;
    private TextView tv_MotorveSecond;
    private TextView tv_MotorveThird;
    private TextView tv_MotorveTitle;

    /**
     * Null until setActivity runs; both wheel dialogs call getSupportFragmentManager on it, so a
     * tap on the first or third row before then throws a NullPointerException.
     */
    private BaseActivity activity;
    /**
     * The owner sets this position with setIndex, and the delete callback reports it unchanged;
     * this class never changes it.
     */
    private int index;
    /**
     * Assigned only when getCardTitle parses the title, and decremented after a confirmed delete;
     * setCardNum writes the title text without touching this field.
     */
    private int cardNum;

    /**
     * The last values the watchers parsed successfully; when parsing fails they keep the previous
     * values and the total is not rewritten.
     */
    private Double number;
    private Double price;

    /**
     * The delete confirmation calls this without a null check, so it must be set before the user
     * can confirm a delete.
     */
    public OnDeleteClickListener deleteListener;

    /**
     * The count and price fields each fire their watcher, so once both hold numbers the total is
     * recomputed from them. The final setText then replaces that with the bean's stored
     * netReaCount, so the stored value is what shows.
     */
    public void initViewData(FarmerMainAssDTOBean.FarmerMotorAssesListsBean bean) {
        tv_MotorveFirst.setText(bean.motorType);
        tv_MotorveSecond.setText(bean.buyTime);
        et_motorveBrand.setText(bean.trademark);
        et_motorveNum.setText(bean.motorCount);
        et_motorvePrice.setText(bean.buyPrice);
        tv_MotorveThird.setText(bean.normalUse);
        tv_motorveTotal.setText(bean.netReaCount);
    }

    public int getCardTitle(){
        // Parses the title shown by setCardNum; if the text is not an integer (for example empty),
        // parseInt throws NumberFormatException.
        cardNum =Integer.parseInt(tv_MotorveTitle.getText().toString().trim());
        return cardNum;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }


    public MotorveDataView(Context context) {
        this(context, null);
    }

    public MotorveDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here; init must run first because initLinstener attaches
     * listeners to the views init finds.
     */
    public MotorveDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    /**
     * Each getter returns the trimmed text of one view, which is an empty string when the field is
     * blank.
     */
    public String getType() {
        return tv_MotorveFirst.getText().toString().trim();
    }
    public String getTime() {
        return tv_MotorveSecond.getText().toString().trim();
    }
    public String getBrand() {
        return et_motorveBrand.getText().toString().trim();
    }
    public String getNumber() {
        return et_motorveNum.getText().toString().trim();
    }
    public String getPrice() {
        return et_motorvePrice.getText().toString().trim();
    }
    public String getUsed() {
        return tv_MotorveThird.getText().toString().trim();
    }
    public String getTotal() {
        return tv_motorveTotal.getText().toString().trim();
    }

    private void init() {
        // With attachToRoot set to true, the inflated views become children of this layout, so the
        // findViewById calls below search them directly.
        LayoutInflater.from(mContext).inflate(R.layout.pager_motorvehicleasset, this, true);
        tv_MotorveTitle = (TextView) findViewById(R.id.tv_MotorveTitle);
        tv_MotorveFirst = (TextView) findViewById(R.id.tv_MotorveFirst);
        tv_MotorveSecond = (TextView) findViewById(R.id.tv_MotorveSecond);
        et_motorveBrand = (EditText) findViewById(R.id.et_MotorveBrand);
        et_motorveNum = (EditText) findViewById(R.id.et_MotorveNum);
        et_motorvePrice = (EditText) findViewById(R.id.et_MotorvePrice);
        tv_MotorveThird = (TextView) findViewById(R.id.tv_MotorveThird);
        tv_motorveTotal = (TextView) findViewById(R.id.tv_MotorveTotal);
        rl_MotorveFirst = (RelativeLayout) findViewById(R.id.rl_MotorveFirst);
        rl_MotorveSecond = (RelativeLayout) findViewById(R.id.rl_MotorveSecond);
        rl_MotorveThird = (RelativeLayout) findViewById(R.id.rl_MotorveThird);
        img_DeleteMotorve = (ImageView) findViewById(R.id.img_DeleteMotorve);
        et_motorvePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes only when both trimmed fields are non-empty; clearing either one
                // leaves the total at its last value.
                if (!TextUtils.equals(et_motorveNum.getText().toString().trim(), "") && !TextUtils.equals(et_motorvePrice.getText().toString().trim(), "")) {
                    try {
                        number = Double.parseDouble(et_motorveNum.getText().toString().trim());
                        price = Double.parseDouble(et_motorvePrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        return; // a lone "." or "-" is left like an empty field
                    }
                    // String.valueOf on the double product gives, for count "2" and price "1500",
                    // the total "3000.0".
                    tv_motorveTotal.setText(String.valueOf(number * price));
                }
            }

        });
        // Same logic as the price watcher; because each watcher reads both fields, the order in
        // which the user edits them does not matter.
        et_motorveNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.equals(et_motorveNum.getText().toString().trim(), "") && !TextUtils.equals(et_motorvePrice.getText().toString().trim(), "")) {
                    try {
                        number = Double.parseDouble(et_motorveNum.getText().toString().trim());
                        price = Double.parseDouble(et_motorvePrice.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        return; // a lone "." or "-" is left like an empty field
                    }
                    tv_motorveTotal.setText(String.valueOf(number * price));
                }

            }
        });

        // Checked once, at construction. With edit permission the delete icon shows; without it
        // the icon is hidden and the rows and text fields are passed to the NotEditableUtil
        // helpers.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            img_DeleteMotorve.setVisibility(VISIBLE);
        } else {
            img_DeleteMotorve.setVisibility(GONE);
            isLookOverOrNot();
        }
    }

    /**
     * Applies NotEditableUtil to the three selector rows, the three text fields and the delete
     * icon; initLinstener still runs afterwards and sets click listeners on these same views.
     */
    private void isLookOverOrNot() {
        /** 设置界面不可点击*/
        NotEditableUtil.RelativeLayoutNotClick(rl_MotorveFirst);
        NotEditableUtil.RelativeLayoutNotClick(rl_MotorveSecond);
        NotEditableUtil.RelativeLayoutNotClick(rl_MotorveThird);

        /**设置界面不可编辑*/
        NotEditableUtil.edittextNotEdit(et_motorveBrand);
        NotEditableUtil.edittextNotEdit(et_motorveNum);
        NotEditableUtil.edittextNotEdit(et_motorvePrice);
        NotEditableUtil.imageViewNotClick(img_DeleteMotorve);
    }

    /**
     * Every registered view shares this as its listener, and onClick tells them apart by view id.
     */
    private void initLinstener() {
        img_DeleteMotorve.setOnClickListener(this);
        rl_MotorveFirst.setOnClickListener(this);
        rl_MotorveSecond.setOnClickListener(this);
        rl_MotorveThird.setOnClickListener(this);
    }

    public void setActivity(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the title text changes; getCardTitle later reads the number back from that text.
     */
    public void setCardNum(int cardNum){
        tv_MotorveTitle.setText(cardNum+"");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_DeleteMotorve:
                setShowDialog();
                break;
            case R.id.rl_MotorveFirst:
                // Builds a wheel from the main_motorvekinds string array with cancel and confirm
                // labels; the three boolean flags are passed through as they are.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance
                        (BaseApplication.getContext().getResources().getStringArray(R.array.main_motorvekinds),
                                ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                                true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();

                    }

                    // Confirm closes the wheel and writes the chosen value into the first row;
                    // cancel only closes it.
                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment.dismiss();
                        tv_MotorveFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_MotorveSecond:
                // The date dialog opens on today's year, month and day.
                Calendar c = Calendar.getInstance();
                new DoubleDatePickerDialog(mContext, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // The pattern has three %d slots, so only the start date is written and
                        // String.format ignores the three end-date arguments. The month gets 1
                        // added to turn the zero-based index into a calendar month: month index 0
                        // and day 5 give "Y-1-5".
                        String textString = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth, endYear, endMonthOfYear + 1, endDayOfMonth);
                        tv_MotorveSecond.setText(textString);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true).show();
                break;
            // Same pattern as the first row, using the main_recommendornot array and writing the
            // choice into the third row.
            case R.id.rl_MotorveThird:
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance
                        (BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                                ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure),
                                true, false, false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment2.dismiss();

                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment2.dismiss();
                        tv_MotorveThird.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment2.show(activity.getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * The positive button reports getIndex() to deleteListener and then decrements cardNum. The
     * negative handler is empty, and this view stays in its parent until the owner removes it.
     */
    private void setShowDialog() {
        DialogUtils.show(mContext, "温馨提示", "确定要删除当前选项？", "确认", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
     * position is the value given to setIndex, not a live child index in the parent.
     */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }
}
