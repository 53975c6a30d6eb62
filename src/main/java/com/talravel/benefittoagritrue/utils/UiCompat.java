/*
 * Adjusts the status bar by API level. On 21 and up it colours the bar or lets content draw behind
 * it. On 19 and up it pushes an app bar or toolbar down by the status-bar height read from the
 * system dimension.
 */
package com.talravel.benefittoagritrue.utils;

import android.app.Activity;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.talravel.benefittoagritrue.R;

public class UiCompat {

    public static void setImageTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and the transparent
            // colour set next lets that content show through.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        }
    }

    public static void setOrdinaryToolBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.system_defaults));
        }
    }

    public static void setOrdinaryToolBar(Activity activity, int resourcesId) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, resourcesId));
        }
    }

    public static void setAppBarLayoutPaddingTop(Activity activity, AppBarLayout appBarLayout) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Top padding keeps the app bar's contents below the status bar; the existing left,
            // right and bottom padding is replaced with 0.
            appBarLayout.setPadding(0, getStatusBarHeight(activity), 0, 0);
        }
    }

    public static void setToolbarMarginTop(Activity activity, Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= 19) {
            // The cast requires the toolbar's parent to be a RelativeLayout; any other parent
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            params.topMargin = getStatusBarHeight(activity);
            toolbar.setLayoutParams(params);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 for a null
     * activity or when getIdentifier finds no such resource and returns 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        if (activity != null) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
}
