/*
 * Builds one editable card for a farm-material entry with manufacturer, model, unit price and
 * quantity text fields, three fields filled from wheel pickers, and a purchase-unit spinner. The
 * constructors inflate the layout, look up the views, route every clickable row and the delete
 * icon to one onClick, and then apply a permission check that either shows the delete icon or
 * hides it and locks the inputs. An owner fills the card from a bean with initViewData and reads
 * it back through getters that return trimmed text. The spinner's position is read back as a
 * numeric string, so the spinner round-trips through numbers rather than labels. The owner must
 * call setActivity before any picker opens and setOnDeleteClickListener before a delete is
 * confirmed.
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
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

/**
 * 普通农户中定投入产出情况
 */
public class FragmentAgriculturalDataView extends LinearLayout implements View.OnClickListener {
    private TextView tv_agriculturalPjectTitle;
    private TextView tv_agriculturalProjectFirst;
    private EditText et_agriculProjectManufacturer;
    private EditText et_agriculProjectModel;
    private EditText et_agriculProjectPrice;
    private EditText et_agriculPurchaseNum;
    private TextView tv_agriculturalProThird;
    private TextView tv_agriculturalProFour;
    /**
     * The purchase unit is held as a spinner position, not as text; initViewData and getBuyUnit
     * convert it to and from a numeric string.
     */
    private Spinner sp_buyUnit;
    /**
     * Its fragment manager shows all three wheel pickers; it stays null until setActivity runs.
     */
    private BaseActivity activity;
    private Context mContext;
    /**
     * Rows that open the pickers when clicked and are locked when the user lacks edit permission.
     */
    private RelativeLayout rl_agriculturalProjectFirst, rl_agriculturalProjectThird, rl_agriculturalProFour;
    /**
     * Called after the user confirms deletion, with no null check, so it must be set first.
     */
    public OnDeleteClickListener deleteListener;
    private ImageView img_deleteAgrProject;
    /**
     * Cached title number; getCardTitle assigns it and a confirmed delete lowers it by one.
     */
    private int cardNum;
    /**
     * Owner-assigned position passed back to the delete listener so the owner knows which card to
     * drop.
     */
    private int index;

    /**
     * Each text field is overwritten from the bean; the spinner changes only when the bean carries
     * a unit, so a null unit keeps the current selection.
     */
    public void initViewData(FarmerMainPlantDTOBean.FarmerAgrMatInfListsBean farmerAgrMatInfListsBean) {
        tv_agriculturalProjectFirst.setText(farmerAgrMatInfListsBean.agrMatType);
        et_agriculProjectManufacturer.setText(farmerAgrMatInfListsBean.manufacturer);
        et_agriculProjectModel.setText(farmerAgrMatInfListsBean.model);
        // Price and quantity go through String.valueOf, so the fields show whatever string form
        // those values take.
        et_agriculProjectPrice.setText(String.valueOf(farmerAgrMatInfListsBean.unitPrice));
        et_agriculPurchaseNum.setText(String.valueOf(farmerAgrMatInfListsBean.buyQuantity));
        tv_agriculturalProThird.setText(farmerAgrMatInfListsBean.buyChannel);
        tv_agriculturalProFour.setText(farmerAgrMatInfListsBean.usingEffect);
        if (farmerAgrMatInfListsBean.buyUnit != null) {
            // The unit must be a numeric string giving a spinner position: "2" selects the third
            // entry, and getBuyUnit then returns "2". Non-numeric text throws
            // NumberFormatException, and a position outside the spinner's items is not checked
            // here.
            sp_buyUnit.setSelection(Integer.parseInt(farmerAgrMatInfListsBean.buyUnit));
        }
    }

    public void setIndex(int position) {
        this.index = position;
    }

    public int getIndex() {
        return index;
    }

    public int getCardTitle() {
        // Throws NumberFormatException unless the title holds an integer, such as the "4" written
        // by setCardNum(4).
        cardNum = Integer.parseInt(tv_agriculturalPjectTitle.getText().toString().trim());
        return cardNum;
    }

    /**
     * Only the title text changes; the cardNum field is refreshed when getCardTitle
     * parses the title back.
     */
    public void setCardNum(int cardNum) {
        tv_agriculturalPjectTitle.setText(cardNum + "");
    }

    public String getArgType() {
        return tv_agriculturalProjectFirst.getText().toString().trim();
    }

    public String getManufacturer() {
        return et_agriculProjectManufacturer.getText().toString().trim();
    }

    public String getModelNum() {
        return et_agriculProjectModel.getText().toString().trim();
    }

    public String getunitPrice() {
        return et_agriculProjectPrice.getText().toString().trim();
    }

    public String getPurchaseNum() {
        return et_agriculPurchaseNum.getText().toString().trim();
    }

    public String getPurchaseChannel() {
        return tv_agriculturalProThird.getText().toString().trim();
    }

    public String getEffect() {
        return tv_agriculturalProFour.getText().toString().trim();
    }

    public String getBuyUnit() {
        // Returns the selected position as text, the same form initViewData parses; with nothing
        // selected Spinner reports -1, giving "-1".
        return "" + sp_buyUnit.getSelectedItemPosition();
    }

    public FragmentAgriculturalDataView(Context context) {
        this(context, null);
    }


    public FragmentAgriculturalDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors delegate here, so every card is inflated and permission-checked
     * before use.
     */
    public FragmentAgriculturalDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
        initLinstener();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private void init() {
        // inflate attaches the layout to this view and returns this view as the root, so
        // veiw.findViewById and findViewById search the same tree.
        View veiw = LayoutInflater.from(mContext).inflate(R.layout.pager_agriculturalproject, this, true);

        tv_agriculturalPjectTitle = (TextView) veiw.findViewById(R.id.tv_AgriculturalPjectTitle);
        tv_agriculturalProjectFirst = (TextView) veiw.findViewById(R.id.tv_AgriculturalProjectFirst);
        tv_agriculturalProThird = (TextView) veiw.findViewById(R.id.tv_AgriculturalProThird);
        tv_agriculturalProFour = (TextView) veiw.findViewById(R.id.tv_AgriculturalProFour);
        et_agriculProjectManufacturer = (EditText) findViewById(R.id.et_AgriculProjectManufacturer);
        et_agriculProjectModel = (EditText) findViewById(R.id.et_AgriculProjectModel);
        et_agriculProjectPrice = (EditText) findViewById(R.id.et_AgriculProjectPrice);
        et_agriculPurchaseNum = (EditText) findViewById(R.id.et_AgriculPurchaseNum);
        sp_buyUnit = (Spinner) findViewById(R.id.sp_buyUnit);
        rl_agriculturalProjectFirst = (RelativeLayout) veiw.findViewById(R.id.rl_AgriculturalProjectFirst);
        rl_agriculturalProjectThird = (RelativeLayout) veiw.findViewById(R.id.rl_AgriculturalProjectThird);
        rl_agriculturalProFour = (RelativeLayout) veiw.findViewById(R.id.rl_AgriculturalProFour);
        img_deleteAgrProject = (ImageView) veiw.findViewById(R.id.img_DeleteAgrProject);
        rl_agriculturalProjectFirst.setOnClickListener(this);
        rl_agriculturalProjectThird.setOnClickListener(this);
        rl_agriculturalProFour.setOnClickListener(this);
        // All four clickable views share this onClick, which separates them by view id.
        img_deleteAgrProject.setOnClickListener(this);
        //查看权限
        if(User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())){
            img_deleteAgrProject.setVisibility(VISIBLE);
        }else{
            img_deleteAgrProject.setVisibility(GONE);
            isLookOverOrNot();
        }
    }

    /*
    设置不可点击
     */
    private void isLookOverOrNot() {
        // Each picker row, text field and the delete icon goes to the NotEditableUtil helpers. The
        // spinner is not passed to them.
        NotEditableUtil.RelativeLayoutNotClick(rl_agriculturalProjectFirst);
        NotEditableUtil.edittextNotEdit(et_agriculProjectManufacturer);
        NotEditableUtil.edittextNotEdit(et_agriculProjectModel);
        NotEditableUtil.edittextNotEdit(et_agriculProjectPrice);
        NotEditableUtil.edittextNotEdit(et_agriculPurchaseNum);
        NotEditableUtil.RelativeLayoutNotClick(rl_agriculturalProjectThird);
        NotEditableUtil.RelativeLayoutNotClick(rl_agriculturalProFour);
        NotEditableUtil.imageViewNotClick(img_deleteAgrProject);
    }

    private void initLinstener() {


    }

    /**
     * Must be called before a picker row is clicked, because each case shows its dialog through
     * this activity's fragment manager.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Rows map to fields one-to-one: the first row fills the type field, the third fills the
        // channel field, and the fourth fills the effect field. Each row uses its own string
        // array.
        switch (v.getId()) {
            case R.id.img_DeleteAgrProject:
                setShowDialog();
                break;

            case R.id.rl_AgriculturalProjectFirst:

                // The three trailing flags are passed unchanged to WheelDialogFragment, identical
                // in all three pickers.
                final WheelDialogFragment wheelViewDialogFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_agriticTypes),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        // Only confirming copies the picked value into the field; the left button
                        // just closes the dialog.
                        wheelViewDialogFragment.dismiss();
                        tv_agriculturalProjectFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_AgriculturalProjectThird:
                // Same pattern as the first picker, with its own dialog instance and its own
                // choice array.
                final WheelDialogFragment wheelViewDialogFragment1 = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_agriticBuyChannels),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment1.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment1.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment1.dismiss();
                        tv_agriculturalProThird.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                wheelViewDialogFragment1.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_AgriculturalProFour:

                // Same pattern again, writing the chosen value into the fourth field.
                final WheelDialogFragment wheelViewDialogFragment2 = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure), true, false, false);
                wheelViewDialogFragment2.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {

                    @Override
                    public void onClickLeft(String value) {
                        wheelViewDialogFragment2.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        wheelViewDialogFragment2.dismiss();
                        tv_agriculturalProFour.setText(value);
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

    private void showNormalDialog(String title, String msg, final int index) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setTitle(title);
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteListener.onClick(index);
                        cardNum--;
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.show();
    }

    /**
     * The owner implements this to receive the index of the card whose delete was confirmed.
     */
    public interface OnDeleteClickListener {
        void onClick(int index);
    }

    /**
     * 温馨提示dialog
     */
    private void setShowDialog() {
        // The delete icon always goes through this confirmation; choosing cancel changes nothing.
        DialogUtils.show(mContext,"温馨提示", "确定要删除当前选项？" ,"确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Passes the index from setIndex rather than the title number, so the owner may
                // renumber titles freely.
                FragmentAgriculturalDataView.this.deleteListener.onClick(getIndex());
                // Lowers only the cached field after the owner has been told; the title text is
                // unchanged until setCardNum is called again.
                cardNum--;
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

    }
}
