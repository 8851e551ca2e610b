package com.renmeza.teacher.widget.wheel;

/**
 * Interface OnWheelClickedListener.
The onItemClicked() method is called when an item is clicked.
 */
public interface OnWheelClickedListener {

    /**
     * Method is called when an item is clicked.
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(NewWheelView wheel, int itemIndex);
}
