/*
 * Inflates one building-asset card as a LinearLayout and returns each field as trimmed text.
 * Building type and structure are picked from wheel dialogs built from string arrays, and the
 * build date comes from a date picker. Address, area and price are typed in, and the total field
 * copies the price on every edit. initViewData fills the card from a bean. setCardNum and
 * getCardTitle keep the card number in the title text. setIndex and getIndex hold the position
 * reported to the OnDeleteClickListener once the user confirms a delete. Without the edit
 * permission, the delete icon is hidden and the pickers and inputs are locked. setActivity must be
 * called before a type or structure row is tapped, because those dialogs are shown through its
 * fragment manager.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.Editable;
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

public class ArchitectureDataView extends LinearLayout implements View.OnClickListener {
    private TextView tv_architectueTitle;
    private TextView tv_architectureSecond;
    private TextView tv_architectueFirst;
    private EditText et_architectureAddress;
    private TextView tv_architectureThird;
    private EditText et_architectureArea;
    private EditText et_architecturePrice;
    private EditText et_architectureTotal;
    private ImageView img_architectueDelete;
    private Context mContext;
    /**
     * Position the owner assigns with setIndex and that a confirmed delete reports to
     * deleteListener. It is separate from the card number shown in the title.
     */
    private int index;
    private RelativeLayout rl_architectureFirst;
    private RelativeLayout rl_architectureSecond;
    private RelativeLayout rl_architectureThird;
    /**
     * Stays null until setActivity is called. The two wheel dialogs in onClick need it.
     */
    private BaseActivity activity;
    /**
     * Public, so it can be set directly as well as through setOnDeleteClickListener. A confirmed
     * delete calls it without a null check.
     */
    public ArchitectureDataView.OnDeleteClickListener deleteListener;

    /**
     * Numeric bean fields are turned into text with String.valueOf. No field is checked before it
     * is shown.
     */
    public void initViewData(FarmerMainAssDTOBean.FarmerBuildAssListsBean buildAssListsBean) {
        tv_architectueFirst.setText(buildAssListsBean.buildType);
        tv_architectureSecond.setText(buildAssListsBean.buildStructure);
        et_architectureAddress.setText(buildAssListsBean.houseLocation);
        tv_architectureThird.setText(buildAssListsBean.buildYear);
        et_architectureArea.setText(String.valueOf(buildAssListsBean.floorArea));
        et_architecturePrice.setText(String.valueOf(buildAssListsBean.buyPrice));
        // This must stay after the price line. Setting the price fires the watcher, which copies
        // the price into total. For example, with buyPrice 5000 and buildNetRea 4200, this order
        // leaves total showing 4200, while the reverse order would show 5000.
        et_architectureTotal.setText(String.valueOf(buildAssListsBean.buildNetRea));
    }

    /**
     * Cached card number. Only getCardTitle updates it from the title, and only a confirmed delete
     * decrements it.
     */
    private int cardNum;
    /**
     * Reads back the number written by setCardNum, e.g. "3" gives 3. Text that is not an
     * integer throws NumberFormatException.
     */
    public int getCardTitle(){
        cardNum = Integer.parseInt(tv_architectueTitle.getText().toString().trim());
        return cardNum;
    }
    public void setOnDeleteClickListener(ArchitectureDataView.OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public ArchitectureDataView(Context context) {
        this(context, null);
    }

    public ArchitectureDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initLinstener, because init looks up the views that initLinstener
     * registers.
     */
    public ArchitectureDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    /**
     * Each getter returns its field's trimmed text, so an untouched field gives "". Values are not
     * checked as numbers or dates.
     */
    public String getType() {
        return tv_architectueFirst.getText().toString().trim();
    }

    public String getStructure() {
        return tv_architectureSecond.getText().toString().trim();
    }

    public String getAddress() {
        return et_architectureAddress.getText().toString().trim();
    }

    public String getTime() {
        return tv_architectureThird.getText().toString().trim();
    }

    public String getArea() {
        return et_architectureArea.getText().toString().trim();
    }

    public String getPrice() {
        return et_architecturePrice.getText().toString().trim();
    }

    public String getTotal() {
        return et_architectureTotal.getText().toString().trim();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below search this card only.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_architectureasset, this, true);
        tv_architectueTitle = (TextView)view.findViewById(R.id.tv_ArchitectueTitle);
        tv_architectueFirst = (TextView) view.findViewById(R.id.tv_ArchitectueFirst);
        tv_architectureSecond = (TextView)view.findViewById(R.id.tv_ArchitectureSecond);
        et_architectureAddress = (EditText)view.findViewById(R.id.et_ArchitectureAddress);
        tv_architectureThird = (TextView)view.findViewById(R.id.tv_ArchitectureThird);
        et_architectureArea = (EditText)view.findViewById(R.id.et_ArchitectureArea);
        et_architecturePrice = (EditText)view.findViewById(R.id.et_ArchitecturePrice);
        et_architectureTotal = (EditText)view.findViewById(R.id. et_ArchitectureTotal);
        rl_architectureFirst = (RelativeLayout)view.findViewById(R.id.rl_ArchitectureFirst);
        rl_architectureFirst.setOnClickListener(this);
        rl_architectureSecond = (RelativeLayout)view.findViewById(R.id.rl_ArchitectureSecond);
        rl_architectureSecond.setOnClickListener(this);
        rl_architectureThird = (RelativeLayout)view.findViewById(R.id.rl_ArchitectureThird);
        rl_architectureThird.setOnClickListener(this);
        img_architectueDelete = (ImageView)view.findViewById(R.id.img_ArchitectueDelete);
        img_architectueDelete.setOnClickListener(this);
        // Only afterTextChanged does work. The other two callbacks are required by TextWatcher and
        // are left empty.
        et_architecturePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Total mirrors the price. Typing "12.5" into price sets total to "12.5", and any
                // separate edit to total is replaced at the next price change.
                et_architectureTotal.setText(et_architecturePrice.getText().toString().trim());
            }
        });
        //判断权限
        if(User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())){
            img_architectueDelete.setVisibility(View.VISIBLE);
        }else{
            // This runs during construction, so a user without the edit permission gets a
            // read-only card before any data is filled in.
            img_architectueDelete.setVisibility(View.GONE);
            isLookOverOrNot();
        }

    }
    /**
     * Locks the three picker rows, the address, area and price fields, and the delete icon through
     * NotEditableUtil.
     */
    private void isLookOverOrNot(){
        NotEditableUtil.RelativeLayoutNotClick(rl_architectureFirst);
        NotEditableUtil.RelativeLayoutNotClick(rl_architectureSecond);
        NotEditableUtil.RelativeLayoutNotClick(rl_architectureThird);
        NotEditableUtil.edittextNotEdit(et_architectureAddress);
        NotEditableUtil.edittextNotEdit(et_architectureArea);
        NotEditableUtil.edittextNotEdit(et_architecturePrice);

        NotEditableUtil.imageViewNotClick(img_architectueDelete);
    }
    /**
     * These rows already got this listener in init. setOnClickListener replaces the previous
     * listener rather than adding one, so each click is still handled once.
     */
    private void initLinstener() {
        img_architectueDelete.setOnClickListener(this);
        rl_architectureFirst.setOnClickListener(this);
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
     * Stored as text in the title. getCardTitle parses it back.
     */
    public void setCardNum(int num) {
        tv_architectueTitle.setText(num + "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, using the ids registered in init.
        switch (v.getId()) {
            case R.id.rl_ArchitectureFirst:
                // Type picker, fed by the main_assetarchiecture array. The cancel and confirm
                // labels become the dialog's left and right buttons.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_assetarchiecture),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String wheelValue) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String wheelValue) {
                        // Only the right (confirm) button writes the chosen value. The left button
                        // just closes the dialog.
                        wheelViewDialogFragment.dismiss();
                        tv_architectueFirst.setText(wheelValue);
                    }

                    @Override
                    public void onValueChanged(String wheelValue) {
                        Log.i("", "current value: " + wheelValue);
                    }
                });
                // The dialog is shown through the host activity, so setActivity must have been
                // called first.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_ArchitectureSecond:
                // Structure picker, built the same way from the main_buildingstructure array. Its
                // result goes to the second field.
                final WheelDialogFragment wheelViewDialogFragmentS = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_buildingstructure),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragmentS.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String wheelValue) {
                        wheelViewDialogFragmentS.dismiss();
                    }

                    @Override
                    public void onClickRight(String wheelValue) {
                        wheelViewDialogFragmentS.dismiss();
                        tv_architectureSecond.setText(wheelValue);
                    }

                    @Override
                    public void onValueChanged(String wheelValue) {
                        Log.i("", "current value: " + wheelValue);
                    }
                });
                wheelViewDialogFragmentS.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_ArchitectureThird:
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(mContext, 0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                                  int startDayOfMonth, DatePicker endDatePicker,
                                                  int endYear, int endMonthOfYear, int endDayOfMonth) {
                                // DatePicker months start at zero, so one is added, and nothing is
                                // zero-padded. Month index 0 and day 7 give "…-1-7". Only the
                                // start date is used; the end date values are ignored.
                                String textString = String.format("%d-%d-%d", startYear, startMonthOfYear+1, startDayOfMonth);
                                tv_architectureThird.setText(textString);
                            }}
                        , c.get(Calendar.YEAR), c.get(Calendar.MONTH) , c.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
                break;
            case R.id.img_ArchitectueDelete:
                setShowDialog();
                break;

        }
    }

    /**
     * Asks for confirmation before deleting. On confirm the listener gets this view's index, then
     * the cached cardNum is decremented. The title text is not changed. deleteListener must
     * be set before a confirm.
     */
    private void setShowDialog(){
        DialogUtils.show(mContext, "温馨提示", "确定要删除当前选项？", "确认", "取消", new DialogInterface.OnClickListener() {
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
     * Receives the value given to setIndex, not the card number.
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }
}
