/*
 * Hosts two debt fragments behind two tab buttons: index 0 is MechanismFragment and index 1 is
 * FolkFragment. Each button's view tag holds its index, and its click listener passes that index
 * to changeTab. changeTab restyles both buttons and swaps the fragment shown in
 * R.id.mainLoan_fragment. It adds each fragment once, under its class name, and after that only
 * hides and shows it. onCreate must call initView, then initData, then initFragment, because
 * initFragment uses the buttons and makes the first changeTab(0) call.
 */
package com.talravel.benefittoagritrue.ui.village.farmer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.farmer.FarmerLoanDTOBean;
import com.talravel.benefittoagritrue.fragment.FolkFragment;
import com.talravel.benefittoagritrue.fragment.MechanismFragment;

import java.util.ArrayList;

public class ListMainIndbetAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    public static final String DATA = "data";
    public static final String DATA_ID = "data_id";
    /**
     * Index of the tab last passed to changeTab: 0 for the mechanism fragment, 1 for the folk
     * fragment.
     */
    private int currentIndex = 0;
    private MainIndbetHolder mHolder;             //头部标题
    private FarmerLoanDTOBean mData;
    private ImageButton imgbt_MainIndbet_back;
    private Bitmap switchoff;
    private Bitmap switchon;
    public boolean isChecked = true;

    /**
     * The fragment now shown, which the next changeTab hides; it is null until the first call.
     */
    private Fragment mCurrentFrgment;
    private ArrayList<Fragment> fragmentArrayList;
    private Button bt_fragmentMechanism;   //机构借贷
    private Button bt_fragmentFolk;    //民间借贷

    private boolean isOneFinish;
    private boolean isTwoFinish;


    public static Intent newIntent(Context context , FarmerLoanDTOBean bean, int farmerID) {
        return new Intent(context , ListMainIndbetAcitivity.class).putExtra(DATA, bean).putExtra(DATA_ID, farmerID);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_indebtdata);
        initView();
        initData();
        initFragment();
    }



    @Override
    protected void initView() {
        super.initView();
        mHolder = new MainIndbetHolder(this);
        mData = getIntent().getParcelableExtra(DATA);
        bt_fragmentMechanism = findViewById(R.id.bt_FragmentMechanism);
        // The view tags carry each button's tab index, which the click listeners set in initData
        // pass to changeTab.
        bt_fragmentMechanism.setTag(0);
        bt_fragmentFolk = findViewById(R.id.bt_FragmentFolk);
        bt_fragmentFolk.setTag(1);
    }

    /**
     * Fragment中控制是否完成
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
     * 返回Fragment中控制是否完成
     * @return isFinish
     */
    public boolean isOneFinish() {
        return isOneFinish;
    }

    /**
     * 返回Fragment中控制是否完成
     * @return isFinish
     */
    public boolean isTwoFinish() {
        return isTwoFinish;
    }
    private void initFragment() {
        // The list must exist before the first changeTab, which reads it by index.
        fragmentArrayList = new ArrayList<>(2);
        fragmentArrayList.add(new MechanismFragment());
        fragmentArrayList.add(new FolkFragment());

        bt_fragmentMechanism.setSelected(true);
        changeTab(0);
    }

    @Override
    protected void initData() {
        super.initData();
        bt_fragmentMechanism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                changeTab(position);
            }
        });

        bt_fragmentFolk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                changeTab(position);
            }
        });
    }

    private void isLookOverOrNot() {
    }

    private void init() {
        if(mData ==null){

        }
    }
    private void changeTab(int position) {
        currentIndex = position;
        bt_fragmentMechanism.setSelected(position == 0);
        bt_fragmentFolk.setSelected(position == 1);
        if (position == 0) {
            bt_fragmentMechanism.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentFolk.setTextColor(Color.parseColor("#464646"));
        } else if (position == 1) {
            bt_fragmentFolk.setTextColor(Color.parseColor("#149b5e"));
            bt_fragmentMechanism.setTextColor(Color.parseColor("#464646"));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Nothing is hidden on the first call, when mCurrentFrgment is still null.
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }
        // Fragments are looked up by class name, the same tag that add uses below, so a fragment
        // the manager already holds is reused in place of the new list instance.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (null == fragment) {
            fragment = fragmentArrayList.get(position);
        }
        mCurrentFrgment = fragment;
        // Each fragment is added only once; later switches just hide and show it, so it keeps its
        // views and state. For example, changeTab(0) adds the mechanism fragment, changeTab(1)
        // hides it and adds folk, and changeTab(0) hides folk and shows mechanism again.
        if (!fragment.isAdded()) {
            ft.add(R.id.mainLoan_fragment, fragment, fragment.getClass().getName());
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    private class MainIndbetHolder extends ToolbarHolder{
        MainIndbetHolder(Activity activity){
            super(activity);
            initTabMiddle(getTextView("农户主要负债信息"));
        }
    }
}
