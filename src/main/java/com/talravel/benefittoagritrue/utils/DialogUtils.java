/*
 * Builds and immediately shows Android dialogs: a spinner progress dialog through the creat
 * overloads and support-library alert dialogs through the show overloads. The short overloads fill
 * in defaults and delegate to one full method of each kind. That method skips any part whose text
 * is null or empty, so callers omit a title, message or button by passing null. Every method
 * returns a dialog that is already on screen, and dismissing it is left to the caller.
 */
package com.talravel.benefittoagritrue.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class DialogUtils {


    public static ProgressDialog creat(Context context, String message) {
        // Defaults are spinner style, no title, cancelable and no cancel listener; the -1 icon
        // fails the positive check, so no icon is set.
        return creat(context, ProgressDialog.STYLE_SPINNER, message, null, -1, true, null);
    }
    public static ProgressDialog creat(Context context, String message, DialogInterface.OnCancelListener onCancelListener) {
        return creat(context, ProgressDialog.STYLE_SPINNER, message, null, -1, true, onCancelListener);
    }

    /**
     * Calls show() before returning. The title, icon and cancel listener are set only when the
     * title is non-empty, iconid is positive and the listener is non-null.
     */
    public static ProgressDialog creat(Context context, int progStyle, String message, String title, int iconid, boolean isCancel, DialogInterface.OnCancelListener onCancelListener) {
        ProgressDialog mypDialog = new ProgressDialog(context);
        mypDialog.setProgressStyle(progStyle);
        mypDialog.setMessage(message);
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(isCancel);
        if (!TextUtils.isEmpty(title)) {
            mypDialog.setTitle(title);
        }
        if (iconid > 0) {
            mypDialog.setIcon(iconid);
        }

        if(onCancelListener != null){
            mypDialog.setOnCancelListener(onCancelListener);
        }
        mypDialog.show();
        return mypDialog;
    }

    public static AlertDialog show(Context context,String title,String message,String on,DialogInterface.OnClickListener positiveOnClickListener){
        // Adds a fixed negative label with a null listener, so the negative button only closes the
        // dialog.
        return show(context,title,message,on,"取消",positiveOnClickListener,null);
    }
    public static AlertDialog show(Context context,String message){
        return show(context,null,message,"确认",null,null,null);
    }
    public static AlertDialog show(Context context,String message,DialogInterface.OnClickListener positiveOnClickListener){
        return show(context,null,message,"确认",null,positiveOnClickListener,null);
    }
    public static AlertDialog show(Context context,String title,String message){
        return show(context,title,message,"确认",null,null,null);
    }
    public static AlertDialog show(Context context,String title,String on,DialogInterface.OnClickListener positiveOnClickListener){
        // No message is passed, so the dialog has only a title and two buttons.
        return show(context,title,null,on,"取消",positiveOnClickListener,null);
    }

    /**
     * A button given a null listener still closes the dialog when pressed, because AlertDialog
     * buttons dismiss by default.
     */
    public static AlertDialog show(Context context, String title, String message, String on, String off, DialogInterface.OnClickListener positiveOnClickListener, DialogInterface.OnClickListener negativeOnClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if(!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }
        if(!TextUtils.isEmpty(on)){
            builder.setPositiveButton(on,positiveOnClickListener);
        }
        if(!TextUtils.isEmpty(off)){
            builder.setNegativeButton(off,negativeOnClickListener);
        }
        return builder.show();
    }

    /**
     * The listener receives the index of the tapped item; an empty array gives a dialog with only
     * the title.
     */
    public static AlertDialog show(Context context,String title,String[] items,DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if(items.length > 0){
            builder.setItems(items,onClickListener);
        }

        return builder.show();
    }
}
