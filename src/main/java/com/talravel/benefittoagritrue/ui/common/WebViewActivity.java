package com.talravel.benefittoagritrue.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;

import java.io.Serializable;

/**
 * 网页页面: shows one page under a toolbar titled with the page's name.
 */
public class WebViewActivity extends BaseActivity {

    private static final String DATA = "data";

    protected Context mContext;
    private WebView web_content;

    public static Intent newIntent(Context context, WebData webData) {
        return new Intent(context, WebViewActivity.class).putExtra(DATA, webData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        new WebHolder(this);
        web_content = (WebView) findViewById(R.id.web_Content);
        WebSettings webSettings = web_content.getSettings();
        //设置WebView自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置支持js代码
        webSettings.setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        web_content.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        WebData webData = getWebData();
        if (webData != null && webData.url != null) {
            loadUrl(webData.url);
        }
    }

    /**
     * The page to show and its title; subclasses that find their URL later return the title only.
     */
    protected WebData getWebData() {
        return (WebData) getIntent().getSerializableExtra(DATA);
    }

    protected void loadUrl(String url) {
        web_content.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened inside the view before leaving the screen.
        if (web_content.canGoBack()) {
            web_content.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        web_content.destroy();
        super.onDestroy();
    }

    private class WebHolder extends ToolbarHolder {
        WebHolder(Activity activity) {
            super(activity);
            WebData webData = getWebData();
            initTabMiddle(getTextView(webData == null ? "" : webData.title));
        }
    }

    /**
     * Title and address of the page, carried in the intent.
     */
    public static class WebData implements Serializable {
        public String title;
        public String url;

        public WebData(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
