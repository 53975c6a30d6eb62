/*
 * Keeps three WheelViews in step with nested option lists. setPicker stores the lists and fills
 * the first wheel. linkFrom refills the dependent wheels from the current indices, both after each
 * user scroll of the first two wheels and inside setSelectOptions. The selected indices are read
 * straight from the wheels.
 */
package com.talravel.benefittoagritrue.widget.Roller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talravel.benefittoagritrue.widget.WheelView;

import java.util.List;

/**
 * Up to three linked wheels side by side: the second shows the entries of the first wheel's
 * choice, the third those of the first two choices. A level passed as null is hidden and stays at
 * index 0.
 */
public class CharacterPickerView extends LinearLayout {
    private final WheelView[] wheels = new WheelView[3];
    private List<String> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            // Zero width with weight 1 splits the row equally among the visible wheels, and a GONE
            // wheel takes no share.
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new first choice refills the second and third wheels, a new second the third.
                linkFrom(picker == wheels[0] ? 1 : 2);
            }
        };
        wheels[0].setOnValueChangedListener(relink);
        wheels[1].setOnValueChangedListener(relink);
    }

    public void setPicker(List<String> options1Items, List<List<String>> options2Items,
                          List<List<List<String>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setVisibility(options1Items == null ? GONE : VISIBLE);
        wheels[1].setVisibility(options2Items == null ? GONE : VISIBLE);
        wheels[2].setVisibility(options3Items == null ? GONE : VISIBLE);
        wheels[0].setItems(toArray(options1Items));
        // The lower levels are filled right away, so they match index 0, which setItems has just
        // selected on the first wheel.
        linkFrom(1);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        // Each level is refilled before its value is set, because setItems resets that wheel to
        // index 0. Setting the value first would have it discarded by the refill.
        linkFrom(1);
        wheels[1].setValue(option2);
        linkFrom(2);
        wheels[2].setValue(option3);
    }

    /** The three selected indices. */
    public int[] getSelectOptions() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    /**
     * Level 1 refills the second and third wheels, and level 2 only the third. A null list or an
     * index past the end of a nested list gives the wheel one blank entry. E.g. option1 = 2 while
     * options2Items holds two lists leaves the second wheel blank.
     */
    private void linkFrom(int level) {
        int option1 = wheels[0].getValue();
        if (level == 1) {
            wheels[1].setItems(options2Items == null || option1 >= options2Items.size()
                    ? null : toArray(options2Items.get(option1)));
        }
        int option2 = wheels[1].getValue();
        // Both indices are bounds-checked, because the third level is indexed first by option1 and
        // then by option2.
        wheels[2].setItems(options3Items == null || option1 >= options3Items.size()
                || option2 >= options3Items.get(option1).size()
                ? null : toArray(options3Items.get(option1).get(option2)));
    }

    private static String[] toArray(List<String> items) {
        return items == null ? null : items.toArray(new String[0]);
    }
}
