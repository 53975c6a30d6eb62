/*
 * Base for helpers bound to one Activity; findViewById forwards there and casts to whatever View
 * type the caller expects.
 */
package com.talravel.benefittoagritrue.base.holder;

import android.app.Activity;
import android.view.View;

public abstract class BaseViewHolder {
    protected Activity activity;

    public BaseViewHolder(Activity activity) {
        this.activity = activity;
    }

    public <T extends View> T findViewById(int resId) {
        return activity.findViewById(resId);
    }

}
