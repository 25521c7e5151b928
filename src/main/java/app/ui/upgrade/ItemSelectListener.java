/*
 * Callback interface that passes the index of the item the user selected.
 */
package app.ui.upgrade;

public interface ItemSelectListener {
    void onItemSelected(int index);
}
