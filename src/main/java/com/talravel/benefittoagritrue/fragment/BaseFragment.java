/*
 * Template for fragments: subclasses only build their layout and wire it, and the base keeps the
 * host activity as mContext and the root as view for them.
 */
package com.talravel.benefittoagritrue.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView 依次：设置 mContext，view = initLayout()，initViews()，initEvents()。
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The order matters: initViews and initEvents read view and mContext, which are set just
        // before them.
        view = initLayout(inflater);
        initViews();
        initEvents();
        return view;
    }

    /**
     * 加载布局
     */
    public abstract View initLayout(LayoutInflater inflater);

    /**
     * 查找控件（在 view 里）
     */
    public abstract void initViews();

    /**
     * 初始化数据和事件
     */
    public abstract void initEvents();
}
