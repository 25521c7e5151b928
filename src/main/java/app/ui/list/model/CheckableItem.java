/*
 * Keeps the state that the shown list items share: a boolean checked flag, a SelectionState for
 * checked children, and an expanded flag, all in a Serializable base.
 */
package app.ui.list.model;

import app.playback.source.SelectionState;

import java.io.Serializable;

public abstract class CheckableItem implements Serializable {
    public boolean checked = false;
    public SelectionState checkState = SelectionState.NO;
    public boolean expanded = false;

    public SelectionState getCheckState() {
        return checkState;
    }

    public void setCheckState(SelectionState checkState) {
        this.checkState = checkState;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets only checkState, to ALL or NO, and leaves checked unchanged; SOME can only be set
     * through setCheckState.
     */
    public void setCheckAll(boolean checked) {
        checkState = checked ? SelectionState.ALL : SelectionState.NO;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * SOME counts as well as ALL, so a partly checked item still reports checked children.
     */
    public boolean hasCheckedChildren() {
        return checkState == SelectionState.ALL || checkState == SelectionState.SOME;
    }

}
