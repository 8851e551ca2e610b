package com.renmeza.teacher.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// SKELETON (issue 3): members only; fill in and drop this line.
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public T mRefreshableView;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
	}

	public void onRefreshComplete() {
	}
}
