/*
 * Lets the user add and remove insurance data cards in a vertical container and gather them on
 * save. Tapping the add image builds a CollectInsuranceDataView, keys it by its own hash code and
 * appends it to llAdd; the card's delete callback scans llAdd for the card with that key. Saving
 * walks llAdd and appends each card to mList, which initData creates, so initView and initData
 * must both run in onCreate before any click is handled.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CollectFamilyInsuranceAcitivity extends BaseActivity implements View.OnClickListener {
    private Button btnSave;
    private LayoutInflater inflater;
    private ImageButton imgbt_insurance_back;
    private RelativeLayout rl_data_famInsurance;
    private LinearLayout llAdd;
    private ImageView ivAddView;
    private List<CollectInsuranceDataView> mList;
    private Context mContext;
    private int cardIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_insurancedata);
        // initView must follow setContentView, since findViewById returns null until the layout is
        // set and the setOnClickListener calls would then throw NullPointerException.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ivAddView = (ImageView) findViewById(R.id.iv_addview);
        ivAddView.setOnClickListener(this);
        llAdd =(LinearLayout)findViewById(R.id.ll_add);
        llAdd.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        mList = new ArrayList<>();
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_addview:
                CollectInsuranceDataView insuranceDataView = new CollectInsuranceDataView(mContext);
                // The card's hash code is its delete key, so the key stays fixed however many
                // cards are removed ahead of it.
                insuranceDataView.setIndex(insuranceDataView.hashCode());
                insuranceDataView.setActivity(getActivity());
                llAdd.addView(insuranceDataView);
                insuranceDataView.setOnDeleteClickListener(new CollectInsuranceDataView.OnDeleteClickListener() {
                    @Override
                    public void onClick(int index) {
                        // Every child of llAdd must be a CollectInsuranceDataView, or the cast
                        // below throws ClassCastException.
                        for (int i=0;i<llAdd.getChildCount();i++){
                            CollectInsuranceDataView dataView = (CollectInsuranceDataView) llAdd.getChildAt(i);
                            if(dataView.getIndex() == index){
                                llAdd.removeViewAt(i);
                            }
                        }
                    }
                });//根据index删除操作
                break;
            case R.id.btn_save:
                // Cards go into mList in on-screen order, top to bottom, with the same cast rule
                // as the delete loop.
                for (int i = 0;i<llAdd.getChildCount();i++){
                    CollectInsuranceDataView dataView = (CollectInsuranceDataView) llAdd.getChildAt(i);
                    mList.add(dataView);
                }
                break;
        }
    }
}
