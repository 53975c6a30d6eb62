/*
 * Gives every page two shared hooks from onCreate until onDestroy. Each page registers in the
 * application's open-page list. Each page also listens for a local finish broadcast, so one call
 * to sendBassFinshBroadcastReceiver closes every page still registered.
 */
package com.talravel.benefittoagritrue.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类。子类在 setContentView 之后自己调用 initView()/initData()，这里不调用。
 */
public class BaseActivity extends AppCompatActivity {
    // 退出登录、token 失效时发送（见 server/BaseRequestListener），收到后关闭已打开的页面
    private static final String ACTION_BASS_FINISH = "bass_finish";

    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mFinishReceiver, new IntentFilter(ACTION_BASS_FINISH));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here mirrors onCreate, so a destroyed page neither receives the broadcast
        // nor stays in the application's list.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFinishReceiver);
        BaseApplication.removeActivity(this);
        super.onDestroy();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Returns this, for inner classes that need the page itself as a context.
     */
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * 通知所有已打开的页面关闭（退出登录）
     */
    public void sendBassFinshBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_BASS_FINISH));
    }
}
