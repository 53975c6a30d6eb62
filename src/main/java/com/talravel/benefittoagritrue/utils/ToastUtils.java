/*
 * Shows a short fixed toast saying the data is abnormal and to retry later.
 */
package com.talravel.benefittoagritrue.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 返回数据异常时的提示
     */
    public static void show(Context context) {
        Toast.makeText(context, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
