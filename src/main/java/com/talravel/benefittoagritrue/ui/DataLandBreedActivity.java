/*
 * Shows a land planting and distribution survey as a web page. initView binds the back button and
 * the WebView, initData loads a fixed survey address and configures the WebView, and the back
 * button closes the activity.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;

/**
 * Description 土地种植和分布调查
 */
@Deprecated
public class DataLandBreedActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private WebView web_landBreed;
    private ImageButton imgbt_LandBreed_Back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so that initView can find the back button and the WebView.
        setContentView(R.layout.data_landandbreed);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        imgbt_LandBreed_Back = (ImageButton) findViewById(R.id.imgbt_LandBreed_Back);
        imgbt_LandBreed_Back.setOnClickListener(this);
        web_landBreed = (WebView) findViewById(R.id.web_LandBreed);
    }

    @Override
    protected void initData() {
        super.initData();
        //加载WebView
        web_landBreed.loadUrl("https://www.sojump.hk/m/15184483.aspx");
        // Settings are applied after loadUrl; wide viewport plus overview mode makes the WebView
        // zoom the page out to fit the screen width.
        WebSettings webSettings = web_landBreed.getSettings();
        //设置WebView自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置支持js代码
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbt_LandBreed_Back:
                // Finishing the activity returns to the previous screen.
                finish();
                break;
        }
    }
}
