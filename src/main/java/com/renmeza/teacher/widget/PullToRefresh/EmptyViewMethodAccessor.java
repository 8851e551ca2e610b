package com.renmeza.teacher.widget.PullToRefresh;

import android.view.View;

/**
 * Gives PullToRefresh wrappers a way to reach the plain View empty-view setter, so a list
 * overriding setEmptyView can avoid looping back through the wrapper.
 */
public interface EmptyViewMethodAccessor
{
	/**
	 * Calls the <code>View</code> implemetations of <code>setEmptyView(View)</code>,
	 * which should be <code>public final</code>
	 * This allows some "*ListView" implementations that override this method to
	 * call View's method instead.
	 *
	 * @param emptyView The empty view to set to the Views
	 */
	void setEmptyViewInternal(View emptyView);

	/**
	 * Should call PullToRefreshBase.setEmptyView() which will then
	 * automatically call through to setEmptyViewInternal()
	 *
	 * @param emptyView - The empty view to set
	 */
	void setEmptyView(View emptyView);
}
