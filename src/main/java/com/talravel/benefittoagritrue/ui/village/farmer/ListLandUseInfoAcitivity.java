/*
 * Shows a farmer's farmland and side-business land use as two fragments switched by two tab
 * buttons under a titled toolbar. onCreate hides the soft keyboard. initView then finds the
 * buttons and tags them 0 and 1, initData wires both to changeTab with that tag, and initFragment
 * creates the two fragments and shows the first. changeTab hides the fragment shown before and
 * adds or shows the chosen one, so each fragment is added once and then kept while switching.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.farmer.FarmerPlantDATOBean;
import com.talravel.benefittoagritrue.fragment.BusinessFragment;
import com.talravel.benefittoagritrue.fragment.FarmlandFragment;

import java.util.ArrayList;

/**
 * 农户耕地使用明细
 */

public class ListLandUseInfoAcitivity extends BaseActivity {
    private Button bt_fragmentFramland;
    private Button bt_fragmentBusiness;
    private ArrayList<Fragment> fragmentArrayList;
    private FarmlandFragment contactFragment;
    private Fragment mCurrentFrgment;
    private int currentIndex = 0;
    private Context mContext;
    private Button bt_framlandBusinessConfirm;
    private LandUserInfoHolder mHolder;
    /**
     * Set by onChooseChange, which marks isTwoFinish when moving to tab 0 and isOneFinish for any
     * other index. Neither flag is reset in this class.
     */
    public boolean isOneFinish;
    public boolean isTwoFinish;
    public static final String DATA = "data";
    public static final String DATA_ID = "data_id";
    private FarmerPlantDATOBean mData;

    public static Intent newIntent(Context context, FarmerPlantDATOBean farmerPlantDATO, int farmerID) {
        return new Intent(context, ListLandUseInfoAcitivity.class)
                .putExtra(DATA, farmerPlantDATO)
                .putExtra(DATA_ID, farmerID);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_farmerfarmlandbusiness);
        //进入页面时隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //切换输入法的显示状态
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        initView();
        initData();
        // changeTab reads both the buttons and fragmentArrayList, so initFragment runs after
        // initView has found the buttons.
        initFragment();
    }

    protected void initView() {
        super.initView();
        mHolder=new LandUserInfoHolder(this);
        mData = getIntent().getParcelableExtra(DATA);
        bt_fragmentFramland = (Button) findViewById(R.id.bt_FragmentFramland);
        // The tag is the tab index. The click listeners read it back with an (int) cast, which
        // unboxes the stored Integer.
        bt_fragmentFramland.setTag(0);
        bt_fragmentBusiness = (Button) findViewById(R.id.bt_FragmentBusiness);
        bt_fragmentBusiness.setTag(1);
    }

    public void onChooseChange(int index) {
        changeTab(index);
        if (index == 0) {
            isTwoFinish = true;
        } else {
            isOneFinish = true;
        }
    }

    public boolean isOneFinish() {
        return isOneFinish;
    }

    public boolean isTwoFinish() {
        return isTwoFinish;
    }

    private void initFragment() {
        // Order matters: index 0 is FarmlandFragment and index 1 is BusinessFragment, matching the
        // button tags.
        fragmentArrayList = new ArrayList(2);
        fragmentArrayList.add(new FarmlandFragment());
        fragmentArrayList.add(new BusinessFragment());
        bt_fragmentFramland.setSelected(true);
        changeTab(0);
    }

    /**
     * Colors the selected button with the first color and the other with the second, then runs one
     * fragment transaction. The fragment is looked up by its class name, which is the tag used
     * when adding it. A fragment already in the manager is therefore reused instead of the list
     * entry. An index other than 0 or 1 makes the list lookup throw IndexOutOfBoundsException.
     */
    private void changeTab(int currentIndex) {
        this.currentIndex = currentIndex;
        bt_fragmentFramland.setSelected(0 == currentIndex);
        bt_fragmentBusiness.setSelected(1 == currentIndex);
        if (currentIndex == 0) {
            bt_fragmentFramland.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentBusiness.setTextColor(Color.parseColor("#464646"));
        } else if (currentIndex == 1) {
            bt_fragmentBusiness.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentFramland.setTextColor(Color.parseColor("#464646"));
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != mCurrentFrgment) {
            ft.hide(mCurrentFrgment);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(this.currentIndex)
                .getClass().getName());

        if (null == fragment) {
            fragment = fragmentArrayList.get(currentIndex);
        }

        mCurrentFrgment = fragment;

        // Adding only when not yet added keeps one instance per fragment class, and later switches
        // just show it again.
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }


    protected void initData() {
        super.initData();
        bt_fragmentFramland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab((int) view.getTag());
            }
        });
        bt_fragmentBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab((int) view.getTag());
            }
        });
    }

    /**
     * Toolbar holder that sets the centered title for this screen.
     */
    private class LandUserInfoHolder extends ToolbarHolder {
        LandUserInfoHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户耕地及副业用地情况"));
        }
    }
}
