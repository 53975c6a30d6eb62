/*
 * Sets up a building-asset entry screen. onCreate inflates the layout. initView then binds the add
 * row, the add image and the save button, and registers the activity as their click listener.
 * initData creates the empty list of entry views.
 */
package com.talravel.benefittoagritrue.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.AssetBuildingData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectAssetArchitectureAcitivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private LinearLayout rl_addArchiecture;
    private ImageView img_architectureAddView;
    private Button bt_architectureSave;
    private List<CollectAgriculturalDataView> buildViewList;
    private String buildEncode;
    private Date buildTime;
    private CollectHolder mHolder;
    private int cardIndex = 0;
    private List<AssetBuildingData> buildDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_architectureassets);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The holder sets the toolbar's middle title in its constructor, so creating it is all the
        // toolbar needs.
        mHolder = new CollectHolder(this);
        rl_addArchiecture = (LinearLayout) findViewById(R.id.rl_AddArchiecture);
        rl_addArchiecture.setOnClickListener(this);
        img_architectureAddView = (ImageView) findViewById(R.id.img_ArchitectureAddView);
        img_architectureAddView.setOnClickListener(this);
        bt_architectureSave = (Button) findViewById(R.id.bt_ArchitectureSave);
        bt_architectureSave.setOnClickListener(this);
        // The inflater is built from mContext, which onCreate assigns before it calls initView.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is created here rather than at its declaration, so it is non-null only after
        // onCreate has run initData.
        buildViewList = new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * 功能：自动初始化工具栏布局
     */
    private class CollectHolder extends ToolbarHolder {
        /**
         * Sets the toolbar's middle title through ToolbarHolder as soon as the holder is created.
         */
        CollectHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("农户家庭保险信息"));
        }
    }
}
