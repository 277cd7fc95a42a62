package com.evdetra.audio.wheel;

/**
 * Items minValue to maxValue, both included: item 0 is minValue.
 */
public class NumericWheelAdapter extends WheelAdapter<Integer> {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		super(null);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}
}
