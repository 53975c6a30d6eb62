/*
 * Shows one farm-machinery entry as a card that can be filled from a bean and read back field by
 * field as trimmed text. The constructor inflates the layout and finds the views in init, then
 * wires clicks in initLinstener. The edit permission decides whether the delete icon shows and
 * whether the fields stay editable. Clicks open a wheel picker for the type and for the usage
 * flag, a date dialog for the purchase date, or a confirm dialog that reports this card's index to
 * the delete listener. Two text watchers keep the total equal to count times price.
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

/**
 *  农机具数据界面
 */

public class ArgMashionDataView extends LinearLayout implements View.OnClickListener {

    /**
     * Used only for its fragment manager when a wheel picker is shown, so setActivity must be
     * called before the type or usage row is tapped.
     */
    private BaseActivity activity;

    //农机种类
    private TextView tv_ArgMashionFirst;
    //购买时间
    private TextView tv_ArgMashionSecond;
    //农机品牌
    private EditText et_agriculMachineryBrand;
    //农机数量
    private EditText et_agriculMachineryNum;
    //购买价格
    private EditText et_agriculMachineryPrice;
    //是否正常使用
    private TextView tv_ArgMashionThird;
    //净合计
    private TextView tv_mashionTotal;

    /**
     * Copies each bean field straight into its view. Setting count and price fires both watchers,
     * which may write a computed total into the total view.
     */
    public void initViewData(FarmerMainAssDTOBean.FarmerMachineAssListsBean listsBean){
        tv_ArgMashionFirst.setText(listsBean.machineType);
        tv_ArgMashionSecond.setText(listsBean.buyYear);
        et_agriculMachineryBrand.setText(listsBean.machineTm);
        et_agriculMachineryNum.setText(listsBean.machineCount);
        et_agriculMachineryPrice.setText(listsBean.buyPrice);
        tv_ArgMashionThird.setText(listsBean.normalUse);
        // This runs after count and price are set, so the bean's own total replaces whatever the
        // watchers computed from them, even if the two values differ.
        tv_mashionTotal.setText(listsBean.netRea);
    }
    /**
     * Holds the card number as text. setCardNum writes it and getCardTitle parses it back.
     */
    private TextView tv_ArgMashionTitle;

    public int getCardTitle(){
        // Throws NumberFormatException unless the title holds an integer, so setCardNum must
        // have run first. Each call also resets cardNum from the title text.
        cardNum = Integer.parseInt(tv_ArgMashionTitle.getText().toString().trim());
        return cardNum;
    }

    /**
     * A cached copy of the number. getCardTitle overwrites it and a confirmed delete decrements
     * it.
     */
    private int cardNum;

    //删除按钮
    private ImageView img_DeleteArgMashion;

    /**
     * Rows whose clicks open the pickers. In view-only mode isLookOverOrNot disables their clicks.
     */
    private RelativeLayout rl_ArgMashionFirst;
    private RelativeLayout rl_ArgMashionSecond;
    private RelativeLayout rl_ArgMashionThird;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Called on a confirmed delete without a null check, so it must be set before the user can
     * confirm.
     */
    public OnDeleteClickListener deleteListener;

    /**
     * Both shorter constructors chain into the three-argument one, so init and the listener setup
     * run exactly once whichever constructor is used.
     */
    public ArgMashionDataView(Context context) {
        this(context, null);

    }

    public ArgMashionDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArgMashionDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // init must come first: initLinstener uses the views that init looks up, and would throw
        // on null views otherwise.
        init();
        initLinstener();

    }

    /**
     * Each getter returns the trimmed view text, which is an empty string for a blank field.
     * Count, price and total come back as text, not as parsed numbers.
     */
    public String getType() {
        return tv_ArgMashionFirst.getText().toString().trim();
    }

    public String getTime() {
        return tv_ArgMashionSecond.getText().toString().trim();
    }

    public String getBrand() {
        return et_agriculMachineryBrand.getText().toString().trim();
    }

    public String getNumber() {
        return et_agriculMachineryNum.getText().toString().trim();
    }

    public String getPrice() {
        return et_agriculMachineryPrice.getText().toString().trim();
    }

    public String getUsed() {
        return tv_ArgMashionThird.getText().toString().trim();
    }

    public String getTotal() {
        return tv_mashionTotal.getText().toString().trim();

    }

    /**
     * The last values parsed by either watcher. They are kept only to compute the total.
     */
    private Double number;
    private Double price;

    private void init() {
        // The layout is attached to this view, so findViewById on this card finds its child views
        // below.
        LayoutInflater.from(mContext).inflate(R.layout.pager_agriculturalmachine, this, true);
        tv_ArgMashionTitle = (TextView) findViewById(R.id.tv_ArgMashionTitle);
        tv_ArgMashionFirst = (TextView) findViewById(R.id.tv_ArgMashionFirst);
        tv_ArgMashionSecond = (TextView) findViewById(R.id.tv_ArgMashionSecond);
        et_agriculMachineryBrand = (EditText) findViewById(R.id.et_AgriculMachineryBrand);
        et_agriculMachineryNum = (EditText) findViewById(R.id.et_AgriculMachineryNum);
        et_agriculMachineryPrice = (EditText) findViewById(R.id.et_agriculMachineryPrice);
        tv_ArgMashionThird = (TextView) findViewById(R.id.tv_ArgMashionThird);
        tv_mashionTotal = (TextView) findViewById(R.id.tv_MashionTotal);


        rl_ArgMashionFirst = (RelativeLayout) findViewById(R.id.rl_ArgMashionFirst);
        rl_ArgMashionSecond = (RelativeLayout) findViewById(R.id.rl_ArgMashionSecond);
        rl_ArgMashionThird = (RelativeLayout) findViewById(R.id.rl_ArgMashionThird);
        img_DeleteArgMashion = (ImageView) findViewById(R.id.img_DeleteArgMashion);


        // The count watcher. The price watcher below has the same body, so an edit to either field
        // recomputes the total.
        et_agriculMachineryNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is recomputed only when both fields are non-empty after trimming.
                // Clearing either field, or text that is no number such as a lone ".", leaves the
                // last total on screen.
                if (TextUtils.equals(et_agriculMachineryNum.getText().toString().trim(), "") ||
                        TextUtils.equals(et_agriculMachineryPrice.getText().toString().trim(), "")) {
                } else {
                    try {
                        number = Double.parseDouble(et_agriculMachineryNum.getText().toString().trim());//数量
                        price = Double.parseDouble(et_agriculMachineryPrice.getText().toString().trim());//价格
                    } catch (NumberFormatException e) {
                        return; // a lone "." or "-" is left like an empty field
                    }
                    // Double concatenation gives the text form of the product. For example, count
                    // "2" and price "1500" show "3000.0".
                    tv_mashionTotal.setText(number * price + "");//合计
                }
            }
        });
        et_agriculMachineryPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same check as in the count watcher, so the order of edits does not matter.
                if (TextUtils.equals(et_agriculMachineryNum.getText().toString().trim(), "") ||
                        TextUtils.equals(et_agriculMachineryPrice.getText().toString().trim(), "")) {
                } else {
                    try {
                        number = Double.parseDouble(et_agriculMachineryNum.getText().toString().trim());//数量
                        price = Double.parseDouble(et_agriculMachineryPrice.getText().toString().trim());//价格
                    } catch (NumberFormatException e) {
                        return; // a lone "." or "-" is left like an empty field
                    }
                    tv_mashionTotal.setText(number * price + "");//合计
                }
            }
        });
        // Checked once, during construction. With the permission, the delete icon shows. Without
        // it, the icon is hidden and isLookOverOrNot locks the rows and fields for viewing only.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            img_DeleteArgMashion.setVisibility(VISIBLE);
        } else {
            img_DeleteArgMashion.setVisibility(GONE);
            isLookOverOrNot();
        }


    }

    /**
     * 是否是查看状态
     */
    private void isLookOverOrNot() {
        //关闭RealativeLayout点击事件
        NotEditableUtil.RelativeLayoutNotClick(rl_ArgMashionFirst);
        // All three picker rows are handled the same way, so none of them opens a dialog in
        // view-only mode.
        NotEditableUtil.RelativeLayoutNotClick(rl_ArgMashionSecond);
        NotEditableUtil.RelativeLayoutNotClick(rl_ArgMashionThird);
        //EdittextView
        NotEditableUtil.edittextNotEdit(et_agriculMachineryBrand);
        // Count and price are locked together with brand. Their watchers then fire only on
        // programmatic text set by initViewData.
        NotEditableUtil.edittextNotEdit(et_agriculMachineryNum);
        NotEditableUtil.edittextNotEdit(et_agriculMachineryPrice);
        NotEditableUtil.imageViewNotClick(img_DeleteArgMashion);
    }

    /**
     * This card is the single listener for all four views. onClick tells them apart by view id.
     */
    private void initLinstener() {

        img_DeleteArgMashion.setOnClickListener(this);
        rl_ArgMashionFirst.setOnClickListener(this);
        rl_ArgMashionSecond.setOnClickListener(this);
        rl_ArgMashionThird.setOnClickListener(this);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private Context mContext;

    //序位
    private int index;

    /**
     * The owner assigns the position. It is the value passed to the delete listener.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setCardNum(int cardNum) {
        // Writes only the title text and leaves the cardNum field unchanged.
        tv_ArgMashionTitle.setText(cardNum + "");//title
    }

    @Override
    public void onClick(View v) {
        // Each picker writes only its own target view. Ids that are not matched fall through to
        // default and are ignored.
        switch (v.getId()) {
            case R.id.img_DeleteArgMashion:
                setShowDialog();
                break;
            case R.id.rl_ArgMashionFirst://--种类：单项选择框--
                // The wheel shows the machine-type array, with cancel as the left button and
                // confirm as the right. Only the right button copies the chosen value into the
                // type view.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_assetkindofmachine),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true, false, false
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
                        // Scrolling the wheel only logs the value. The field changes on confirm.
                        Log.i("", "current value: " + value);
                    }
                });

                // This throws if setActivity was never called, because the activity is null.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_ArgMashionSecond: //--购买时间：日期选择器--
                // The date dialog opens at the current year, month and day.
                Calendar c = Calendar.getInstance();
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(
                        mContext,
                        0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(
                                    DatePicker startDatePicker,
                                    int startYear,
                                    int startMonthOfYear,
                                    int startDayOfMonth,
                                    DatePicker endDatePicker,
                                    int endYear,
                                    int endMonthOfYear,
                                    int endDayOfMonth
                            ) {
                                // The format has three placeholders, so only the start date is
                                // used and the end-date arguments are ignored. The picker month is
                                // zero-based, so month 0 with day 5 gives "-1-5". Parts are not
                                // zero-padded.
                                String textString = String.format(
                                        "%d-%d-%d",
                                        startYear,
                                        startMonthOfYear + 1,
                                        startDayOfMonth,
                                        endYear,
                                        endMonthOfYear + 1,
                                        endDayOfMonth
                                );
                                tv_ArgMashionSecond.setText(textString);
                            }
                        },
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH),
                        true
                );
                dialog.show();

                break;
            case R.id.rl_ArgMashionThird: //--是否正常使用--
                // The same wheel pattern as the type row, but with the yes/no array. The confirmed
                // value goes to the usage view.
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true, false, false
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
                        Log.i("", "current value: " + value);

                    }
                });

                wheelViewDialogFragment1.show(activity.getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    private void setShowDialog() {
        // The positive button reports the index and then decrements cardNum. The negative button
        // only closes the dialog.
        DialogUtils.show(mContext, "温馨提示", "确定要删除当前选项？", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This card does not remove itself. The listener receives the index from setIndex
                // and must remove the card and renumber the others.
                deleteListener.onClick(getIndex());
                // This changes only the field. The title text stays as it is, and the next
                // getCardTitle call replaces the field with the parsed title again.
                cardNum--;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Implemented by the owner of a list of cards to handle a confirmed delete, identified by the
     * card's index.
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }
}
