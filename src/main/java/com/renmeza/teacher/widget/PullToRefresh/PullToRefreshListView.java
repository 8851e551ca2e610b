package com.renmeza.teacher.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

// SKELETON (issue 3): members only; fill in and drop this line.
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	public void setEmptyView(View newEmptyView) {
	}
}
