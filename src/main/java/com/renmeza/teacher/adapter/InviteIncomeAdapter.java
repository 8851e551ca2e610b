/*
 * Lists InviteIncomeItem records in the item_nameinfo row layout with avatar, nickname, sytime and
 * a formatted syje amount. getView reuses recycled rows through the Hodler in each view's tag.
 * setList replaces the whole list before asking the view to redraw.
 */
package com.renmeza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.moudle.InviteIncomeItem;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

import java.util.List;

public class InviteIncomeAdapter extends BaseAdapter {
	private Context mContext;
	private List<InviteIncomeItem> inviteIncomeItems;
	/**
	 * Only the most recently bound holder is kept here; each row's holder comes from its view tag.
	 */
	private Hodler hodler;

	public InviteIncomeAdapter(Context mContext, List<InviteIncomeItem> inviteIncomeItems) {
		this.mContext = mContext;
		this.inviteIncomeItems = inviteIncomeItems;
	}

	public void setList(List<InviteIncomeItem> inviteIncomeItems) {
	  this.inviteIncomeItems = inviteIncomeItems;
	  notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nameinfo, null);
			hodler = new Hodler();
			hodler.image = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(hodler);
		} else {

			hodler = (Hodler) convertView.getTag();
		}
		InviteIncomeItem incomeItem = inviteIncomeItems.get(position);
		// Setting the grey placeholder first stops a recycled row from showing the previous item's
		// avatar when studentimg is empty.
		hodler.image.setImageResource(R.drawable.photo_grey);
		if(!TextUtils.isEmpty(incomeItem.studentimg)){
			// Backslashes are turned into forward slashes, so "x\y.png" loads as "x/y.png".
			String img = incomeItem.studentimg.replaceAll("\\\\","/");
			ImageLoader.getInstance().displayImage(img, hodler.image);
		}
		hodler.name.setText(incomeItem.nickname);
		// A time of "A+B" shows as "A B", and without "+" it is shown as is.
		if(incomeItem.sytime.contains("+")){
			String[] tTime = incomeItem.sytime.split("\\+");
			hodler.time.setText(tTime[0] +" "+tTime[1]);
		}else{
			hodler.time.setText(incomeItem.sytime);
		}

		// syje has to be a parsable number, otherwise Double.parseDouble throws
		// NumberFormatException; the value is passed through NumberFormat.formatTwo and prefixed
		// with ￥.
		hodler.money.setText("￥" + NumberFormat.formatTwo(Double.parseDouble(incomeItem.syje)));
		return convertView;
	}

	public class Hodler {
		private ImageView image;
		private TextView name;
		private TextView time;
		private TextView money;
	}

	@Override
	public int getCount() {
		return inviteIncomeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return inviteIncomeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
