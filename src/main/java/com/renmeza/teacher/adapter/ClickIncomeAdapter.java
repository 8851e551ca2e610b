/*
 * Binds click-income records to the shared name/time/money row: a grey placeholder image, the
 * clicker's IP, the click time and the amount. setList swaps the whole backing list and redraws,
 * and getCount reads whichever list is current, so that list must not be null.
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
import com.renmeza.teacher.moudle.ClickIncomeList;
import com.renmeza.teacher.tool.toolkit.NumberFormat;

import java.util.List;

/**
 * 点击学校收益的列表：点击者的 IP、点击时间和收益金额，行布局与其他收益列表相同。
 */
public class ClickIncomeAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClickIncomeList> list;

	public ClickIncomeAdapter(Context context, List<ClickIncomeList> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setList(List<ClickIncomeList> list) {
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
		if (convertView == null) {
			// Inflated with a null parent, so the layout_* attributes on the row's root element
			// are ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nameinfo, null);
		}
		// replace swaps every "+" in sytime, not only the first. A non-numeric syje makes
		// Double.valueOf throw NumberFormatException, which escapes getView.
		ClickIncomeList item = list.get(position);
		((ImageView) convertView.findViewById(R.id.image)).setImageResource(R.drawable.photo_grey);
		((TextView) convertView.findViewById(R.id.name)).setText(item.ip);
		// "2017-07-30+21:05" 显示为 "2017-07-30 21:05"
		((TextView) convertView.findViewById(R.id.time)).setText(item.sytime.replace("+", " "));
		// syje 须是数字
		((TextView) convertView.findViewById(R.id.money)).setText("￥" + NumberFormat.formatTwo(Double.valueOf(item.syje)));
		return convertView;
	}
}
