/*
 * Supplies wheel labels from one of three sources, checked in this order: the items list, the
 * values list, or the integer range from min to max.
 */
package app.ui.wheel;

import java.util.List;
import java.util.Locale;

public class NumericWheelAdapter implements WheelAdapter {
	public List<Integer> items;
	public String format;
	public List<Integer> values;
	public int minValue;
	public int maxValue;

	public NumericWheelAdapter(int min, int max, String format) {
		this.minValue = min;
		this.maxValue = max;
		this.format = format;
	}

	public NumericWheelAdapter(List<Integer> data) {
		this.values = data;
	}

	@Override
	public int getItemsCount() {
		if (items != null) {
			return items.size();
		}

		if (values != null) {
			return values.size();
		}

		// The range is inclusive; for example, 0 to 59 gives 60 items.
		return (maxValue - minValue + 1);
	}

	@Override
	public int getMaxTextLength() {
		if (items != null) {
			return 2;
		}
		if (values != null) {
			return 4;
		}
		// Counts the digits of the larger magnitude and adds one for a minus sign; for example, -5
		// to 12 gives 3.
		int len = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();

		if (minValue < 0) {
			len++;
		}

		return len;
	}

	@Override
	public String getItem(int index) {
		if (items != null) {
			return String.format(Locale.getDefault(), format, items.get(index));
		}

		if (values != null) {
			return values.get(index).toString();
		}

		// Only the range case checks bounds and returns null; the list cases leave bad indexes to
		// List.get.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}

		int val = minValue + index;

		if (format != null) {
			return String.format(Locale.getDefault(), format, val);
		}

		return Integer.toString(val);
	}
}
