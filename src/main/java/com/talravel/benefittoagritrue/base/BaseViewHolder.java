package com.talravel.benefittoagritrue.base;

import android.view.View;

/**
 * 以一个 View 为根的 holder，控件都在 mView 里查找（base.holder.BaseViewHolder 则在整个 Activity 里查找）。
 */
public class BaseViewHolder {
    public View mView;

    public BaseViewHolder(View view) {
        this.mView = view;
    }

    public View findViewById(int resId) {
        return mView.findViewById(resId);
    }
}
