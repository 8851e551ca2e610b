/*
 * Lists ExpandIncomeItem records in the item_nameinfo row layout, showing avatar, nickname, time
 * and amount. Rows are recycled through a Hodler kept in each view's tag. setList replaces the
 * list and refreshes the view.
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
import com.renmeza.teacher.moudle.ExpandIncomeItem;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

import java.util.List;

public class ExpandAdapter extends BaseAdapter {
	private Context mContext;
	private List<ExpandIncomeItem> expandIncomeItems;
	/**
	 * Holds the holder of the last bound row only; each row reads its own holder from its tag.
	 */
	private Hodler hodler;

	public ExpandAdapter(Context mContext,List<ExpandIncomeItem> expandIncomeItems) {
		this.mContext = mContext;
		this.expandIncomeItems = expandIncomeItems;
	}

	public void setList(List<ExpandIncomeItem> expandIncomeItems) {
		this.expandIncomeItems = expandIncomeItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return expandIncomeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return expandIncomeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_nameinfo, null);
			hodler = new Hodler();
			hodler.image = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(hodler);
		} else {

			hodler = (Hodler) convertView.getTag();
		}
		ExpandIncomeItem expandIncomeItem = expandIncomeItems.get(position);
		// The placeholder is set first, so a recycled row does not keep the previous item's avatar
		// while the new one loads or when studentimg is empty.
		hodler.image.setImageResource(R.drawable.photo_grey);
		if(!TextUtils.isEmpty(expandIncomeItem.studentimg)){
			// Backslashes become forward slashes before loading, so "a\b.jpg" is requested as
			// "a/b.jpg".
			String img = expandIncomeItem.studentimg.replaceAll("\\\\","/");
			ImageLoader.getInstance().displayImage(img, hodler.image);
		}
		hodler.name.setText(expandIncomeItem.nickname);
		// "A+B" is displayed as "A B", and a value without "+" is shown unchanged.
		if(expandIncomeItem.sytime.contains("+")){
			String[] tTime = expandIncomeItem.sytime.split("\\+");
			hodler.time.setText(tTime[0] +" "+tTime[1]);
		}else{
			hodler.time.setText(expandIncomeItem.sytime);
		}

		// syje must parse as a double, or Double.parseDouble throws NumberFormatException; the
		// parsed value goes through NumberFormat.formatTwo and gets a ￥ prefix.
		hodler.money.setText("￥"+ NumberFormat.formatTwo(Double.parseDouble(expandIncomeItem.syje)));

		return convertView;
	}

	public class Hodler {
		private ImageView image;
		private TextView name;
		private TextView time;
		private TextView money;
	}
}
