/*
 * Shows a web page inside the screen's WebView and closes when the back button is tapped: onCreate
 * inflates the layout, looks up the views, then starts the page load.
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
 * 数据科学教育
 */
@Deprecated
public class DataScienceEducationActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageButton imgbt_ScienceEducation_Back;
    private WebView web_scienceEducation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_scienceeducation);
        mContext = this;

        // initView must run before initData, because initData loads into the WebView that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        imgbt_ScienceEducation_Back = (ImageButton) findViewById(R.id.imgbt_ScienceEducation_Back);
        imgbt_ScienceEducation_Back.setOnClickListener(this);

        web_scienceEducation = (WebView) findViewById(R.id.web_ScienceEducation);
    }

    @Override
    protected void initData() {
        super.initData();
        web_scienceEducation.loadUrl("https://sojump.com/m/15180907.aspx");

        // Wide viewport together with overview mode lays the page out at its own declared width
        // and then zooms out so it fits the screen width.
        WebSettings webSettings = web_scienceEducation.getSettings();
        //支持viewport宽度
        webSettings.setUseWideViewPort(true);
        //自适应手机屏幕大小缩放
        webSettings.setLoadWithOverviewMode(true);
        //支持使用JavaScript
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so the default branch is never reached
        // from the views shown here.
        switch (view.getId()) {
            case R.id.imgbt_ScienceEducation_Back:
                finish();
                break;
            default:
                break;
        }
    }
}
