/*
 * Shows an economic development survey as a web page. initView binds the back button and the
 * WebView, initData loads a fixed survey address and configures the WebView, and the back button
 * closes the activity.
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
 * Description 农村经济发展调查
 */
@Deprecated
public class DataEconomicDevelopmentActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private WebView web_economicDevelopment;
    private ImageButton imgbt_EconomicDevelopment_Back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls cannot find the back
        // button and the WebView.
        setContentView(R.layout.data_economicdevelopment);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        imgbt_EconomicDevelopment_Back = (ImageButton) findViewById(R.id.imgbt_EconomicDevelopment_Back);
        imgbt_EconomicDevelopment_Back.setOnClickListener(this);
        web_economicDevelopment = (WebView) findViewById(R.id.web_EconomicDevelopment);
    }

    @Override
    protected void initData() {
        super.initData();
        //加载WebView
        web_economicDevelopment.loadUrl("https://sojump.com/m/15182133.aspx");
        // Settings are adjusted after loadUrl is called; a wide viewport together with overview
        // mode makes the WebView zoom the page out to fit the screen width.
        WebSettings webSettings = web_economicDevelopment.getSettings();
        //设置WebView自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置支持js代码
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbt_EconomicDevelopment_Back:
                // Finishing the activity drops the WebView and returns to the previous screen.
                finish();
                break;
        }
    }
}
