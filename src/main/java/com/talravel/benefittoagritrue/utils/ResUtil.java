/*
 * Resolves a string resource id through BaseApplication's application-wide context.
 */
package com.talravel.benefittoagritrue.utils;

import com.talravel.benefittoagritrue.base.BaseApplication;

public class ResUtil {

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }
}
