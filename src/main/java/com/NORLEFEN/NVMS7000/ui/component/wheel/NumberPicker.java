/*
 * Narrows WheelView to a number wheel that reports each change of its current item to a picker
 * listener. The wheel's own change listeners call the picker listener, which can be set or
 * replaced at any time.
 */
package com.NORLEFEN.NVMS7000.ui.component.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import app.liveview.PtzPanelController;
import app.ui.wheel.NumberPickerGestureListener;
import app.ui.wheel.NumberPickerHandler;
import app.ui.wheel.OnWheelChangedListener;

/**
 * A wheel of numbers (one digit of a preset number) that tells its picker listener of each change.
 */
public class NumberPicker extends WheelView {
    public PtzPanelController.PickerListener pickerListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the gesture detector and handler that the WheelView constructor created with
        // picker-specific ones, turning long-press detection off again on the new detector.
        gestureDetector = new GestureDetector(context, new NumberPickerGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        handler = new NumberPickerHandler(this);
        // Fires on every change of the current item, including changes made by setCurrentItem in
        // code. The new value is not passed on, so the listener must read it from the wheel.
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (pickerListener != null) {
                    pickerListener.onValueChanged();
                }
            }
        });
    }

    public void setPickerListener(PtzPanelController.PickerListener listener) {
        this.pickerListener = listener;
    }
}
