package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;

import java.util.HashMap;
import java.util.List;

/**
 * 学校层次筛选（服务器返回的层次）的单选列表，选中的一行显示为橙色。选中状态放在本类自己的静态 map 里：
 * 调用者先 resetChecked()，再 getIsChecked().put(position, true)。
 */
public class SchoolTypeAdapter extends BaseAdapter {

	private static HashMap<Integer, Boolean> isChecked;
	private Context mContext;
	private List<String> list;

	public SchoolTypeAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.list = list;
		isChecked = new HashMap<Integer, Boolean>();
	}

	public static HashMap<Integer, Boolean> getIsChecked() {
		return isChecked;
	}

	public void resetChecked() {
		isChecked.clear();
		notifyDataSetChanged();
	}

	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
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
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(list.get(position));
		name.setTextColor(mContext.getResources().getColor(
				Boolean.TRUE.equals(isChecked.get(position)) ? R.color.orange_new : R.color.color_text_1));
		return convertView;
	}
}
