package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.tool.CityBean;

import java.util.List;

/**
 * 城市列表，每行显示一个名称。
 */
public class CityAdapter extends BaseAdapter {

	private Context mContext;
	private List<CityBean> list;

	public CityAdapter(Context context, List<CityBean> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schooltype, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getCityname());
		return convertView;
	}
}
