/*
 * Supplies a wheel with consecutive integers from minValue to maxValue inclusive. Each value is
 * rendered as text, through the format pattern when one is given.
 */
package com.tortatro;

/**
 * 数字滑轮的适配器：从 minValue 到 maxValue，可带格式（如 "%02d"）。
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive at both ends, so min 1 and max 31 give 31 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// An index outside the range returns null instead of a value beyond the range.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		// With format "%02d", index 0 of the range 1..12 gives "01"; without a format it gives
		// "1".
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		// Only the first and last items are compared. For 1..12 that is max(1, 2) = 2 characters.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
