package com.talravel.benefittoagritrue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling single-choice wheel of strings. The selected index is the inherited getValue, and
 * setValue selects an entry without firing the value-change listener.
 */
public class WheelView extends NumberPicker {
    private String[] items = {""};

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The entries are only scrolled or tapped, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setItems(null);
    }

    /**
     * Replaces the entries and selects the first one. Null or empty shows one blank entry, so
     * getSelectedItem returns "".
     */
    public void setItems(String[] items) {
        this.items = items == null || items.length == 0 ? new String[]{""} : items;
        // The old labels must go first, because a shorter range is checked against them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(this.items.length - 1);
        setDisplayedValues(this.items);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public String getSelectedItem() {
        return items[getValue()];
    }
}
