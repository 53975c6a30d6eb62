/*
 * Declares native calls backed by the IDCardWrapper library; nativeInit returns a long handle that
 * the other three methods take as cardRef.
 */
package com.talravel.benefittoagritrue.utils;

import android.content.Context;

public class IDCardApi {
    public native long nativeInit(Context context,byte[] data,int width,int height,int orientation,int left,int top);

    public native float[] nativeGetData(long cardRef, byte[] data,int width,int height);

    public native float[] nativeCalculateQuality(long cardRef);

    public native void nativeRelease(long cardRef);

    static {
        System.loadLibrary("IDCardWrapper");
    }

}
