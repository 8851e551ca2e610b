/*
 * Shows one row per PlanMoudle entry, copying its major name, plan type name, level name,
 * candidate name and plan number into five text views of the type_adapter layout.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.PlanMoudle;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
	private List<PlanMoudle> list;
	private Context cxt;

	public TypeAdapter(Context cxt, List<PlanMoudle> list) {
		this.cxt = cxt;
		this.list = list;
	}
	/**
	 * Swaps in the new list and redraws; a null list would make getCount throw.
	 */
	public void setList(List<PlanMoudle> list) {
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
		// Inflates the row only when no recycled view is offered, and keeps its five TextViews in
		// a ViewHolder tag so later draws skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(cxt).inflate(R.layout.type_adapter,
					null);
			holder = new ViewHolder();

			holder.tt_tv_title = (TextView) convertView
					.findViewById(R.id.tt_tv_title);
			holder.tt_tv_ptype = (TextView) convertView
					.findViewById(R.id.tt_tv_ptype);
			holder.tt_tv_cc = (TextView) convertView
					.findViewById(R.id.tt_tv_cc);
			holder.tt_tv_ktype = (TextView) convertView
					.findViewById(R.id.tt_tv_ktype);
			holder.tt_tv_num = (TextView) convertView
					.findViewById(R.id.tt_tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All five views are set on every call, because a recycled row still carries the previous
		// entry's text.
		PlanMoudle rows = list.get(position);
		holder.tt_tv_title.setText(rows.majorname);
		holder.tt_tv_ptype.setText(rows.plantypename);
		holder.tt_tv_cc.setText(rows.levelname);
		holder.tt_tv_ktype.setText(rows.candidatename);
		holder.tt_tv_num.setText(rows.plan_num);
		return convertView;
	}
	private class ViewHolder{
		private TextView tt_tv_title,tt_tv_ptype,tt_tv_cc,tt_tv_ktype,tt_tv_num;
	}
}
