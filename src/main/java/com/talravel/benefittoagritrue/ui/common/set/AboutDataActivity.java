/*
 * Shows the app's own version name on a settings screen titled "关于". onCreate sets the layout,
 * attaches the toolbar holder, and then calls initView before initData, because initData writes
 * into the TextView that initView looks up.
 */
package com.talravel.benefittoagritrue.ui.common.set;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;

public class AboutDataActivity extends BaseActivity  {
    private TextView tv_versionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about2);
        // The holder is created only for its side effect of setting the toolbar title; no
        // reference to it is kept.
        new AboutHolder(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_versionNumber = (TextView) findViewById(R.id.tv_VersionNumber);

    }

    @Override
    protected void  initData(){
        super.initData();
       tv_versionNumber.setText(getVersionName());
    }


    /**
     * Asks PackageManager for this app's own package info with flags 0 and returns its
     * versionName. A NameNotFoundException is only printed here.
     */
    private String getVersionName() {  //获取versionName
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return packInfo.versionName;
    }





    /**
     * Toolbar wrapper that puts the text "关于" in the middle of the toolbar of the activity passed
     * in.
     */
    private class AboutHolder extends ToolbarHolder {
        public AboutHolder(Activity activity) {
            super(activity);
            initTabMiddle(getTextView("关于"));
        }
    }
}
