package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Filter categories stacked vertically, one single-choice RadioGroup per add call. The groups are
 * tagged by order: the first "RATE_GROUP", the second "PROGRESS_GROUP".
 */
public class CategoryView extends LinearLayout {
    private static final String[] GROUP_TAGS = {"RATE_GROUP", "PROGRESS_GROUP"};
    private OnClickCategoryListener onClickCategoryListener;

    public interface OnClickCategoryListener {
        void click(RadioGroup group, int checkedId);
    }

    public CategoryView(Context context) {
        this(context, null);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds one group whose buttons carry the given texts, none of them checked. */
    public void add(List<String> options) {
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        int index = getChildCount();
        group.setTag(index < GROUP_TAGS.length ? GROUP_TAGS[index] : null);
        for (String option : options) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(option);
            group.addView(button, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck also reports the button it unchecks, and then -1; neither is a choice.
                View checked = group.findViewById(checkedId);
                if (checked != null && ((RadioButton) checked).isChecked() && onClickCategoryListener != null) {
                    onClickCategoryListener.click(group, checkedId);
                }
            }
        });
        addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickCategoryListener(OnClickCategoryListener onClickCategoryListener) {
        this.onClickCategoryListener = onClickCategoryListener;
    }

    /** Unchecks every group. */
    public void resetCheck() {
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioGroup) getChildAt(i)).clearCheck();
        }
    }
}
