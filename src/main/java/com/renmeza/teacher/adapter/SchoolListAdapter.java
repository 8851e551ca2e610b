/*
 * Lists signed schools, each row showing the school name, logo and signing status, and opens
 * SchoolDetailActivity when a row's layout is tapped. List-level item clicks are disabled by the
 * enabled hooks, so taps are handled only by the listener that getView attaches to
 * schoolitem_layout. Rows are recycled through a Hodler kept in the view tag.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.SignSchool;
import com.renmeza.teacher.school.SchoolDetailActivity;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.widget.RoundImageView;

import java.util.List;

public class SchoolListAdapter extends BaseAdapter {

	private List<SignSchool> list;
	private Context mContext;

	public SchoolListAdapter(Context context, List<SignSchool> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setList(List<SignSchool> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * With every row disabled, onItemClick never fires. The per-row listener set in getView is the
	 * only way a tap opens a school.
	 */
	@Override
	public boolean areAllItemsEnabled()   
	{   
		return false;  
	}  

	@Override  
	public boolean isEnabled(int position) 
	{  
		return false;  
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
		Hodler hodler;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_school, null);
			hodler = new Hodler();
			hodler.schoolname_tv = (TextView) convertView.findViewById(R.id.schoolname_tv);
			hodler.schoollogo_img = (RoundImageView) convertView.findViewById(R.id.schoollogo_img);
			hodler.signtype_tv = (TextView) convertView.findViewById(R.id.signtype_tv);
			hodler.schoolitem_layout = (RelativeLayout) convertView.findViewById(R.id.schoolitem_layout);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}

		final SignSchool signSchool = list.get(position);
		// Writes the bound school's type and name to standard output on every bind.
		System.out.println(signSchool.schooltype + "SchoolListAdapter = " + signSchool.schoolname);
		hodler.schoolname_tv.setText(signSchool.schoolname);
		// Status codes map "10" to 审核中, "11" to 已签约 and "12" to 审核失败. An empty type clears the
		// label.
		if(!"".equals(signSchool.schooltype)){
			if("10".equals(signSchool.schooltype)){//签约状态  审核中
				hodler.signtype_tv.setText("审核中");
			}else if("11".equals(signSchool.schooltype)){//签约状态  已签约
				hodler.signtype_tv.setText("已签约");
			}else if("12".equals(signSchool.schooltype)){//签约状态  审核失败
				hodler.signtype_tv.setText("审核失败");
			}
		}else{
			hodler.signtype_tv.setText("");
		}
		// Placeholder logo set before schoollogo is handed to CommonUtils.displayImage, so a
		// recycled row starts from the default logo.
		hodler.schoollogo_img.setImageResource(R.drawable.default_logo);
		CommonUtils.displayImage(signSchool.schoollogo, hodler.schoollogo_img);
		
		// A fresh listener is set on every bind and replaces the one from the row's previous use.
		// This keeps the captured signSchool matched to the position just bound.
		hodler.schoolitem_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The school key and the raw type code are passed under the extras "schoolkey" and
				// "schooltype".
				intent.putExtra("schoolkey",signSchool.schoolkey);
				intent.putExtra("schooltype",signSchool.schooltype);
				intent.setClass(mContext,SchoolDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class Hodler {
		private RelativeLayout schoolitem_layout;
		private RoundImageView schoollogo_img;
		private TextView schoolname_tv;
		
		private TextView signtype_tv;
	}
}
