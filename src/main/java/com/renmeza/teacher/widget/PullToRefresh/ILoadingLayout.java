package com.renmeza.teacher.widget.PullToRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Text and icon setters for a pull-to-refresh header or footer, covering the pull, release and
 * refreshing states plus the last-updated line.
 */
public interface ILoadingLayout {
	public abstract void setLastUpdatedLabel(CharSequence label);

	public abstract void setLoadingDrawable(Drawable monkeylayout);

	public abstract void setPullLabel(CharSequence pullLabel);

	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	public abstract void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set Text Typeface of heder/footer's textview which is pulltorefresh listview headers and footers.
	 * @param Tf
	 */
	public abstract void setTextTypeface(Typeface Tf);
}
