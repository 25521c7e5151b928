/*
 * Parcelable.Creator for SlidingPaneLayout.SavedState. It rebuilds a state from a Parcel through
 * the SavedState(Parcel) constructor and allocates typed arrays of the requested size.
 */
package app.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.NORLEFEN.NVMS7000.ui.component.SlidingPaneLayout;

public final class SavedStateCreator
        implements Parcelable.Creator<SlidingPaneLayout.SavedState> {

    @Override
    public SlidingPaneLayout.SavedState createFromParcel(Parcel source) {
        return new SlidingPaneLayout.SavedState(source);
    }

    @Override
    public SlidingPaneLayout.SavedState[] newArray(int size) {
        return new SlidingPaneLayout.SavedState[size];
    }
}
