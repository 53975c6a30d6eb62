/*
 * Converts a dp length to whole pixels via the display density, adding 0.5 before truncating: 3dp
 * at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.talravel.benefittoagritrue.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
