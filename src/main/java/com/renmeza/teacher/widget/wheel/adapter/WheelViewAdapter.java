package com.renmeza.teacher.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View adapter interface.
 */
public interface WheelViewAdapter {
    
	/**
	 * Returns number of items
	 * @return the number of items
	 */
	int getItemsCount();

	/**
     * Get a View that displays the data at the specified position.
     * You can either create a view from scratch or
     * returns an existing view modified. Other code parts
     * could call this method directly, so always check incoming cachedView not null.
     * @param index position of the item whose data we want within the adapter's data set.
     * @param cachedView a view that can be used to display the specified position, might not be visible.
     * @param parent The parent that this view will eventually be attached to.
     * @return view adapted to the specified position.
     * 得到相应位置的视图
     */
	View getItem(int index, View cachedView, ViewGroup parent);
    
	/**
	 * Returns an empty view used to center the list.
	 */
    View getEmptyItem(View reusedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     * 数据观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered via
     * {@link #registerDataSetObserver(DataSetObserver) registerDataSetObserver}.
     * @param observer the object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
