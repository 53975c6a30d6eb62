/*
 * A compound block inflated from pager_organloandetail, with a title, three tappable rows and a
 * delete icon. Tapping the first or second row opens a WheelDialogFragment filled from a string
 * array; confirming writes the picked text into that row's label, and cancelling just closes the
 * picker. Tapping delete passes this view's index to the registered OnDeleteClickListener, so the
 * owner can tell which copy to remove. setActivity must be called before a row is tapped, because
 * the picker is shown through the activity's fragment manager, and a delete listener must be set
 * before the icon is tapped.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.utils.ResUtil;
import com.talravel.benefittoagritrue.widget.dialog.WheelDialogFragment;

public class MainIndbetDataView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Host used only to show the pickers; it stays null until setActivity is called.
     */
    private BaseActivity activity;
    // 标题;资产与负债结构;建筑结构
    private TextView tv_architectueTitle;
    private TextView tv_architectueFirst;
    private TextView tv_architectureSecond;

    private RelativeLayout rl_architectureFirst;
    private RelativeLayout rl_architectureThird;
    private RelativeLayout rl_architectureSecond;
    private TextView tv_architectureThird;
    //删除按钮
    private ImageView img_architectueDelete;

    //确定删除回调
    public interface OnDeleteClickListener {
        void onClick(int index);
    }

    /**
     * Called with getIndex() when the delete icon is tapped; it must be set beforehand, since
     * onClick calls it directly.
     */
    public OnDeleteClickListener deleteListener;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public MainIndbetDataView(Context context) {
        this(context, null);
    }

    public MainIndbetDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so the layout is inflated and listeners attached whether
     * the view is built in code or from XML.
     */
    public MainIndbetDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initLinstener();
    }

    private void init() {
        // attachToRoot true adds the inflated children directly to this LinearLayout, so the
        // findViewById calls below find them on this view.
        LayoutInflater.from(mContext).inflate(R.layout.pager_organloandetail, this, true);
        tv_architectueTitle = (TextView) findViewById(R.id.tv_ArchitectueTitle);
        tv_architectueFirst=(TextView)findViewById(R.id.tv_ArchitectueFirst);
        tv_architectureSecond=(TextView)findViewById(R.id.tv_ArchitectureSecond);
        tv_architectureThird=(TextView)findViewById(R.id.tv_ArchitectureThird);
        rl_architectureFirst=(RelativeLayout)findViewById(R.id.rl_ArchitectureFirst);
        rl_architectureFirst.setOnClickListener(this);
        rl_architectureSecond=(RelativeLayout) findViewById(R.id.rl_ArchitectureSecond);
        rl_architectureSecond.setOnClickListener(this);
        rl_architectureThird=(RelativeLayout)findViewById(R.id.rl_ArchitectureThird);
        // The third row gets the listener too, but onClick has no case for it, so tapping it does
        // nothing.
        rl_architectureThird.setOnClickListener(this);
        img_architectueDelete = (ImageView) findViewById(R.id.img_ArchitectueDelete);
        img_architectueDelete.setOnClickListener(this);
    }

    //设置监听
    private void initLinstener() {
        img_architectueDelete.setOnClickListener(this);
        rl_architectureFirst.setOnClickListener(this);
    }

    public void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Position set by the owner and kept only to report back on delete; it defaults to 0.
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ArchitectueDelete:
                deleteListener.onClick(getIndex());
                break;
            /*个人资产与负债结构:*/
            case R.id.rl_ArchitectureFirst:
                // Picker over the asset-and-liability options with cancel and confirm labels; the
                // three flags are passed to WheelDialogFragment as given.
                final WheelDialogFragment architectureDialog = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_assetarchiecture),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,
                        false
                );
                architectureDialog.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String text) {
                        architectureDialog.dismiss();
                    }

                    @Override
                    public void onClickRight(String text) {
                        // Confirming closes the picker and shows the chosen value in the first
                        // row's label.
                        architectureDialog.dismiss();
                        tv_architectueFirst.setText(text);
                    }

                    @Override
                    public void onValueChanged(String currentValue) {
                        // Scrolling the wheel only logs; the label changes only on confirm.
                        Log.i("", "current value: " + currentValue);
                    }
                });
                // Needs activity to have been set through setActivity; the empty string is the
                // fragment tag.
                architectureDialog.show(activity.getSupportFragmentManager(),"");
                break;
            /*建筑结构:*/
            case R.id.rl_ArchitectureSecond:
                // Same flow as the first row, over the building-structure options, writing into
                // the second row's label.
                final WheelDialogFragment buildingStructureDialog = WheelDialogFragment.newInstance(
                        BaseApplication.getContext().getResources().getStringArray(R.array.main_buildingstructure),
                        ResUtil.getString(R.string.app_cancel),
                        ResUtil.getString(R.string.app_sure),
                        true,
                        false,
                        false
                );
                buildingStructureDialog.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
                    @Override
                    public void onClickLeft(String text) {
                        buildingStructureDialog.dismiss();
                    }

                    @Override
                    public void onClickRight(String text) {
                        buildingStructureDialog.dismiss();
                        tv_architectureSecond.setText(text);
                    }

                    @Override
                    public void onValueChanged(String currentValue) {
                        Log.i("", "current value: " + currentValue);
                    }
                });
                buildingStructureDialog.show(activity.getSupportFragmentManager(),"");
                break;
            default:
                break;
        }

    }


}
