package com.evdetra.audio.wheel;

/**
 * Items of a WheelView taken from an array; each shows as its toString.
 */
public class WheelAdapter<T> {
	private T[] items;

	public WheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * The text of the item, or null outside the range.
	 */
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}
}
