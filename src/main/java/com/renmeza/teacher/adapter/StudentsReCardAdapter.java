/*
 * Binds MyStudentCard records to rows showing a student name, school name and time. A row is
 * inflated only when no recycled view is offered; otherwise the ViewHolder is read back from its
 * tag. setList swaps the backing list and notifies the list view.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.MyStudentCard;

import java.util.List;

public class StudentsReCardAdapter extends BaseAdapter {

	private Context cxt;
	private List<MyStudentCard> list;

	public StudentsReCardAdapter(Context cxt, List<MyStudentCard> list) {
		this.cxt = cxt;
		this.list = list;
	}

	public void setList(List<MyStudentCard> list) {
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
		// Inflation and the three findViewById lookups happen once per new row; recycled rows
		// reuse the views already held in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.sudents_cart_adapter_view, null);
			holder = new ViewHolder();
			holder.tv_school_name = (TextView) convertView.findViewById(R.id.tv_school_name);
			holder.tv_stu_name = (TextView) convertView.findViewById(R.id.tv_stu_name);
			holder.tv_stu_time = (TextView) convertView.findViewById(R.id.tv_stu_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyStudentCard rows = list.get(position);
		holder.tv_stu_name.setText(rows.name);
		holder.tv_school_name.setText(rows.sch_name);
		// time must be non-null. A value of the form "A+B" is shown as "A B", and a value without
		// a plus is shown as is.
		if (rows.time.contains("+")) {
			String[] tTime = rows.time.split("\\+");
			holder.tv_stu_time.setText(tTime[0] + " " + tTime[1]);
		}else {
			holder.tv_stu_time.setText(rows.time);
		}
		return convertView;
	}
	/**
	 * Holds the three text views found at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class ViewHolder{
		private TextView tv_stu_name,tv_school_name,tv_stu_time;
	}
}
