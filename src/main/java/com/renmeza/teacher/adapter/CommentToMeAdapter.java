/*
 * Binds a list of SchoolComment records to read-only list rows, each built from the
 * item_commenttome layout. getView inflates a row only when no recycled view is passed in, and
 * keeps that row's child views in a Hodler stored as the view's tag. It then fills in the
 * nickname, time, comment text, avatar and a rating icon with its label from the item at that
 * position. setList swaps the whole backing list and asks the list view to redraw, and getCount
 * and getItem read straight from that list.
 */
package com.renmeza.teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.SchoolComment;
import com.renmeza.teacher.tool.CommonUtil;

import java.util.List;

public class CommentToMeAdapter extends BaseAdapter {
	private Context mContext;
	private List<SchoolComment> list;
	/**
	 * Holds only the holder of the row bound last; each row's own holder lives in its view tag, so
	 * getView reads it back from there.
	 */
	private Hodler hodler;
	public CommentToMeAdapter(Context mContext,
			List<SchoolComment> list) {
		this.mContext = mContext;
		this.list = list;
	}
	
	public void setList(List<SchoolComment> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_commenttome, null);
			hodler = new Hodler();
			hodler.userName = (TextView) convertView.findViewById(R.id.use_tv);
			hodler.userImage = (ImageView) convertView
					.findViewById(R.id.image_user);
			hodler.time = (TextView) convertView
					.findViewById(R.id.commenttime_tv);
			hodler.comment = (TextView) convertView
					.findViewById(R.id.comment_tv);
			hodler.commentlevel = (TextView) convertView
					.findViewById(R.id.goodcomment_tv);
			hodler.imagelevel=(ImageView) convertView.findViewById(R.id.imagelevel_img);
			convertView.setTag(hodler);
		} else {

			hodler = (Hodler) convertView.getTag();
		}
		SchoolComment item = list.get(position);
         hodler.userName.setText(item.nickname);
         // A time such as "A+B" is shown as "A B"; only the first two parts of the split are used.
         if (item.time.contains("+")) {
 			String[] tTime = item.time.split("\\+");
 			hodler.time.setText(tTime[0] + " " + tTime[1]);
 		} else{
 			hodler.time.setText(item.time);
 		}
         hodler.comment.setText(item.content);
         // An empty studentimg shows the grey placeholder, and any other value is loaded through
         // CommonUtil.displayImage.
         if(item.studentimg.equals("")){
        	 hodler.userImage.setImageResource(R.drawable.photo_grey);
         }else{
        	 CommonUtil.displayImage(item.studentimg,hodler.userImage);
         }
		
		// Score "10" maps to the red icon and the 好评 label, "11" to the green icon and 中评, and
		// "12" to the grey icon and 差评.
		if(item.score.equals("10")){
			hodler.imagelevel.setBackgroundResource(R.drawable.icon_evaluate_red);
			hodler.commentlevel.setText("好评");
			hodler.commentlevel.setTextColor(mContext.getResources().getColor(R.color.orange_new)); // 好评
		}else if(item.score.equals("11")){
			hodler.imagelevel.setBackgroundResource(R.drawable.icon_evaluate_green);
			hodler.commentlevel.setText("中评");
			hodler.commentlevel.setTextColor(Color.parseColor("#0dbc58"));// 中评
		}else if(item.score.equals("12")){
			hodler.imagelevel.setBackgroundResource(R.drawable.icon_evaluate_grey);
			hodler.commentlevel.setText("差评");
			hodler.commentlevel.setTextColor(mContext.getResources().getColor(R.color.tab_text));// 差评
		}
		return convertView;
	}

	public class Hodler {
		private ImageView userImage;
		private TextView userName;
		private ImageView imagelevel;
		private TextView comment;
		private TextView time;
		private TextView commentlevel;
	}
}
