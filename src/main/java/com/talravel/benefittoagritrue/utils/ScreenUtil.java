/*
 * Converts pixels to dp, rounded half up: 45 px at density 2 gives 23.
 */
package com.talravel.benefittoagritrue.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * px 转 dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
