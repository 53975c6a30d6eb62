/*
 * One removable entry of a business-project form, inflated from its own layout into this
 * LinearLayout. Getters expose the trimmed text of a title, four picker-filled TextViews and three
 * EditTexts. Tapping one of the four rows opens a WheelDialogFragment filled from a string-array
 * resource, and pressing its right button writes the picked value into that row's TextView.
 * Tapping the delete image hands the value last passed to setIndex to deleteListener. setActivity
 * has to be called before any row is tapped, since every dialog is shown through that activity's
 * fragment manager.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

/**
 * Describe：经营项目数据的View，不用fragment
 */
public class CollectManageDataView extends LinearLayout implements View.OnClickListener {
    private TextView tv_manageProjectTitle;
    private TextView tv_manageProjectFirst;
    private TextView tv_manageProjectSecond;
    private TextView tv_manageProjectThird;
    private TextView tv_manageProjectFour;
    private EditText et_manageProMoney;
    private EditText et_manageAnnualOutput;
    private EditText et_manageOuput;
    private RelativeLayout rl_manageProjectFirst;
    private RelativeLayout rl_manageProjectSecond;
    private RelativeLayout rl_manageProjectThird;
    private RelativeLayout rl_manageProjectFour;
    private ImageView img_deleteManageProject;
    /**
     * Position set by the owner through setIndex; nothing in this class changes it afterwards, and
     * it is the value deleteListener receives.
     */
    private int index;
    private Context mContext;
    /**
     * Its fragment manager shows the picker dialogs; null until setActivity is called.
     */
    private BaseActivity activity;

    /**
     * Each getter returns the field's current text trimmed, so whitespace-only input comes back
     * empty, and a picker row keeps its layout text until a value is confirmed.
     */
    public String getTitle() {
        return tv_manageProjectTitle.getText().toString().trim();
    }

    public String getProType() {
        return tv_manageProjectFirst.getText().toString().trim();
    }

    public String getManageVariety() {
        return tv_manageProjectSecond.getText().toString().trim();
    }

    public String getManageScale() {
        return et_manageProMoney.getText().toString().trim();
    }

    public String getAnnualOutput() {
        return et_manageAnnualOutput.getText().toString().trim();
    }

    public String getUnitYield() {
        return et_manageOuput.getText().toString().trim();
    }

    public String getArgInsurance() {
        return tv_manageProjectThird.getText().toString().trim();
    }

    public String getOrder() {
        return tv_manageProjectFour.getText().toString().trim();
    }

    /**
     * position is this view's index value, not its place among its parent's children.
     */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    public OnDeleteClickListener deleteListener;

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public CollectManageDataView(Context context) {
        this(context, null);
    }

    public CollectManageDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and click wiring run once however the view
     * is created, in code or from XML.
     */
    public CollectManageDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view itself, so view.findViewById and the
        // plain findViewById calls search the same tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_manageproject, this, true);
        tv_manageProjectTitle = view.findViewById(R.id.tv_ManageProjectTitle);
        tv_manageProjectFirst = view.findViewById(R.id.tv_ManageProjectFirst);
        tv_manageProjectSecond = view.findViewById(R.id.tv_ManageProjectSecond);
        tv_manageProjectThird = view.findViewById(R.id.tv_ManageProjectThird);
        tv_manageProjectFour = view.findViewById(R.id.tv_ManageProjectFour);
        et_manageProMoney = findViewById(R.id.et_ManageProMoney);
        et_manageAnnualOutput = findViewById(R.id.et_ManageAnnualOutput);
        et_manageOuput = findViewById(R.id.et_ManageOuput);
        rl_manageProjectFirst = view.findViewById(R.id.rl_ManageProjectFirst);
        rl_manageProjectSecond = view.findViewById(R.id.rl_ManageProjectSecond);
        rl_manageProjectThird = view.findViewById(R.id.rl_ManageProjectThird);
        rl_manageProjectFour = view.findViewById(R.id.rl_ManageProjectFour);
        img_deleteManageProject = view.findViewById(R.id.img_DeleteManageProject);
        // The class handles all five clickable views itself and tells them apart by id in onClick.
        rl_manageProjectFirst.setOnClickListener(this);
        rl_manageProjectSecond.setOnClickListener(this);
        rl_manageProjectThird.setOnClickListener(this);
        rl_manageProjectFour.setOnClickListener(this);
        img_deleteManageProject.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_DeleteManageProject:
                // deleteListener must be set before the image is tapped; the view only reports its
                // index and does not remove itself.
                deleteListener.onClick(getIndex());
                break;
            case R.id.rl_ManageProjectFirst:
                // A new dialog is built on each tap, its wheel filled from a string-array
                // resource.
                WheelDialogFragment manageProjectFirstFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_manageprojectkind),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,
                        false
                );
                manageProjectFirstFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        // The left button only closes the dialog; the row text stays as it was.
                        manageProjectFirstFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        // The right button confirms: the picked value replaces the row text and is
                        // what getProType returns from then on.
                        manageProjectFirstFragment.dismiss();
                        tv_manageProjectFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        // Scrolling the wheel only logs; nothing in the view changes until the
                        // right button is pressed.
                        Log.i("", "current value: " + value);
                    }
                });
                // activity comes from setActivity; if it was never set, activity is null at this
                // call.
                manageProjectFirstFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_ManageProjectSecond:
                // Same flow as the first row, filled from a different array, with the confirmed
                // value going to tv_manageProjectSecond and so to getManageVariety.
                WheelDialogFragment manageProjectSecondFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_jutiproject),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,
                        false
                );
                manageProjectSecondFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        manageProjectSecondFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        manageProjectSecondFragment.dismiss();
                        tv_manageProjectSecond.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                manageProjectSecondFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_ManageProjectThird:
                // The third and fourth rows read the same array, so they offer identical choices
                // but write to separate TextViews, read by getArgInsurance and getOrder.
                WheelDialogFragment manageProjectThirdFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,
                        false
                );
                manageProjectThirdFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        manageProjectThirdFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        manageProjectThirdFragment.dismiss();
                        tv_manageProjectThird.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                manageProjectThirdFragment.show(activity.getSupportFragmentManager(), "");
                break;
            case R.id.rl_ManageProjectFour:
                // Same as the third row except that the confirmed value lands in
                // tv_manageProjectFour.
                WheelDialogFragment manageProjectFourFragment = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,
                        false
                );
                manageProjectFourFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        manageProjectFourFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        manageProjectFourFragment.dismiss();
                        tv_manageProjectFour.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        Log.i("", "current value: " + value);
                    }
                });
                manageProjectFourFragment.show(activity.getSupportFragmentManager(), "");
                break;
        }
    }
}
