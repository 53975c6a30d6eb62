/*
 * Hosts two production fragments behind two tab buttons: index 0 is ManagementFragment and index 1
 * is AgriculturalFragment. Each button's view tag holds its index, and its click listener passes
 * that index to changeTab. changeTab recolors both buttons and swaps the fragment shown in
 * R.id.addview_fragment. It adds each fragment once, under its class name, and after that only
 * hides and shows it. The bean from the intent is kept in mData, and onCreate must call initView,
 * then initData, then initFragment.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainPlantDTOBean;
import com.talravel.benefittoagritrue.fragment.AgriculturalFragment;
import com.talravel.benefittoagritrue.fragment.ManagementFragment;

import java.util.ArrayList;

public class ListMainProductAcitivity extends BaseActivity{
    private Context mContext;
    public static final String DATA = "data";
    public static final String DATA_ID = "data_id";
    /**
     * Index of the tab last passed to changeTab: 0 for management, 1 for agricultural.
     */
    private int currentIndex = 0;
    private MainProductHolder mHolder;              //头部标题
    private FarmerMainPlantDTOBean mData;

    private ImageView img_addFarmerPoject;        //项目信息
    private Button bt_farmerProjecConfirm;               //项目信息确认按钮
    private Button bt_fragmentManagement;   //资金管理
    private Button bt_fragmentAgricultural;    //农业生产

    private ArrayList<Fragment> fragmentArrayList;

    /**
     * The fragment now shown, which the next changeTab hides before it shows the new one.
     */
    private Fragment mCurrentFrgment;

    private boolean isOneFinish;
    private boolean isTwoFinish;

    public static Intent newIntent(Context context , FarmerMainPlantDTOBean bean, int farmerID) {
        return new Intent(context , ListMainProductAcitivity.class).putExtra(DATA, bean).putExtra(DATA_ID, farmerID);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_productioninfo);
        initView();
        initData();
        initFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new MainProductHolder(this);
        mData = getIntent().getParcelableExtra(DATA);
        bt_fragmentManagement = findViewById(R.id.bt_FragmentManagement);
        // The view tags carry each button's tab index, which the click listeners set in initData
        // pass to changeTab.
        bt_fragmentManagement.setTag(0);
        bt_fragmentAgricultural = findViewById(R.id.bt_FragmentAgricultural);
        bt_fragmentAgricultural.setTag(1);
    }

    /**
     * 管理控制中是否完成
     * @param status
     */
    public void onChooseChange(int status) {
        // status must be 0 or 1, because changeTab indexes the two-element fragment list. The flag
        // set belongs to the other tab: onChooseChange(0) shows tab 0 and sets isTwoFinish, and
        // any other status sets isOneFinish. Neither flag is ever cleared in this class.
        changeTab(status);
        if (status == 0) {
            isTwoFinish = true;
        } else {
            isOneFinish = true;
        }
    }

    /**
     * 返回控制完成状态
     * @return isFinish
     */
    public boolean isOneFinish() {
        return isOneFinish;
    }

    /**
     * 返回控制完成状态
     * @return isFinish
     */
    public boolean isTwoFinish() {
        return isTwoFinish;
    }
    private void initFragment() {
        // Must run after initView, because it uses the buttons, and it builds the list before the
        // first changeTab reads it.
        fragmentArrayList = new ArrayList<>(2);
        fragmentArrayList.add(new ManagementFragment());
        fragmentArrayList.add(new AgriculturalFragment());

        bt_fragmentManagement.setSelected(true);
        // After a recreation the manager has restored both fragments, the second perhaps shown:
        // changeTab hides it as the current one before it shows the first.
        mCurrentFrgment = getSupportFragmentManager().findFragmentByTag(AgriculturalFragment.class.getName());
        changeTab(0);
    }

    @Override
    protected void initData() {
        super.initData();
        bt_fragmentManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                changeTab(position);
            }
        });
        bt_fragmentAgricultural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                changeTab(position);
            }
        });
        
    }

    private void changeTab(int position) {
        currentIndex = position;
        bt_fragmentManagement.setSelected(position == 0);
        bt_fragmentAgricultural.setSelected(position == 1);
        if (position == 0) {
            bt_fragmentManagement.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentAgricultural.setTextColor(Color.parseColor("#464646"));
        } else if (position == 1) {
            bt_fragmentAgricultural.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentManagement.setTextColor(Color.parseColor("#464646"));
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        // Fragments are looked up by class name, the same tag that add uses below, so a fragment
        // the manager already holds wins over the new list instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (null == fragment) {
            fragment = fragmentArrayList.get(position);
        }
        mCurrentFrgment = fragment;
        // Each fragment is added only once; later switches just hide and show it, so it keeps its
        // views and state. For example, changeTab(0) adds management, changeTab(1) hides it and
        // adds agricultural, and changeTab(0) hides agricultural and shows management again.
        if (!fragment.isAdded()) {
            ft.add(R.id.addview_fragment, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }
    

    private class MainProductHolder extends ToolbarHolder{
        MainProductHolder(Activity activity){
            super(activity);
            initTabMiddle(getTextView("农户主要生产经营信息"));
        }
    }
}
