/*
 * Shows one of two tab fragments in a single container, chosen by two buttons tagged 0 and 1,
 * which index a two-element fragment list. onCreate sets the layout, wires the buttons so that a
 * tap passes its tag to changeTab, and finally fills the list and opens tab 0. changeTab hides the
 * fragment in mCurrentFrgment and then either shows the target, when the fragment manager already
 * holds it under its class-name tag, or adds it. Switching tabs hides and shows fragments instead
 * of replacing them, so each keeps its state.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.fragment.CollectAgriculturalFragment;
import com.talravel.benefittoagritrue.fragment.CollectManagementFragment;

import java.util.ArrayList;

/**
 * Describe：废弃
 */
@Deprecated
public class CollectMainProductAcitivity extends BaseActivity implements View.OnClickListener {

    private Button bt_fragmentManagement;
    private Button bt_fragmentAgricultural;
    private Button bt_farmerProjecConfirm;
    private ImageView img_addFarmerPoject;
    private ImageButton imgbt_MainProduaction_back;
    private Context mContext;
    /**
     * Fragment shown by the previous changeTab call; hidden at the start of the next one.
     */
    private Fragment mCurrentFrgment;
    /**
     * Fresh fragments in tag order; an instance is taken from here only if none with its
     * class-name tag is already in the manager.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // setContentView comes first so initView can find the buttons, and initFragment comes last
        // because changeTab restyles those buttons.
        setContentView(R.layout.activity_productioninfo);
        initView();
        initData();
        initFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        bt_fragmentManagement = (Button) findViewById(R.id.bt_FragmentManagement);
        bt_fragmentManagement.setOnClickListener(this);
        // This tag is read back as an Integer in the click listeners and used as the tab index.
        bt_fragmentManagement.setTag(0);
        bt_fragmentAgricultural = (Button) findViewById(R.id.bt_FragmentAgricultural);
        bt_fragmentAgricultural.setOnClickListener(this);
        bt_fragmentAgricultural.setTag(1);
    }

    private void initFragment(){
        fragmentArrayList = new ArrayList<>(2);
        fragmentArrayList.add(new CollectManagementFragment());
        fragmentArrayList.add(new CollectAgriculturalFragment());
        bt_fragmentManagement.setSelected(true);
        // After a recreation the manager already holds the restored tabs, and changeTab(0) hides a
        // restored second one.
        mCurrentFrgment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(1).getClass().getName());
        changeTab(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Setting a new click listener replaces the activity set in initView, so button taps are
        // handled here.
        bt_fragmentManagement.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        changeTab((Integer) v.getTag());
                    }
                }
        );

        bt_fragmentAgricultural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab((Integer) v.getTag());
            }
        });
    }

    private void changeTab(int index) {
        // Only 0 and 1 are valid; another value throws from fragmentArrayList.get after the
        // buttons have been restyled.
        currentIndex = index;
        bt_fragmentManagement.setSelected(index == 0);
        bt_fragmentAgricultural.setSelected(index == 1);

        if (index == 0) {
            bt_fragmentManagement.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentAgricultural.setTextColor(Color.parseColor("#464646"));
        } else if (index == 1) {
            bt_fragmentAgricultural.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentManagement.setTextColor(Color.parseColor("#464646"));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On the first call only a restored second tab (after a recreation) is there to hide.
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        // An instance found by tag, such as one restored after recreation, wins over the list's
        // own. Trace: tap tab 1 after start, tab 0 is hidden and tab 1 added; tap tab 0, tab 1 is
        // hidden and tab 0 shown again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (fragment == null) {
            fragment = fragmentArrayList.get(index);
        }
        mCurrentFrgment = fragment;

        if (!fragment.isAdded()) {
            // Added with its class name as tag so later calls find it through findFragmentByTag.
            ft.add(R.id.addview_fragment, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }

        ft.commit();
    }

    @Override
    public void onClick(View v) {

    }
}
