/*
 * Shows visit income entries, each row with an image, a nickname, a time and an amount prefixed by
 * a yuan sign. setList swaps the backing list and redraws, and getView reuses recycled rows
 * through the Hodler tag.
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
import com.renmeza.teacher.moudle.VisiteIncomeItem;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

import java.util.List;

public class VisiteMoneyAdapter extends BaseAdapter {
	
	private List<VisiteIncomeItem> expandIncomeItems;
	private Context mContext;
	private Hodler hodler;

	public VisiteMoneyAdapter(Context context, List<VisiteIncomeItem> expandIncomeItems) {
		this.mContext = context;
		this.expandIncomeItems = expandIncomeItems;
	}

	public void setList(List<VisiteIncomeItem> expandIncomeItems) {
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
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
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

		VisiteIncomeItem expandIncomeItem = expandIncomeItems.get(position);
		// The placeholder is set first, so a recycled row never keeps another entry's picture
		// while an image loads or when there is none.
		hodler.image.setImageResource(R.drawable.photo_grey);
		if(!TextUtils.isEmpty(expandIncomeItem.studentimg)){
			// Backslashes in the image path become forward slashes, so "a\b.jpg" is loaded as
			// "a/b.jpg".
			String img = expandIncomeItem.studentimg.replaceAll("\\\\", "/");
			ImageLoader.getInstance().displayImage(img, hodler.image);
		}
		
		hodler.name.setText(expandIncomeItem.nickname);
		// Only the first two '+'-separated parts are joined with a space: "A+B" shows "A B", and
		// "A+B+C" also shows "A B".
		if(expandIncomeItem.sytime.contains("+")){
			String tTime[] = expandIncomeItem.sytime.split("\\+");  
			hodler.time.setText(tTime[0] + " " + tTime[1]);
		}else{
			hodler.time.setText(expandIncomeItem.sytime);
		}
		// syje is parsed as a double before formatting; a null value throws NullPointerException
		// and non-numeric text throws NumberFormatException.
		hodler.money.setText("￥" + NumberFormat.formatTwo(Double.parseDouble(expandIncomeItem.syje)));
		

		return convertView;
	}

	public class Hodler {
		private ImageView image;
		private TextView name;
		private TextView time;
		private TextView money;
	}
}
