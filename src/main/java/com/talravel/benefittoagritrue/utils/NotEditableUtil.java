/*
 * Static helpers that stop a view from reacting to the user by clearing its clickable and
 * focusable flags; two of them also hide the view.
 */
package com.talravel.benefittoagritrue.utils;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class NotEditableUtil {

    //EditText不可编辑
    public static void edittextNotEdit(EditText editText) {
        // Clearing long-click as well removes the text-selection menu, while code can still change
        // the text with setText.
        editText.setClickable(false);
        editText.setFocusable(false);
        editText.setLongClickable(false);
    }

    //RelativeLayout不可点击
    public static void RelativeLayoutNotClick(RelativeLayout relativeLayout) {
        relativeLayout.setClickable(false);
        relativeLayout.setFocusable(false);
    }

    //imageView不可点击
    public static void imageViewNotClick(ImageView imageView) {
        imageView.setClickable(false);
        imageView.setFocusable(false);
    }
    //imageView消失
    public static void imageViewHide(ImageView imageView) {
        imageView.setClickable(false);
        imageView.setFocusable(false);
        // GONE also removes the view from layout, so neighbouring views move into its space; none
        // of these helpers restores it.
        imageView.setVisibility(View.GONE);
    }
    //button消失
    public static void buttonHide(Button button) {
        button.setClickable(false);
        button.setFocusable(false);
        button.setVisibility(View.GONE);
    }
}
