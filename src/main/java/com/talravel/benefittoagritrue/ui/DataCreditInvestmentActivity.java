/*
 * Shows a credit investment survey as a web page. initView binds the back button and the WebView,
 * initData loads a fixed survey address and adjusts the WebView settings, and the back button
 * finishes the activity.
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
 * Description 信贷投资调查
 */
@Deprecated
public class DataCreditInvestmentActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private WebView web_creditInvestment;
    private ImageButton imgbt_CreditInvestment_Back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that its lookups resolve to inflated views.
        setContentView(R.layout.data_creditinvestment);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        imgbt_CreditInvestment_Back = (ImageButton) findViewById(R.id.imgbt_CreditInvestment_Back);
        imgbt_CreditInvestment_Back.setOnClickListener(this);
        web_creditInvestment = (WebView) findViewById(R.id.web_CreditInvestment);
    }

    @Override
    protected void initData() {
        super.initData();
        //加载WebView
        web_creditInvestment.loadUrl("https://sojump.com/m/15182607.aspx");
        // Settings are changed after loadUrl; a wide viewport combined with overview mode makes
        // the WebView zoom the page out to fit the screen width.
        WebSettings webSettings = web_creditInvestment.getSettings();
        //设置WebView自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置支持js代码
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbt_CreditInvestment_Back:
                // Finishing returns to the screen below this one on the back stack.
                finish();
                break;
        }
    }
}
