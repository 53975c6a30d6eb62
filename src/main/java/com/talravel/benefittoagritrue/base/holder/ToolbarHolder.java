/*
 * Installs the Toolbar with id toolbar from an AppCompatActivity as its support action bar, and
 * lets subclasses place custom left, middle and right views on it. The constructor throws
 * IllegalArgumentException if the activity type or the toolbar is missing. It then installs the
 * toolbar and calls init, which by default puts a back-arrow TextView on the left that calls
 * onBackPressed. Each initTab method hides the title and adds the given view with the gravity for
 * its slot. The getTextView overloads build the TextViews usually passed to them.
 */
package com.talravel.benefittoagritrue.base.holder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.utils.DensityUtil;

/**
 * Toolbar
 */
public abstract class ToolbarHolder extends BaseViewHolder {

    /**
     * Public so subclasses and callers can reach the bar directly; assigned once in the
     * constructor and non-null once it returns.
     */
    public Toolbar toolbar;
    /**
     * Same object as the inherited activity field, kept with the AppCompat type so the support
     * action bar calls need no cast.
     */
    private AppCompatActivity compatActivity;

    public ToolbarHolder(Activity activity) {
        super(activity);
        //判断 activity是否继承 appcompatActivity
        if (!(activity instanceof AppCompatActivity)) {
            // Checked first because setSupportActionBar and getSupportActionBar below exist only
            // on AppCompatActivity.
            throw new IllegalArgumentException(
                    activity.getLocalClassName() + " must be instanceof ActionBarActivity");
        }
        compatActivity = (AppCompatActivity) activity;

        //获取toolbar
        toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The activity's layout must already contain a Toolbar with this id when the holder is
        // built, otherwise construction stops here.
        if (toolbar == null) {
            throw new IllegalArgumentException(activity.getLocalClassName() + " must have a Toolbar with id=toolbar");
        }
        //初始话toolbar
        initToolbar((AppCompatActivity) activity);
        //初始化
        init();
    }

    /**
     * Called from the constructor after the toolbar is installed. Since it is public and
     * overridable, a subclass override runs before that subclass's own field initializers and may
     * see those fields unset. The default swaps the system up arrow for a TextView back button on
     * the left.
     */
    public void init() {
        //添加点击返回事件
        initTabLeft(getTextView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity, so this button takes the same path as the back key.
                compatActivity.onBackPressed();
            }
        });
    }

    /**
     * 初始化toolbar
     *
     * @param activity
     */
    private void initToolbar(final AppCompatActivity activity) {
        initToolbar(activity, true);
    }

    /**
     * Makes the toolbar the support action bar, sets R.mipmap.back as the up indicator and sets
     * elevation to zero. isShow only toggles the up arrow, and the one-argument overload always
     * passes true. The default init then turns the arrow off again through initTabLeft.
     */
    private void initToolbar(final AppCompatActivity activity, boolean isShow) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isShow);
            actionBar.setHomeAsUpIndicator(R.mipmap.back);
            actionBar.setElevation(0f);
        }
    }

    /**
     * 添加中间的view 没有点击事件
     *
     * @param view 添加到Toolbar的View
     */
    protected void initTabMiddle(View view) {
        // Passing null leaves the view with no click listener.
        initTabMiddle(view, null);
    }

    /**
     * 添加左边的view
     *
     * @param view          添加到Toolbar的View
     * @param onClickListen 左边view的点击事件
     */
    public void initTabLeft(View view, View.OnClickListener onClickListen) {
        // Hides both the up arrow and the title so the custom left view takes their place; the
        // middle and right variants only hide the title.
        ActionBar actionBar = compatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        //添加到toolbar左边的位置，垂直居中
        Toolbar.LayoutParams leftLayoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);

        view.setOnClickListener(onClickListen);
        // Each call adds one more child, so calling twice puts two views in the left slot; nothing
        // removes earlier ones.
        toolbar.addView(view, leftLayoutParams);
    }

    /**
     * 添加中间的view
     *
     * @param view          添加到Toolbar的View
     * @param onClickListen 添加到Toolbar的View的点击事件
     */
    public void initTabMiddle(View view, View.OnClickListener onClickListen) {
        ActionBar actionBar = compatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        //添加到toolbar中间的位置
        Toolbar.LayoutParams middleLayoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        view.setOnClickListener(onClickListen);
        toolbar.addView(view, middleLayoutParams);
    }

    /**
     * 添加右边view
     *
     * @param view
     * @param onClickListen
     */
    public void initTabRight(View view, View.OnClickListener onClickListen) {
        ActionBar actionBar = compatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        //添加到toolbar右边的位置，垂直居中
        Toolbar.LayoutParams rightLayoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // A fixed 30 pixels, not scaled by screen density.
        rightLayoutParams.rightMargin = 30;

        view.setOnClickListener(onClickListen);
        toolbar.addView(view, rightLayoutParams);
    }

    /**
     * 默认返回textview
     *
     * @return
     */
    public TextView getTextView() {
        // Back-button preset: empty text, size 16, white, horizontal padding from
        // DensityUtil.dp2px(activity, 15) and the back icon as the left drawable.
        return getTextView("", 16, R.color.white, DensityUtil.dp2px(activity, 15), R.mipmap.back, 0, 0, 0);
    }

    /**
     * 获取iconView，图标显示在右边
     *
     * @return
     */
    public TextView getTextView(int resId) {
        // Same preset, but resId is drawn to the right of the empty text and there is no left
        // icon.
        return getTextView("", 16, R.color.white, DensityUtil.dp2px(activity, 15), 0, 0, resId, 0);
    }

    /**
     * 获取资源文件有图片的字样
     *
     * @param text
     * @param textsize
     * @param textColor
     * @param padding
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public TextView getTextView(CharSequence text, int textsize, int textColor, int padding, int left, int top, int
            right, int bottom) {
        TextView textView = new TextView(activity);
        // left, top, right and bottom are drawable resource ids drawn around the text at their
        // intrinsic sizes; 0 means no drawable on that side.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        textView.setText(text);
        // setTextSize with a plain number is read as scaled pixels, so 16 follows the user's font
        // scale.
        textView.setTextSize(textsize);
        // textColor must be a color resource id such as R.color.white, because
        // ContextCompat.getColor resolves it as a resource; a raw ARGB value will not resolve.
        textView.setTextColor(ContextCompat.getColor(activity, textColor));
        // Padding is applied left and right only; top and bottom stay 0.
        textView.setPadding(padding, 0, padding, 0);
        // A fixed 3-pixel gap between the text and its drawables.
        textView.setCompoundDrawablePadding(3);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }


    /**
     * 获取文本框
     *
     * @param text
     * @param textsize
     * @param textColor
     * @return
     */
    protected TextView getTextView(CharSequence text, int textsize, int textColor) {
        // Null or zero-length text becomes "" before setText; this overload adds no padding or
        // drawables.
        if (TextUtils.isEmpty(text))
            text = "";
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(textsize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(activity, textColor));
        return textView;
    }

    /**
     * 默认为默认的文本框
     *
     * @param text
     * @return
     */
    protected TextView getTextView(CharSequence text) {
        // Default text style: size 18, white.
        return getTextView(text, 18, R.color.white);
    }
}
