/*
 * A FrameLayout that only keeps an open flag and carries it through instance-state saving, by
 * wrapping the superclass state in its own SavedState. Nothing here moves or redraws anything when
 * the flag changes. Android saves a view's state only if the view has an id.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.widget.SavedStateCreator;

/**
 * A layout whose pane is open or closed; the state survives a rebuild of the activity.
 */
public class SlidingPaneLayout extends FrameLayout {
    public boolean open;

    public SlidingPaneLayout(Context context) {
        this(context, null);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state so both parts are saved together.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.open = open;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        // The superclass must get back its own part of the state, not the wrapper.
        super.onRestoreInstanceState(saved.getSuperState());
        open = saved.open;
    }

    public static class SavedState extends BaseSavedState {
        /**
         * Parcelable requires this static CREATOR field to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        public boolean open;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // Reads the flag after the superclass data, in the same place writeToParcel writes it;
            // the two orders must match.
            open = source.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(open ? 1 : 0);
        }
    }
}
