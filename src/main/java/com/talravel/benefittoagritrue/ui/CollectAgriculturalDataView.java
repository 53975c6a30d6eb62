/*
 * Builds one editable row of an agricultural input record inside a LinearLayout. The constructor
 * inflates the row layout into this view, looks up its fields, and makes this view the click
 * handler for three selector rows and a delete icon. Tapping a selector opens a wheel dialog over
 * a string array and, on confirm, writes the pick into the matching TextView. The getters later
 * read back every field as trimmed text. The host must call setActivity before any selector is
 * tapped and setOnDeleteClickListener before the delete icon is tapped, and uses setIndex so the
 * delete callback can report which row asked to be removed.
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
 * Handles its own clicks through onClick, so each clickable child is told apart by its view id
 * rather than by a separate listener object.
 */
public class CollectAgriculturalDataView extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    private TextView tv_agriculturalPjectTitle;
    private TextView tv_agriculturalProjectFirst;
    private TextView tv_agriculturalProThird;
    private TextView tv_agriculturalProFour;
    private EditText et_agriculProjectManufacturer;
    private EditText et_agriculProjectModel;
    private EditText et_agriculProjectPrice;
    private EditText et_agriculPurchaseNum;
    private  RelativeLayout rl_agriculturalProjectFirst,rl_agriculturalProjectThird,rl_agriculturalProFour;
    private ImageView img_deleteAgrProject;
    /**
     * Returns the kind chosen through the first selector's wheel dialog, trimmed. The other
     * getters work the same way on their own field, so a field never touched yields its initial
     * layout text, trimmed.
     */
    public String getArgType(){
        return tv_agriculturalProjectFirst.getText().toString().trim();
    }
    public String  getManufacturer(){
        return  et_agriculProjectManufacturer.getText().toString().trim();
    }
    public String getModelNum(){
        return  et_agriculProjectModel.getText().toString().trim();
    }
    /**
     * Price comes back as raw trimmed text with no number parsing or validation, so callers must
     * handle empty or non-numeric input.
     */
    public String getunitPrice(){
        return et_agriculProjectPrice.getText().toString().trim();
    }
    public String getPurchaseNum(){
        return  et_agriculPurchaseNum.getText().toString().trim();
    }
    /**
     * Filled only by the second wheel dialog, with an entry from main_jutiproject.
     */
    public String getPurchaseChannel(){
        return tv_agriculturalProThird.getText().toString().trim();
    }
    /**
     * Filled only by the third wheel dialog, with an entry from main_recommendornot.
     */
    public String getEffect(){
        return  tv_agriculturalProFour.getText().toString().trim();
    }

    /**
     * Code-only constructor; it chains down to the three-argument form so inflation and setup live
     * in one place.
     */
    public CollectAgriculturalDataView(Context context) {
        this(context, null);
    }

    public CollectAgriculturalDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates its layout and looks up its children
     * exactly once.
     */
    public CollectAgriculturalDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }
    /**
     * Host screen whose support fragment manager shows the wheel dialogs; it stays null until
     * setActivity is called.
     */
    private BaseActivity activity;

    private void init(){
        // Inflating with attachToRoot true adds the layout's children under this view and returns
        // this view, so view.findViewById and the plain findViewById calls below search the same
        // tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_agriculturalproject, this, true);
        tv_agriculturalPjectTitle=(TextView)view.findViewById(R.id.tv_AgriculturalPjectTitle);
        tv_agriculturalProjectFirst=(TextView)view.findViewById(R.id.tv_AgriculturalProjectFirst);
        tv_agriculturalProThird=(TextView)view.findViewById(R.id.tv_AgriculturalProThird) ;
        tv_agriculturalProFour=(TextView)view.findViewById(R.id.tv_AgriculturalProFour);
        et_agriculProjectManufacturer=(EditText)findViewById(R.id.et_AgriculProjectManufacturer);
        et_agriculProjectModel=(EditText)findViewById(R.id.et_AgriculProjectModel);
        et_agriculProjectPrice=(EditText)findViewById(R.id.et_AgriculProjectPrice);
        et_agriculPurchaseNum=(EditText)findViewById(R.id.et_AgriculPurchaseNum);
        rl_agriculturalProjectFirst=(RelativeLayout)view.findViewById(R.id.rl_AgriculturalProjectFirst);
        rl_agriculturalProjectThird=(RelativeLayout)view.findViewById(R.id.rl_AgriculturalProjectThird);
        rl_agriculturalProFour=(RelativeLayout)view.findViewById(R.id.rl_AgriculturalProFour);

        img_deleteAgrProject=(ImageView)view.findViewById(R.id.img_DeleteAgrProject);

        // All four targets share this one listener, and onClick tells them apart by id.
        rl_agriculturalProjectFirst.setOnClickListener(this);
        rl_agriculturalProjectThird.setOnClickListener(this);
        rl_agriculturalProFour.setOnClickListener(this);
        img_deleteAgrProject.setOnClickListener(this);
    }
    private void initLinstener(){

    }
    public void setActivity(BaseActivity activity){
        this.activity=activity;
    }
    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener= deleteListener;
    }
    /**
     * Public and unset by default; the delete branch of onClick calls it directly, so it must be
     * assigned before the delete icon can be tapped.
     */
    public OnDeleteClickListener deleteListener;
    /**
     *点击响应事件的回调接口
     */
    public interface OnDeleteClickListener{
        public void onClick(int position);
    }
    /**
     * Row position chosen by the host. The view never changes it on its own, so when rows are
     * removed the host has to renumber the remaining ones for later deletes to report the right
     * position.
     */
    private int index;
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_DeleteAgrProject:{
                // Hands back the stored index rather than a child position, so the host can find
                // this row in its own list.
                deleteListener.onClick(getIndex()); //调用监听的接口
                break;
            }
            case R.id.rl_AgriculturalProjectFirst:{
                // Choices come from the main_manageprojectkind array; the left button carries the
                // cancel label and the right button the confirm label.
                final WheelDialogFragment wheelViewDialogFragment=WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_manageprojectkind),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),true,false,false
                );
                wheelViewDialogFragment.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String value) {
                        // The left button only closes the dialog and leaves the current text
                        // unchanged.
                        wheelViewDialogFragment.dismiss();
                    }

                    @Override
                    public void onClickRight(String value) {
                        // Confirm closes the dialog and copies the picked string into the first
                        // selector, which is the text getArgType reads.
                        wheelViewDialogFragment.dismiss();
                        tv_agriculturalProjectFirst.setText(value);
                    }

                    @Override
                    public void onValueChanged(String value) {
                        // Scrolling the wheel only logs; the field changes only on confirm.
                        Log.i("","current value: " + value);
                    }

                });
                // Needs the activity from setActivity, because the dialog is shown through its
                // support fragment manager.
                wheelViewDialogFragment.show(activity.getSupportFragmentManager(),"");
                break;
            }
            case R.id.rl_AgriculturalProjectThird:{
                // Same dialog flow as above, but over main_jutiproject, writing to the field
                // getPurchaseChannel reads.
                final WheelDialogFragment wheelViewDialogFragment1=WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_jutiproject),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),true,false,false
                );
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
                        Log.i("","current value: " + value);
                    }
                });
                wheelViewDialogFragment1.show(activity.getSupportFragmentManager(),"");
                break;
            }
            case R.id.rl_AgriculturalProFour:{
                // Same flow over main_recommendornot, writing to the field getEffect reads.
                final WheelDialogFragment wheelViewDialogFragment2=WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_recommendornot),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),true,false,false
                );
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
                        Log.i("","current value: " + value);
                    }
                });
                wheelViewDialogFragment2.show(activity.getSupportFragmentManager(),"");
                break;
            }
        }
    }

}
