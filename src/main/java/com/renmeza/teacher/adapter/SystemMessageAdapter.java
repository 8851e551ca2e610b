/*
 * Shows system messages in a list with an optional check mark per row for an edit mode.
 * checkedList holds one flag per message at the same index as list; selectItem, setAllSelect,
 * reset and resetSelect change those flags, and getView draws them and copies the keys of checked
 * rows into getListPosition. Callers change flags and then need the list to redraw before the
 * check images and getListPosition match them. setIsShow only decides whether the check images are
 * visible at all.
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
import com.renmeza.teacher.moudle.SystemMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
	private List<SystemMsg> list;
	private Context mContext;
	private boolean isEditStatus;
    /**
     * One flag per row at the same index as list; init replaces it with a new all-false list, so
     * flags never carry over across setList.
     */
    public List<Boolean> checkedList;
    /**
     * Maps a row position to that message's sysmessagekey; getView adds or removes the entry as
     * each row is drawn, so a row that has not been drawn since its flag changed is not yet
     * reflected here.
     */
    public HashMap<Integer, String> getListPosition = new HashMap<Integer, String>();
    public HashMap<Integer, String>  getListPosition(){
    	return getListPosition;
    }
    
    public void resetSelect(){
    	for (int i = 0; i < checkedList.size(); i++) {
			checkedList.set(i, false);
		}
    }
    
	/**
	 * Flips one flag; a position outside 0..size-1 makes the ArrayList throw.
	 */
	public void selectItem(int position){
		checkedList.set(position,!checkedList.get(position));
	}
	
	/**
	 * Resizes checkedList to match list, with all rows unchecked. The constructor (when given a
	 * list) and setList call this.
	 */
	private void init() {
		checkedList = new ArrayList<Boolean>();
		for (int i = 0; i < this.list.size(); i++) {
			checkedList.add(false);
		}
	}

	public void setList(List<SystemMsg> list) {
		this.list = list;
		init();
		notifyDataSetChanged();
	}
	
	public void setIsShow(boolean isShow){
		isEditStatus = isShow;
	}
	
	public void setAllSelect(boolean isSelect){
		for (int i = 0; i < checkedList.size(); i++) {
			checkedList.set(i, isSelect);
		}
	}
	
	public void reset(){
		for (int i = 0; i < checkedList.size(); i++) {
			checkedList.set(i, false);
		}
	}
	
	/**
	 * Returns true for an empty list, since the loop never meets an unchecked flag.
	 */
	public boolean isAllSelected(){
		for (int i = 0; i < checkedList.size(); i++) {
			if(!checkedList.get(i))
				return false;
		}
		return true;
	}
	
	public SystemMessageAdapter(Context context, List<SystemMsg> list) {
		this.mContext = context;
		this.list = list;
		// With a null list, checkedList stays null until setList supplies a list.
		if (list != null) init();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_sys_message_view, null);
			holder = new ViewHolder();
			holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.img_select_view = (ImageView) convertView.findViewById(R.id.img_select_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		SystemMsg rows = list.get(position);
		
		// Every '+' in the send date is shown as a space, so "A+B" appears as "A B".
		if(rows.messagesenddate.contains("+")){
			holder.tv_msg_time.setText(rows.messagesenddate.replaceAll("\\+", " "));
		}else{
			holder.tv_msg_time.setText(rows.messagesenddate);
		}
		holder.tv_msg_title.setText(rows.messagetitle);
		holder.tv_content.setText(rows.messagetext);
		// A readstate of "0" gives the title the text_dark colour; any other value gives tab_text.
		holder.tv_msg_title.setTextColor(mContext.getResources().getColor(rows.readstate.equalsIgnoreCase("0") ? R.color.text_dark : R.color.tab_text));
		
		holder.img_select_view.setBackgroundResource(R.drawable.select_default_grey);
		
		if (isEditStatus) {
			holder.img_select_view.setVisibility(View.VISIBLE);
		} else {
			holder.img_select_view.setVisibility(View.GONE);
		}
		
		// The check image is set on every draw because convertView may be a recycled row still
		// showing another message's state.
		if (checkedList.get(position)) {
			holder.img_select_view.setBackgroundResource(R.drawable.select);
			getListPosition.put(position, rows.sysmessagekey);
		} else {
			holder.img_select_view.setBackgroundResource(R.drawable.select_default_grey);
			getListPosition.remove(position);
		}
		
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_msg_time;
		private TextView tv_content;
		private TextView tv_msg_title;
		private ImageView img_select_view;
	}
}
