/*
 * Wraps a CharacterPickerView in a full-width PopupWindow inflated from window_character_picker.
 * Callers fill the lists through getPickerView and may preselect with setSelectOptions. When the
 * right button is pressed, the listener receives the three indices.
 */
package com.talravel.benefittoagritrue.widget.Roller;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talravel.benefittoagritrue.R;

/**
 * A full-width popup holding a CharacterPickerView between a cancel and a confirm button. Confirm
 * reports the selected indices to the listener and closes the popup; cancel only closes it.
 */
public class CharacterPickerWindow extends PopupWindow {
    private final CharacterPickerView pickerView;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public CharacterPickerWindow(Context context) {
        // The final true makes the popup focusable, so it takes key input such as back.
        super(LayoutInflater.from(context).inflate(R.layout.window_character_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platform versions only dismiss on outside touches when a background drawable is
        // set; colour 0 keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View contentView = getContentView();
        pickerView = (CharacterPickerView) contentView.findViewById(R.id.picker_options);
        contentView.findViewById(R.id.btn_wheel_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_wheel_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the right button just closes the popup, like the left one.
                if (optionsSelectListener != null) {
                    // The indices are read at tap time, after any scrolling, rather than tracked
                    // on each change.
                    int[] options = pickerView.getSelectOptions();
                    optionsSelectListener.onOptionsSelect(options[0], options[1], options[2]);
                }
                dismiss();
            }
        });
    }

    public CharacterPickerView getPickerView() {
        return pickerView;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        pickerView.setSelectOptions(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }
}
