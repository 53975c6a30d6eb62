/*
 * Builds one editable card for a single farm operation project and moves its values between a
 * FarmerMainPlantDTOBean.FarmerProOpeInfListsBean and the screen. initViewData fills the rows from
 * a bean, and the string getters read the current text and spinner positions back for the host to
 * collect. Tapping a row goes through onClick, which opens a WheelDialogFragment with the activity
 * passed to setActivity, so setActivity must be called before the first tap. Choosing a category
 * fills varietyOptions, which the variety row then offers. At construction a permission check
 * decides whether the card can be edited and deleted, and a confirmed delete reports the card's
 * index to the host's OnDeleteClickListener.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainPlantDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

/**
 * Acts as its own click listener for every picker row and the delete icon, so all taps arrive at
 * one onClick and are told apart by view id.
 */
public class FragmentManageDataView extends LinearLayout implements View.OnClickListener {
    private TextView tv_manageProjectTitle;
    private TextView tv_manageProjectFirst;
    private TextView tv_manageProjectSecond;
    private TextView tv_manageProjectThird;
    private TextView tv_manageProjectFour;
    private TextView tv_manageProjectTechnology;
    private TextView tv_manageProjectVarieties;
    private EditText et_manageProMoney;
    private EditText et_manageAnnualOutput;
    private EditText et_manageOuput;
    /**
     * The context given to the constructor, used to inflate the layout, check the edit permission
     * and build the delete dialogs.
     */
    private Context mContext;
    private ImageView img_deleteManageProject;
    private RelativeLayout rl_manageProjectFirst;
    private RelativeLayout rl_manageProjectSecond;
    private RelativeLayout rl_manageProjectThird;
    private RelativeLayout rl_manageProjectFour;
    private RelativeLayout rl_manageProjectTechnology;
    private RelativeLayout rl_manageProjectVarieties;

    /**
     * Holds the entries for the variety picker and stays null until a category is confirmed, so a
     * fresh card or one filled by initViewData has no variety list.
     */
    private String[] varietyOptions = null;
    //年产量单位
    private Spinner sp_yearProUnit;
    //单产量单位
    private Spinner sp_outProUnit;

    /**
     * Position of this card among the host's cards, set by setIndex and passed to deleteListener
     * when a delete is confirmed.
     */
    private int index;
    /**
     * Must be set before any picker row is tapped, because every picker is shown through its
     * support fragment manager.
     */
    private BaseActivity activity;
    /**
     * Filled only by getCardTitle, which parses the title, and reduced by one after a confirmed
     * delete.
     */
    private int cardNum;
    private String[] plantStr;

    /**
     * Fills every row from a saved bean and does not change enable state or varietyOptions.
     */
    public void initViewData(FarmerMainPlantDTOBean.FarmerProOpeInfListsBean managerProjectDTO) {

        // Only the category text is restored here, not the variety list in varietyOptions. The variety row
        // stays inert until a category is picked again on this card.
        tv_manageProjectFirst.setText(managerProjectDTO.opeProjectType);
        tv_manageProjectSecond.setText(managerProjectDTO.opeVarieties);
        tv_manageProjectTechnology.setText(managerProjectDTO.opeVarietiesPlantLev);
        tv_manageProjectVarieties.setText(managerProjectDTO.opeVarietiesPlant);
        // opeScale is shown as it stands, while yearPro and unitPro below go through
        // String.valueOf to become text for the edit fields.
        et_manageProMoney.setText(managerProjectDTO.opeScale);
        et_manageAnnualOutput.setText(String.valueOf(managerProjectDTO.yearPro));
        et_manageOuput.setText(String.valueOf(managerProjectDTO.unitPro));
        tv_manageProjectThird.setText(managerProjectDTO.agrIns);
        tv_manageProjectFour.setText(managerProjectDTO.orderFrom);
        // The unit fields hold spinner positions as text, the same form getYearProUnit and
        // getOutProUnit return, so "1" selects the second entry; a null unit leaves the spinner on
        // its current entry.
        if (managerProjectDTO.unitProUnit!=null) {
            // Integer.parseInt throws NumberFormatException if the saved unit is not a whole
            // number.
            sp_outProUnit.setSelection(Integer.parseInt(managerProjectDTO.unitProUnit));
        }
        if (managerProjectDTO.yearProUnit!=null) {
            sp_yearProUnit.setSelection(Integer.parseInt(managerProjectDTO.yearProUnit));
        }

    }

    /**
     * Parses the title, which setCardNum writes as a plain number, and stores it in
     * cardNum. An empty or non-numeric title throws NumberFormatException.
     */
    public int getCardTitle() {
        cardNum = Integer.parseInt(tv_manageProjectTitle.getText().toString().trim());
        return cardNum;
    }

    //获取标题
    public String getTitle() {
        // Returns the title text without parsing it, so unlike getCardTitle it does not throw on
        // empty or non-numeric text.
        return tv_manageProjectTitle.getText().toString().trim();
    }

    //获取类别
    public String getProType() {
        return tv_manageProjectFirst.getText().toString().trim();
    }

    //获取品种
    public String getManageVariety() {
        return tv_manageProjectSecond.getText().toString().trim();
    }

    //获取规模
    public String getManageScale() {
        return et_manageProMoney.getText().toString().trim();
    }

    //获取年产量
    public String getAnnualOutput() {
        // Like the other text getters, returns "" when the field is empty and strips surrounding
        // whitespace, so the caller must convert and validate numbers itself.
        return et_manageAnnualOutput.getText().toString().trim();
    }

    //单产量
    public String getUnitYield() {
        return et_manageOuput.getText().toString().trim();
    }

    //保险性
    public String getArgInsurance() {
        return tv_manageProjectThird.getText().toString().trim();
    }

    //订单性
    public String getOrder() {
        return tv_manageProjectFour.getText().toString().trim();
    }

    //获取种植技术
    public String getToconoligy() {
        // Reads the value chosen from the main_tecnology picker.
        return tv_manageProjectTechnology.getText().toString().trim();
    }

    /**
     * Reads the row filled from the fixed main_varityes picker, which does not depend on the
     * category; the category-dependent variety comes from getManageVariety.
     */
    public String getVirtity() {
        return tv_manageProjectVarieties.getText().toString().trim();
    }

    /**
     * Returns the selected position as text, for example position 2 gives "2"; with nothing
     * selected AdapterView reports -1, so this gives "-1".
     */
    public String getYearProUnit() {
        return sp_yearProUnit.getSelectedItemPosition() + "";
    }

    /**
     * Same encoding as getYearProUnit, and initViewData turns the saved text back into a position
     * with Integer.parseInt.
     */
    public String getOutProUnit() {
        return sp_outProUnit.getSelectedItemPosition() + "";
    }


    /**
     * Implemented by the host to remove a card; it receives the index set through setIndex, not
     * the number in the title.
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }

    //创建接口变量
    public OnDeleteClickListener deleteListener;

    //设置监听
    public void setOnDeleteClickListener(OnDeleteClickListener
                                                 deleteListener) {
        // Only the delete dialogs call this listener, so it has to be set before the user can
        // confirm a delete.
        this.deleteListener = deleteListener;
    }


    /**
     * Code-created cards go through this constructor and end in the three-argument one.
     */
    public FragmentManageDataView(Context context) {
        this(context, null);
    }

    public FragmentManageDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout and the permission decision are fixed once
     * per instance; a later change of permission does not unlock an existing card.
     */
    public FragmentManageDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        initLinstener();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view itself, so view.findViewById and the
        // plain findViewById calls below search the same tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_manageproject, this, true);
        //获取标题
        tv_manageProjectTitle = (TextView) view.findViewById(R.id.tv_ManageProjectTitle);
        //获取类别
        tv_manageProjectFirst = (TextView) view.findViewById(R.id.tv_ManageProjectFirst);
        //获取品种
        tv_manageProjectSecond = (TextView) view.findViewById(R.id.tv_ManageProjectSecond);
        //是否允许投保
        tv_manageProjectThird = (TextView) view.findViewById(R.id.tv_ManageProjectThird);
        //是否是订单农产
        tv_manageProjectFour = (TextView) view.findViewById(R.id.tv_ManageProjectFour);
        //种植技术
        tv_manageProjectTechnology = (TextView) view.findViewById(R.id.tv_ManageProjectTechnology);
        //种植品种
        tv_manageProjectVarieties = (TextView) view.findViewById(R.id.tv_ManageProjectVarieties);
        //规模
        et_manageProMoney = (EditText) findViewById(R.id.et_ManageProMoney);
        //年产量
        et_manageAnnualOutput = (EditText) findViewById(R.id.et_ManageAnnualOutput);
        //单产量
        et_manageOuput = (EditText) findViewById(R.id.et_ManageOuput);
        // These rows are the tap targets; the text views inside them only show the chosen values.
        rl_manageProjectFirst = (RelativeLayout) view.findViewById(R.id.rl_ManageProjectFirst);
        rl_manageProjectSecond = (RelativeLayout) view.findViewById(R.id.rl_ManageProjectSecond);
        rl_manageProjectThird = (RelativeLayout) view.findViewById(R.id.rl_ManageProjectThird);
        rl_manageProjectFour = (RelativeLayout) view.findViewById(R.id.rl_ManageProjectFour);
        rl_manageProjectTechnology = (RelativeLayout) view.findViewById(R.id.rl_ManageProjectTechnology);
        rl_manageProjectVarieties = (RelativeLayout) view.findViewById(R.id.rl_ManageProjectVarieties);

        // Calling setOnClickListener also makes a view clickable, which is why isLookOverOrNot
        // must run after these calls to leave the rows disabled.
        rl_manageProjectTechnology.setOnClickListener(this);
        rl_manageProjectVarieties.setOnClickListener(this);

        //删除按钮
        img_deleteManageProject = (ImageView) view.findViewById(R.id.img_DeleteManageProject);
        rl_manageProjectFirst.setOnClickListener(this);
        rl_manageProjectSecond.setOnClickListener(this);
        rl_manageProjectThird.setOnClickListener(this);
        rl_manageProjectFour.setOnClickListener(this);
        img_deleteManageProject.setOnClickListener(this);
        // The unit spinners are only looked up; their entries come from the layout, and their
        // positions are what the unit getters and initViewData exchange.
        sp_yearProUnit = (Spinner) findViewById(R.id.sp_yearProUnit);
        sp_outProUnit = (Spinner) findViewById(R.id.sp_outProUnit);


        // Asks User whether the current account holds the farmer-info edit permission; with it the
        // card stays editable and the delete icon is shown.
        if (User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
            img_deleteManageProject.setVisibility(VISIBLE);
        } else {
            img_deleteManageProject.setVisibility(GONE);
            // Without the permission the card turns read-only, and because this runs after the
            // listeners were attached, the setClickable(false) calls there are not undone.
            isLookOverOrNot();
        }
    }

    private void initLinstener() {

    }


    /**
     * Turns the card into a read-only view: rows stop taking taps and focus, so no picker opens
     * and onClick is never reached for them.
     */
    private void isLookOverOrNot() {

        rl_manageProjectFirst.setClickable(false);
        rl_manageProjectFirst.setFocusable(false);
        rl_manageProjectSecond.setClickable(false);
        rl_manageProjectSecond.setFocusable(false);
        rl_manageProjectThird.setClickable(false);
        rl_manageProjectThird.setFocusable(false);
        rl_manageProjectFour.setClickable(false);
        rl_manageProjectFour.setFocusable(false);
        rl_manageProjectTechnology.setClickable(false);
        rl_manageProjectTechnology.setFocusable(false);
        rl_manageProjectVarieties.setClickable(false);
        rl_manageProjectVarieties.setFocusable(false);

        // Making the edit fields unfocusable keeps the keyboard from opening, and disabling long
        // clicks blocks the select and paste menu, so their text can only change through
        // initViewData.
        et_manageProMoney.setClickable(false);
        et_manageProMoney.setFocusable(false);
        et_manageProMoney.setLongClickable(false);

        et_manageAnnualOutput.setClickable(false);
        et_manageAnnualOutput.setFocusable(false);
        et_manageAnnualOutput.setLongClickable(false);

        et_manageOuput.setClickable(false);
        et_manageOuput.setFocusable(false);
        et_manageOuput.setLongClickable(false);

        // The delete icon is already hidden at this point, and this also keeps it from reacting if
        // it is shown again.
        img_deleteManageProject.setClickable(false);
        img_deleteManageProject.setFocusable(false);
    }


    //传入activity
    public void setActivity(BaseActivity activity) {
        // The activity given here supplies the fragment manager for every picker dialog that
        // onClick shows.
        this.activity = activity;
    }

    //设置序号
    public void setIndex(int index) {
        // The host should update this whenever cards are added or removed, since a confirmed
        // delete reports whatever value is set at that time.
        this.index = index;
    }

    //获取序号
    public int getIndex() {
        return index;
    }

    /**
     * Only writes the title text; the cardNum field is not changed here.
     */
    public void setCardNum(int cardNum) {
        // For example setCardNum(3) shows "3", and a later getCardTitle() parses it back and
        // stores 3 in cardNum.
        tv_manageProjectTitle.setText("" + cardNum);
    }

    /**
     * Each row opens a wheel picker with its own string array; confirming writes the picked value
     * into the row's text view, and cancelling only closes the picker.
     */
    @Override
    public void onClick(View v) {

        final String[] stringArray = BaseApplication.getContext().getResources().getStringArray(R.array.main_manageprojectkind);
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equals("粮食种植（亩）")) {
            }
        }
        // Ids outside these cases do nothing, and the spinners and edit fields never reach here
        // because they have their own handling.
        switch (v.getId()) {
            //类别
            case R.id.rl_ManageProjectFirst:
                // The category picker always offers the full main_manageprojectkind array, no
                // matter what is already chosen.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_manageprojectkind),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                // The listener keeps the fragment it closes in a final local, so each tap builds a
                // new picker and listener.
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        //判断品种信息
                        if (value.equals("粮食种植（公顷）")) {
                            // varietyOptions decides what the variety picker offers. For example, choosing
                            // 蔬菜种植（公顷） loads main_plantvegetables, and the next tap on the variety
                            // row lists those entries.
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_jutiproject);
                        } else if (value.equals("蔬菜种植（公顷）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantvegetables);
                        } else if (value.equals("经济作物（公顷）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantcashcrop);
                        } else if (value.equals("中草药类（公顷）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_herbalmedicine);
                        } else if (value.equals("水果类（公顷）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantfruits);
                        } else if (value.equals("菌类（百袋）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantfungus);
                        } else if (value.equals("其他种植（公顷）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantotherplant);
                        } else if (value.equals("畜牧类（只）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantanimalhusbandry);
                        } else if (value.equals("禽类（亩）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantanimalpoultry);
                        } else if (value.equals("水产类")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantanimalaquatic);
                        } else if (value.equals("昆虫类")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantanimalInsects);
                        } else if (value.equals("其他养殖业")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantotherbreeding);
                        } else if (value.equals("农产收加工")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantAgriculprocessing);
                        } else if (value.equals("批发零售（个）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantwholesaleandretail);
                        } else if (value.equals("客货运输（辆）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantfreighttransportation);
                        } else if (value.equals("其他服务（个）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantotherservices);
                        } else if (value.equals("劳动输出（人）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantlaborexport);
                        } else if (value.equals("其他经营（个）")) {
                            varietyOptions = BaseApplication.getContext().getResources().getStringArray(R.array.main_plantotheroperations);
                        }

                        // The category text is written even when no branch above matched; in that
                        // case varietyOptions keeps the list from the previous category, or stays
                        // null if none was chosen.
                        wheelViewDialogFragment.dismiss();
                        // Changing the category does not clear tv_manageProjectSecond, so a
                        // variety picked under the earlier category stays shown until another one
                        // is chosen.
                        tv_manageProjectFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        // Wheel scrolling is only logged; the row changes only on confirm.
                        Log.i("", "current value: " + value);
                    }
                });
                // Throws NullPointerException if setActivity was not called before the row was
                // tapped.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            //品种
            case R.id.rl_ManageProjectSecond:
                //先判断是否需要显示
                if (varietyOptions != null) {
                    // Offers exactly the array the last confirmed category loaded; when
                    // varietyOptions is null the tap does nothing and shows no message.
                    final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(varietyOptions,
                            ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                    wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                        @Override
                        public void onClickLeft(String value) {
                            wheelViewDialogFragment1.dismiss();
                        }

                        @Override
                        public void onClickRight(String value) {
                            // Stores the picked variety as plain text; nothing checks that it
                            // belongs to the category now shown.
                            wheelViewDialogFragment1.dismiss();
                            tv_manageProjectSecond.setText(value);
                        }

                        @Override
                        public void onValueChanged(String value) {
                            Log.i("", "current value: " + value);
                        }
                    });
                    wheelViewDialogFragment1.show(activity.getSupportFragmentManager(), "");
                }
                break;
            //种植技术
            case R.id.rl_ManageProjectTechnology:
                // The technology picker uses a fixed array and is not tied to the category.
                final WheelDialogFragment wheelViewDialogFragment4 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_tecnology),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment4.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment4.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment4.dismiss();
                        // Writes the value that getToconoligy later returns.
                        tv_manageProjectTechnology.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment4.show(activity.getSupportFragmentManager(), "");
                break;
            //种植品种
            case R.id.rl_ManageProjectVarieties:
                // Uses the fixed main_varityes array, separate from the category-driven
                // varietyOptions list.
                final WheelDialogFragment wheelViewDialogFragment5 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_varityes),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment5.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment5.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment5.dismiss();
                        tv_manageProjectVarieties.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment5.show(activity.getSupportFragmentManager(), "");
                break;
            //是否允许
            case R.id.rl_ManageProjectThird:
                // Fills the row that getArgInsurance reads, with choices from main_recommendornot.
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment2.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment2.dismiss();
                        tv_manageProjectThird.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment2.show(activity.getSupportFragmentManager(), "");
                break;
            //是否订单
            case R.id.rl_ManageProjectFour:
                // Fills the row that getOrder reads, with choices from main_networkstatus.
                final WheelDialogFragment wheelViewDialogFragment3 = WheelDialogFragment.newInstance(BaseApplication.getContext().getResources().getStringArray(R.array.main_networkstatus),
                        ResUtil.getString(R.string.app_cancel), ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment3.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment3.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment3.dismiss();
                        tv_manageProjectFour.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment3.show(activity.getSupportFragmentManager(), "");
                break;


            // Only reachable when the edit permission kept the icon visible and clickable.
            case R.id.img_DeleteManageProject:
                setShowDialog();
                break;

        }
    }

    /**
     * Confirm-to-delete built directly with AlertDialog. Confirming passes the given index to
     * deleteListener and then decrements cardNum.
     */
    private void showNormalDialog(String title, String msg, final int index) {
        // Built on mContext, so the card must be attached to a context that can show dialogs.
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mContext);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        // The index used here is the one passed in when the dialog was built, not getIndex() at
        // confirm time.
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除
                        deleteListener.onClick(index);
                        // Runs after the host callback returns, so while the host removes the
                        // card, cardNum still holds the value from before the delete.
                        cardNum--;
                    }
                });
        // Closing only dismisses the dialog and leaves the card and cardNum as they were.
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
     * 弹出删除确认框
     */
    private void setShowDialog() {

        // Asks before deleting. Confirming passes getIndex() to deleteListener, which must have
        // been set by then or the call throws NullPointerException. The local cardNum is
        // decremented after the host has handled the removal.
        DialogUtils.show(mContext, "温馨提示", "确定要删除当前选项？", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //点了确定按钮
                deleteListener.onClick(getIndex());
                cardNum--;
            }
        }, new DialogInterface.OnClickListener() {
            // The cancel listener is empty, so cancelling leaves the card, its index and cardNum
            // as they were.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //点了取消按钮
            }
        });
    }

}
