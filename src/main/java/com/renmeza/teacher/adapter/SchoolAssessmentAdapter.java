/*
 * Shows SchoolComment entries as read-only rows with a user name, avatar, time and comment text.
 * Both enabled hooks return false, so the list treats no row as clickable or selectable. getView
 * recycles rows through a Hodler kept in the view tag, and also in a field that each call
 * reassigns.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.SchoolComment;
import com.renmeza.teacher.tool.CommonUtils;

import java.util.List;

public class SchoolAssessmentAdapter extends BaseAdapter {

	private Context mContext;
	private List<SchoolComment> list;
	private Hodler hodler;
	public SchoolAssessmentAdapter(Context context,List<SchoolComment> list){
		this.mContext = context;
		this.list = list;
	}
	
	public void setList(List<SchoolComment> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returning false here and from isEnabled disables every row, so the list delivers no item
	 * clicks.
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
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_schoolassessment, null);
			hodler = new Hodler();
			hodler.userName = (TextView) convertView.findViewById(R.id.use_tv);
			hodler.userImage = (ImageView) convertView.findViewById(R.id.image_user);
			hodler.time = (TextView) convertView.findViewById(R.id.time_tv);
			hodler.comment = (TextView) convertView.findViewById(R.id.comment_tv);
			hodler.line = convertView.findViewById(R.id.schoolcomment_line);
			hodler.schoolcomment_line1 = convertView.findViewById(R.id.schoolcomment_line1);
			convertView.setTag(hodler);
		}else{
			hodler = (Hodler) convertView.getTag();
		}
		SchoolComment schoolComment = list.get(position);
		hodler.userName.setText(schoolComment.username);
		// time must be non-null. A value like "A+B" is displayed as "A B", and a time without a
		// plus is shown unchanged.
		if (schoolComment.time.contains("+")){
			String[] tTime = schoolComment.time.split("\\+");
			hodler.time.setText(tTime[0] + " " +tTime[1]);
		}else{
			hodler.time.setText(schoolComment.time);
		}

		hodler.comment.setText(schoolComment.comment);
		// 加载头像
		hodler.userImage.setImageResource(R.drawable.default_face);
		// The default face is set first, so a recycled row starts from the default picture rather
		// than the previous user's before userpic is handed to CommonUtils.displayImage.
		CommonUtils.displayImage(schoolComment.userpic, hodler.userImage);
		
		return convertView;
	}
	
	public class Hodler{
		private ImageView userImage;
		private TextView userName;
		private TextView comment;
		private TextView time;
		private View line;
		private View schoolcomment_line1;
	}
}
