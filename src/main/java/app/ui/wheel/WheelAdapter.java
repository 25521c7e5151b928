/*
 * Source of a wheel's item count, its labels and its widest label length.
 */
package app.ui.wheel;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaxTextLength();
}
