/*
 * Sets up the process and tracks pages. onCreate stores the application as a static instance and
 * context for code that has none, then initializes logging, xUtils and the image loader, and may
 * start background sync. BaseActivity adds and removes each page in the shared list that exit
 * walks.
 */
package com.talravel.benefittoagritrue.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talravel.benefittoagritrue.service.SyncSaveDataService;
import com.talravel.benefittoagritrue.utils.NetWorkUtils;
import com.talravel.benefittoagritrue.utils.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; null before the application object has been created.
     */
    public static Context context;
    private static BaseApplication instance;
    // 已打开的页面，由 BaseActivity 登记/注销，exit() 时逐个关闭
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 有离线保存的数据且联网时，启动时在后台同步
        if (NetWorkUtils.isNetworkConnected(this) && SPUtils.getOffLineDAta(this).size() > 0) {
            startService(new Intent(this, SyncSaveDataService.class));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Package-private, so only classes in base such as BaseActivity can change the list.
     */
    static void addActivity(Activity activity) {
        activities.add(activity);
    }

    static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出应用：关闭所有已打开的页面
     */
    public void exit() {
        // Iterates over a copy, so the list may change while pages finish without affecting the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
