/*
 * Feeds a ListView with one row per RegiMaterial, showing name, sex, school, province, candidate
 * type and real score. getCount, getItem and getView all read the list passed in, or the one later
 * swapped in through setList. getView reuses recycled rows through a ViewHolder stored in each
 * row's tag.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.RegiMaterial;

import java.util.List;

public class RegisterMateAdapter extends BaseAdapter {

	private Context cxt;
	private List<RegiMaterial> list;

	public RegisterMateAdapter(Context cxt, List<RegiMaterial> list) {
		this.cxt = cxt;
		this.list = list;
	}

	/**
	 * Replaces the backing list and asks the attached list view to rebind, so rows are built from
	 * the new list on the next layout pass.
	 */
	public void setList(List<RegiMaterial> list) {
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
		ViewHolder holder;
		// A null convertView means no recycled row is offered. The layout is inflated and its text
		// views are looked up once, then kept in the tag so later reuse skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.activity_regi_adapter, null);
			holder = new ViewHolder();
			holder.rr_tv_name = (TextView) convertView.findViewById(R.id.rr_tv_name);
			holder.rr_tv_sex = (TextView) convertView.findViewById(R.id.rr_tv_sex);
			holder.rr_tv_schname = (TextView) convertView.findViewById(R.id.rr_tv_schname);
			holder.rr_tv_provice = (TextView) convertView.findViewById(R.id.rr_tv_provice);
			holder.rr_tv_type = (TextView) convertView.findViewById(R.id.rr_tv_type);
			holder.rr_tv_score = (TextView) convertView.findViewById(R.id.rr_tv_score);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		RegiMaterial rows = list.get(position);
		holder.rr_tv_name.setText(rows.name);
		// Only the exact string "0" shows 男; any other value, including empty, shows 女, and sex
		// must not be null. In the same way, candidatename "10" shows 文科 and every other value
		// shows 理科.
		holder.rr_tv_sex.setText(rows.sex.equals("0") ? "男" : "女");
		holder.rr_tv_schname.setText(rows.highschool_name);
		holder.rr_tv_provice.setText(rows.provincename);
		holder.rr_tv_type.setText(rows.candidatename.equals("10") ? "文科": "理科");
		holder.rr_tv_score.setText("高考总分"+rows.score_real);
		return convertView;
	}
	private class ViewHolder{
		private TextView rr_tv_name,rr_tv_sex,rr_tv_schname,rr_tv_provice,rr_tv_type,rr_tv_score;
	}
}
