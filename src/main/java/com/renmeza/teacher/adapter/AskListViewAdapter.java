/*
 * Shows chat messages as list rows, each with an avatar, a name, the text and a time, and reuses
 * rows through the convertView and tag holder pattern. Rows from the user take their image and
 * nickname from the stored login info. Other rows show a fixed name and a default picture.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;
import com.renmeza.teacher.tool.UserUtil;

import java.util.List;

public class AskListViewAdapter extends BaseAdapter{
	
	/**
	 * The list is typed loosely, but getView casts every item to ChatMsg, so the list must hold
	 * only ChatMsg objects.
	 */
	private List<?> list;
	private Context mContext;
	private Hodler hodler;

	public AskListViewAdapter(Context context,List<?> list){
		this.list = list;
		this.mContext = context;
	}

	public void setList(final List<ChatMsg> list){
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
		// A recycled row already carries its holder as its tag, so the views are looked up only
		// once per row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_items_ask, null);
			hodler = new Hodler();
			hodler.image = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.content = (TextView) convertView.findViewById(R.id.content);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}

		ChatMsg rows = (ChatMsg) list.get(position);
		
		boolean isUser = rows.getIsUser();

	
		if(isUser){
			if (UserUtil.getUserLoginInfo(mContext).studentimg.equals("")) {
				hodler.image.setImageResource(R.drawable.photo_grey);
			} else {
				// The regex matches one backslash and puts two forward slashes in its place, so
				// a\b becomes a//b.
				String url = UserUtil.getUserLoginInfo(mContext).studentimg.replaceAll("\\\\", "//");
	    		ImageLoader.getInstance().displayImage(url, hodler.image);
			}
			hodler.name.setText(UserUtil.getUserLoginInfo(mContext).nickname);
		}else{
			// Every non-user message shows this same fixed name.
			hodler.name.setText("翼小宝");
			hodler.image.setImageResource(R.drawable.default_photo);
		}
		
		hodler.content.setText(rows.content);
		hodler.time.setText(rows.timeStr);

		return convertView;
	}

	public class Hodler {
		private ImageView image;
		private TextView name;
		private TextView content;
		private TextView time;
	}
}
