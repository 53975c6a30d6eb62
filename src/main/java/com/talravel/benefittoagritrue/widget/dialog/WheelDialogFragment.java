/*
 * Builds a bottom choice dialog. Its items, button labels and three flags travel in the fragment's
 * arguments, so they survive the fragment being recreated. onCreateView reads them back, fills the
 * WheelView and wires one shared click handler to both buttons, and onStart stretches the window
 * across the bottom. The listener is a plain field, not an argument, so a recreated fragment
 * starts without one.
 */
package com.talravel.benefittoagritrue.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.widget.WheelView;

/**
 * A bottom dialog with one option wheel between a left (cancel) and a right (confirm) button. Both
 * buttons and every wheel movement report the entry currently on the wheel.
 */
public class WheelDialogFragment extends DialogFragment {
    /**
     * Argument keys; newInstance writes each one and onCreateView reads it back.
     */
    private static final String ARG_ITEMS = "items";
    private static final String ARG_LEFT = "left";
    private static final String ARG_RIGHT = "right";
    private static final String ARG_OUTSIDE_CANCEL = "outside_cancel";
    private static final String ARG_CYCLIC = "cyclic";
    private static final String ARG_DISMISS_ON_CLICK = "dismiss_on_click";

    private OnWheelDialogListener listener;
    private WheelView wheelView;

    public interface OnWheelDialogListener {
        void onClickLeft(String value);

        void onClickRight(String value);

        void onValueChanged(String value);
    }

    /**
     * @param outsideCancel  a touch outside the dialog closes it
     * @param cyclic         the wheel wraps from the last entry to the first
     * @param dismissOnClick the dialog closes itself after either button; when false the listener
     *                       dismisses it
     */
    public static WheelDialogFragment newInstance(String[] items, String leftText, String rightText,
                                                  boolean outsideCancel, boolean cyclic, boolean dismissOnClick) {
        Bundle args = new Bundle();
        // A null or empty array still shows one blank entry, because WheelView.setItems
        // substitutes it.
        args.putStringArray(ARG_ITEMS, items);
        args.putString(ARG_LEFT, leftText);
        args.putString(ARG_RIGHT, rightText);
        args.putBoolean(ARG_OUTSIDE_CANCEL, outsideCancel);
        args.putBoolean(ARG_CYCLIC, cyclic);
        args.putBoolean(ARG_DISMISS_ON_CLICK, dismissOnClick);
        WheelDialogFragment fragment = new WheelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setWheelDialogListener(OnWheelDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title area, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.dialog_wheel, container, false);
        // Cancelling on an outside touch is a dialog setting, so it goes on the dialog rather than
        // on the inflated view.
        getDialog().setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE_CANCEL));

        wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        wheelView.setItems(args.getStringArray(ARG_ITEMS));
        // This must come after setItems, which turns wrapping off every time it runs.
        wheelView.setWrapSelectorWheel(args.getBoolean(ARG_CYCLIC));
        // Fires on user scrolls; the setValue inside setItems does not notify, so filling the
        // wheel sends no onValueChanged.
        wheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onValueChanged(wheelView.getSelectedItem());
                }
            }
        });

        // One handler serves both buttons and tells them apart by view id, so any id other than
        // btn_wheel_left counts as confirm. Each reports the entry on the wheel at the moment of
        // the tap.
        View.OnClickListener onButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (v.getId() == R.id.btn_wheel_left) {
                        listener.onClickLeft(wheelView.getSelectedItem());
                    } else {
                        listener.onClickRight(wheelView.getSelectedItem());
                    }
                }
                // With dismissOnClick false, the dialog stays open after a tap even when no
                // listener is set.
                if (args.getBoolean(ARG_DISMISS_ON_CLICK)) {
                    dismiss();
                }
            }
        };
        Button btnLeft = (Button) view.findViewById(R.id.btn_wheel_left);
        btnLeft.setText(args.getString(ARG_LEFT));
        btnLeft.setOnClickListener(onButtonClick);
        Button btnRight = (Button) view.findViewById(R.id.btn_wheel_right);
        btnRight.setText(args.getString(ARG_RIGHT));
        btnRight.setOnClickListener(onButtonClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen.
        Window window = getDialog().getWindow();
        // getWindow can return null, and then the sizing is skipped.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT widens the window past the narrower default width of a dialog.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
