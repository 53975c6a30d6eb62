package com.talravel.benefittoagritrue.utils;

import android.app.Activity;

import com.talravel.benefittoagritrue.common.ChooseImgsActivity;

/**
 * Opens the image picker for a result. The result Intent holds the chosen paths as the String
 * list "result" (and as ImageFloder list "result_intent_data").
 */
public class ImageSelecUtils {

    private ImageSelecUtils() {
    }

    /**
     * @param multiSelect true lets the user choose up to max images, false returns the first tap
     */
    public static void selectImage(Activity activity, boolean multiSelect, int max, int requestCode) {
        activity.startActivityForResult(ChooseImgsActivity.newIntent(activity)
                .putExtra(ChooseImgsActivity.EXTRA_MAX_COUNT, multiSelect ? max : 1), requestCode);
    }
}
