package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmeza.teacher.moudle.UserAlbumVideo;

import java.util.List;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ItemArticleGridViewAdapter extends BaseAdapter {

	public ItemArticleGridViewAdapter(Context context, List<UserAlbumVideo> list) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
