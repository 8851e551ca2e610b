package com.renmeza.teacher.widget.wheel;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * Returns the length of the longest item, which callers may use to size the wheel width.
	 */
	public int getMaximumLength();

	/**
	 * Returns number of items
	 * @return the number of items
	 */
	public int getItemsCount();

	/**
	 * Returns item by index
	 * @param index the item index
	 * @return the item
	 */
	public String getItem(int index);

}
