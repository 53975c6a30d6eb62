/*
 * A two-tab screen that swaps a farmland fragment and a business fragment inside the container
 * R.id.fragment. onCreate calls initView to find the tab buttons and tag them 0 and 1, then
 * initData to give them listeners that pass the tag to changeTab, then initFragment to build the
 * fragment list and open tab 0. changeTab keeps mCurrentFrgment as the single visible fragment,
 * hiding it before showing or adding the next one. Fragments are looked up by class name, so
 * instances the manager already holds are reused.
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

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.fragment.CollectBusinessFragment;
import com.talravel.benefittoagritrue.fragment.CollectFarmlandFragment;
import com.talravel.benefittoagritrue.fragment.FarmlandFragment;

import java.util.ArrayList;

@Deprecated
public class CollectLandUseInfoAcitivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private ImageButton bt_LandUse_back;
    private Button bt_fragmentFramland, bt_fragmentBusiness;
    private Fragment mCurrentFrgment;
    private ArrayList<Fragment> fragmentArrayList;
    private int currentIndex = 0;
    private FarmlandFragment farmlandFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_farmerfarmlandbusiness);

        initView();
        initData();
        initFragment();
    }

    protected void initView(){
        super.initView();
        bt_fragmentFramland = (Button) findViewById(R.id.bt_FragmentFramland);
        bt_fragmentFramland.setOnClickListener(this);
        // The tag is the tab index that the listeners set in initData hand to changeTab.
        bt_fragmentFramland.setTag(0);
        bt_fragmentBusiness = (Button) findViewById(R.id.bt_FragmentBusiness);
        bt_fragmentBusiness.setOnClickListener(this);
        bt_fragmentBusiness.setTag(1);
    }

    private void initFragment() {
        fragmentArrayList = new ArrayList<>(2);
        fragmentArrayList.add(new CollectFarmlandFragment());
        fragmentArrayList.add(new CollectBusinessFragment());
        bt_fragmentFramland.setSelected(true);
        // After a recreation the manager already holds the restored tabs, and changeTab(0) hides a
        // restored second one.
        mCurrentFrgment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(1).getClass().getName());

        changeTab(0);
    }

    /**
     * Example: with tab 0 showing, changeTab(1) colours the business button green, hides the
     * farmland fragment, then adds the business fragment under its class-name tag the first time
     * or shows it on later switches.
     */
    private void changeTab(int index) {
        currentIndex = index;
        bt_fragmentFramland.setSelected(index==0 ? true:false);
        bt_fragmentBusiness.setSelected(index==1 ? true:false);
        if(index==0){
            bt_fragmentFramland.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentBusiness.setTextColor(Color.parseColor("#464646"));
        }else if(index==1){
            bt_fragmentBusiness.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentFramland.setTextColor(Color.parseColor("#464646"));
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(mCurrentFrgment != null){
            ft.hide(mCurrentFrgment);
        }

        // The lookup prefers an instance the manager already holds, such as one restored after
        // recreation; the fresh list entry is used only when none is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (fragment == null){
            fragment = fragmentArrayList.get(index);
        }
        mCurrentFrgment = fragment;
        if (!fragment.isAdded()) {
            ft.add(R.id.fragment, fragment,fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }






    protected void initData(){
        super.initData();
        // the back button is never looked up, so it may be null here
        if (bt_LandUse_back != null) {
            bt_LandUse_back.setOnClickListener(this);
        }

        // These listeners replace the ones set to this in initView, so tab clicks no longer reach
        // the activity's own onClick.
        bt_fragmentFramland.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab((Integer) v.getTag());
            }
        });
        bt_fragmentBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab((Integer) v.getTag());
            }
        });
    }
    /**
     * Empty: after initData no widget on this screen routes its clicks here.
     */
    @Override
    public void onClick(View v) {
    }
}
