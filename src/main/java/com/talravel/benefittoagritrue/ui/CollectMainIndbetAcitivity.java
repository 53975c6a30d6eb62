/*
 * Hosts two tab fragments in one container and switches between them with two buttons whose tags,
 * 0 and 1, are indexes into a two-element fragment list. onCreate inflates the layout, finds the
 * buttons, installs click listeners that pass the tapped button's tag to changeTab, and then
 * builds the list and shows tab 0. changeTab hides whatever mCurrentFrgment holds, then shows the
 * target if the fragment manager already has it under its class-name tag, or adds it otherwise.
 * Each tab's fragment is therefore kept and reused, not recreated, on later switches.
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
import com.talravel.benefittoagritrue.fragment.CollectFolkFragment;
import com.talravel.benefittoagritrue.fragment.CollectMechanismFragment;

import java.util.ArrayList;

/**
 * Describe：废弃
 */
@Deprecated
public class CollectMainIndbetAcitivity extends BaseActivity implements View.OnClickListener {
    private Button bt_fragmentMechanism;
    private Button bt_fragmentFolk;
    private ImageView img_mainIndbetSwitch;
    private ImageButton imgbt_MainIndbet_back;
    private Context mContext;
    /**
     * Fragment made visible by the last changeTab call; the next call hides it before showing the
     * new tab.
     */
    private Fragment mCurrentFrgment;
    /**
     * Fresh instances in button-tag order, used only when the manager holds no fragment tagged
     * with that class name.
     */
    private ArrayList<Fragment> fragmentArrayList;
    private int currentIndex = 0;
    private boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before initView searches it, and initFragment runs last because
        // changeTab styles the buttons that initView finds.
        setContentView(R.layout.activity_indebtdata);
        initView();
        initData();
        initFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        bt_fragmentMechanism = (Button) findViewById(R.id.bt_FragmentMechanism);
        bt_fragmentMechanism.setOnClickListener(this);
        // The tag is the tab index that the click listeners read back and hand to changeTab.
        bt_fragmentMechanism.setTag(0);
        bt_fragmentFolk = (Button) findViewById(R.id.bt_FragmentFolk);
        bt_fragmentFolk.setOnClickListener(this);
        bt_fragmentFolk.setTag(1);
    }

    private void initFragment() {
        fragmentArrayList = new ArrayList<>(2);
        fragmentArrayList.add(new CollectMechanismFragment());
        fragmentArrayList.add(new CollectFolkFragment());
        bt_fragmentMechanism.setSelected(true);
        // After a recreation the manager already holds the restored tabs, and changeTab(0) hides a
        // restored second one.
        mCurrentFrgment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(1).getClass().getName());
        changeTab(0);

    }

    @Override
    protected void initData() {
        super.initData();
        // A view keeps a single click listener, so this replaces the one set in initView and taps
        // arrive here, not in the activity's onClick.
        bt_fragmentMechanism.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        changeTab((Integer) v.getTag());
                    }
                }
        );

        bt_fragmentFolk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab((Integer) v.getTag());
            }
        });
    }

    /**
     * 切换显示的Fragment
     *
     * @param index
     */
    private void changeTab(int index) {
        // index must be 0 or 1; the list has two entries, so any other value throws from get
        // below, after the button states have already changed.
        currentIndex = index;
        bt_fragmentMechanism.setSelected(index == 0);
        bt_fragmentFolk.setSelected(index == 1);

        if (index == 0) {
            bt_fragmentMechanism.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentFolk.setTextColor(Color.parseColor("#464646"));
        } else if (index == 1) {
            bt_fragmentFolk.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentMechanism.setTextColor(Color.parseColor("#464646"));
        }

        // On the first call mCurrentFrgment is the restored second tab, or null on a fresh start.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }

        // The tag lookup prefers an instance the manager already holds over the unattached one in
        // the list. Trace: on a fresh start tab 0 is added; tapping tab 1 hides tab 0 and adds tab
        // 1; tapping tab 0 again hides tab 1, finds tab 0 by tag and shows it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (fragment == null) {
            fragment = fragmentArrayList.get(index);
        }
        mCurrentFrgment = fragment;

        if (!fragment.isAdded()) {
            // The class name doubles as the tag, which is what the lookup above searches for.
            ft.add(R.id.mainLoan_fragment, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }

        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
