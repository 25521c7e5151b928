/*
 * Callback for a wheel's value changing, given the old and new values.
 */
package app.ui.wheel;

import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
