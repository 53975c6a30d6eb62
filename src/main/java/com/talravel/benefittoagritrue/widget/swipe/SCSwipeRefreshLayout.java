package com.talravel.benefittoagritrue.widget.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * SwipeRefreshLayout that also loads on pull-up: when its list (a ListView or RecyclerView, found
 * among its descendants at the first layout) is scrolled to the end, OnLoadListener.onLoad runs
 * once until setLoading(false) is called.
 */
public class SCSwipeRefreshLayout extends SwipeRefreshLayout {

    /** PULL_FROM_START only refreshes, PULL_FROM_END only loads, BOTH does both. */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean loading;
    private boolean loadNoFull = true;
    private View listView;

    public SCSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SCSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Disabling the layout only turns off its pull-down gesture; loading watches the list.
        setEnabled(mode != Mode.PULL_FROM_END);
    }

    /** The arguments are colour resource ids of the refresh spinner. */
    public void setColor(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    /**
     * Whether a list too short to fill the layout loads more when it is at its end. With false a
     * load needs a list that can scroll back up.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    /** True while a page is being loaded; false ends the load so the next end of list loads again. */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            listView = findList(this);
            if (listView instanceof RecyclerView) {
                ((RecyclerView) listView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        loadIfAtEnd();
                    }
                });
            } else if (listView instanceof AbsListView) {
                ((AbsListView) listView).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        loadIfAtEnd();
                    }
                });
            }
        }
    }

    private static View findList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private void loadIfAtEnd() {
        if (mode == Mode.PULL_FROM_START || onLoadListener == null || loading || isRefreshing()) {
            return;
        }
        // At the end the list cannot scroll further down; it is "full" if it can scroll back up.
        if (!listView.canScrollVertically(1) && (loadNoFull || listView.canScrollVertically(-1))) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
